/*
 * Records the microphone to an AMR-NB file with one MediaRecorder, created on first use,
 * reconfigured on each start and kept until releaseRecorder drops it.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.IOException;

public class VoiceRecorder {
    private MediaRecorder recorder;
    private Context context;

    public VoiceRecorder(Context context) {
        this.context = context;

    }

    /**
     * @param path 录音要保存的路径
     */
    public void startRecording(String path) {
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
                recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                        // Resetting on error returns the recorder to idle so the next
                        // startRecording can configure it.
                        recorder.reset();
                    }
                });
            }
            // 这顺序不能乱
            recorder.reset();
            // MediaRecorder requires the source, then the output format, then encoder and file,
            // then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // Only IOException from prepare is caught; other exceptions reach the caller.
            e.printStackTrace();
        }

    }

    public void stopRecording() {
        if (recorder != null) {
            // The recorder is kept after stop; the next startRecording resets and reuses it.
            recorder.stop();
        }
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

}
