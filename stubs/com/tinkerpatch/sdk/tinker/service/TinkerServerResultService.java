// Stand-in for the TinkerPatch platform SDK (not served): Tinker's default result service.
package com.tinkerpatch.sdk.tinker.service;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

public class TinkerServerResultService extends DefaultTinkerResultService {
}
