/*
 * Starts and stops microphone capture of 16-bit stereo PCM at AudioConfig.SAMPLE_RATE, handing the
 * AudioRecord to a WavRecordTask that writes the raw file and then its WAV copy. startRecording
 * stops any current capture first, and stopRecording clears the task's recording flag before
 * stopping and releasing the recorder.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 录音
 */
public class RecordController {
    private String filePath = "";
    private String wavPath = "";
    private Context context;
    private WavRecordTask recordTask;
    private AudioRecord audioRecord;
    int bufferSize;

    /**
     * 构造函数
     * context 上下文环境
     */
    public RecordController(Context context) {
        this.context = context;
    }

    /**
     * 开始录音
     * rawPath 存放录制的音频
     * wavPath 存放转换后的音频
     */
    public void startRecording(String rawPath, String wavPath) {
        // Ends any capture still running so only one recorder holds the microphone.
        stopRecording();
        this.filePath = rawPath;
        this.wavPath = wavPath;
        // 返回创建AudioRecord对象所需的最小缓冲区大小
        bufferSize = AudioRecord.getMinBufferSize(AudioConfig.SAMPLE_RATE,/*参数1：采样率*/
                AudioFormat.CHANNEL_IN_STEREO,/*参数2：声道配置*/
                AudioFormat.ENCODING_PCM_16BIT/*参数3：量化精度*/
                // ENCODING_PCM_16BIT -- 每个样本的保存使用16位
        );

        /**
         * 这里使用的是原始的音频采样 语音录制类AudioRecord 用于采集麦克风的原始声音数据
         */
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,/*参数1：audioSource*/
                AudioConfig.SAMPLE_RATE,/*参数2：采样率*/
                AudioFormat.CHANNEL_IN_STEREO,/*参数3：声道配置 CHANNEL_IN_STEREO为双声道*/
                AudioFormat.ENCODING_PCM_16BIT,/*参数4：量化精度*/
                bufferSize/*参数5：缓冲区大小*/);
        audioRecord.startRecording();/*启动录制*/
        if (recordTask != null) {
            // 取消上一次的录制任务
            recordTask.cancel(true);
            recordTask = null;
        }
        recordTask = new WavRecordTask(context, audioRecord, filePath, wavPath, bufferSize);
        recordTask.execute();
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        if (audioRecord != null) {
            // Clearing the flag lets the task's loop finish and go on to the WAV conversion.
            recordTask.setRecording(false);
            audioRecord.stop();
            audioRecord.release(); // 释放资源
            audioRecord = null;
        }
    }


}
