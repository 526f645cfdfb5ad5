// Stand-in for the UpYun uploader (not served): the upload's outcome and the server's reply.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
