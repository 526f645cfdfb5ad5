// Stand-in for the TinkerPatch platform SDK (not served): dynamic configuration result.
package com.tinkerpatch.sdk.server.callback;

import java.util.HashMap;

public interface ConfigRequestCallback {
    void onSuccess(HashMap<String, String> dynamicConfigs);

    void onFail(Exception e);
}
