// Stand-in for the Easemob chat SDK 2.x (served by no registry): the result callback of a chat call.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
