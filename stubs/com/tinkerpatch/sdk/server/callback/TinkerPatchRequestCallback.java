// Stand-in for the TinkerPatch platform SDK (not served): the default patch request callback.
package com.tinkerpatch.sdk.server.callback;

public class TinkerPatchRequestCallback {
}
