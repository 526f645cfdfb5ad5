// Stand-in for the UpYun uploader (not served): upload progress in bytes.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
