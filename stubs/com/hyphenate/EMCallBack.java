// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): the result callback of a chat call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
