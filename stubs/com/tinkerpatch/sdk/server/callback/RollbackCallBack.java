// Stand-in for the TinkerPatch platform SDK (not served): told when a patch is rolled back.
package com.tinkerpatch.sdk.server.callback;

public interface RollbackCallBack {
    void onPatchRollback();
}
