package com.belneren.sdk.utils;

import com.belneren.mexue.util.UploadManager;

import org.json.JSONException;

/**
 * Uploads a recorded video or audio to the file store, through com.belneren.mexue.util.UploadManager;
 * progress and the end of the upload go to the listeners (either may be null).
 */
public class UpLoadManager {

    /** Type of a video upload; audio has its own method. */
    public static final int TYPE_VIDEO = UploadManager.TYPE_VIDEO;

    private final UploadManager uploadManager;

    public UpLoadManager(final OnUpProgressListener progressListener, final OnUpCompleteListener completeListener) {
        this.uploadManager = new UploadManager(new UploadManager.UploadProgressCallback() {
            @Override
            public void onProgress(long progress, long total) {
                if (progressListener != null) {
                    progressListener.onRequestProgress(progress, total);
                }
            }
        }, new UploadManager.UploadResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (completeListener != null) {
                    completeListener.onComplete(isSuccess, result);
                }
            }
        });
    }

    /** Uploads an audio, converted to saveName.mp3. */
    public void resumeUpload(String filePath, String fileName, String saveName) throws JSONException {
        uploadManager.upload(filePath, fileName, saveName);
    }

    /** Uploads a file of the given type, kept under its own name. */
    public void resumeUpload(String filePath, String fileName, int type) throws JSONException {
        resumeUpload(filePath, fileName, fileName, type, "", true, 0);
    }

    /**
     * Uploads a file of the given type, converted to saveName; isDefaultFrequency and frequency
     * choose the video's conversion.
     */
    public void resumeUpload(String filePath, String fileName, String saveName, int type, String suffix,
                             boolean isDefaultFrequency, int frequency) throws JSONException {
        uploadManager.upload(filePath, fileName, saveName, type, suffix, isDefaultFrequency, frequency);
    }

    public interface OnUpProgressListener {
        void onRequestProgress(long bytesWrite, long contentLength);
    }

    public interface OnUpCompleteListener {
        void onComplete(boolean isSuccess, String result);
    }
}
