/*
 * Constants for audio capture: the microphone source and an 11025 Hz sample rate.
 */
package com.belneren.mexue.util;

import android.media.MediaRecorder;

public class AudioConfig {
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    public static final int SAMPLE_RATE = 11025;/*采样率*/
}
