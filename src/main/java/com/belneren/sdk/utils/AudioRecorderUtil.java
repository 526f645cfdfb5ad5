package com.belneren.sdk.utils;

import android.content.Context;

import com.belneren.mexue.util.RecordController;

/**
 * Records from the microphone into a raw file and a WAV file, through
 * com.belneren.mexue.util.RecordController.
 */
public class AudioRecorderUtil {

    private final RecordController recordController;

    public AudioRecorderUtil(Context context) {
        recordController = new RecordController(context);
    }

    public void startRecord(String rawPath, String wavPath) {
        recordController.startRecording(rawPath, wavPath);
    }

    public void stopRecord() {
        recordController.stopRecording();
    }
}
