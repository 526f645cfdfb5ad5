/*
 * Runs a recording on an AsyncTask background thread: it copies PCM blocks from a started
 * AudioRecord into the raw file until setRecording(false) is called, then copies that file into a
 * WAV file behind a 44-byte RIFF header. The header sizes come from the raw file length, which is
 * why the raw file is finished and closed before conversion. onRecordProgress and onRecordComplete
 * are empty hooks, called from the UI-thread progress and post-execute callbacks, for subclasses
 * to fill.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.media.AudioRecord;
import android.os.AsyncTask;

import com.belneren.mexue.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制为wav
 */
public class WavRecordTask extends AsyncTask<Void, Integer, Void> {
    /**
     * 语音录制相关
     */
    private AudioRecord audioRecord;
    /**
     * Volatile because the background loop reads it while another thread clears it through
     * setRecording.
     */
    private volatile boolean recording = false;
    private String rawPath;
    private String wavPath;

    @Override
    protected Void doInBackground(Void... params) {
        return recordInBackground(params);
    }

    @Override
    protected void onPostExecute(Void params) {
        onRecordComplete(params);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        onRecordProgress(progress);
    }

    @Override
    protected void onPreExecute() {

    }


    /**
     * Size in bytes of each read from the recorder and of each copy chunk; it comes from the
     * caller's AudioRecord setup.
     */
    private int bufferSize = 0;

    /**
     * 构造函数
     *
     * @param record  audioRecord
     * @param rawPath raw类型因为声音文件
     * @param wavPath 要保存的wav类型的声音文件的路径
     * @param bufferSize bufferSize
     */
    public WavRecordTask(Context context, AudioRecord record, String rawPath, String wavPath, int bufferSize) {
        this.context = context;
        this.audioRecord = record;
        this.rawPath = rawPath;
        this.wavPath = wavPath;
        this.bufferSize = bufferSize;
    }

    /**
     * 开始录制, 在这里写西安的耗时操作
     *
     * @param params
     * @return
     */
    protected Void recordInBackground(Void... params) {
        // Conversion runs only after writeRawAudio returns, that is once recording is false; an
        // exception from either step ends in the record_error toast.
        recording = true;
        try {
            writeRawAudio();/*录制声音*/
            convertToWav(rawPath, wavPath);
        } catch (Exception e) {
            ToastUtil.showToastText(context, context.getResources().getString(R.string.record_error));
        }
        return null;
    }

    private Context context = null;

    /**
     * 将音频信息写入文件
     */
    private void writeRawAudio() {
        byte[] bData = new byte[bufferSize];
        FileOutputStream fos = null;
        try {
            File mFile = new File(rawPath);
            if (mFile.exists()) {
                //如果上次的文件还存在，删除上次的文件
                mFile.delete();
            }
            fos = new FileOutputStream(mFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the file could not be opened, fos stays null and the loop still reads until stopped,
        // writing nothing.
        while (recording) {
            int result = audioRecord.read(bData, 0, bufferSize);
            // Blocks failing with ERROR_INVALID_OPERATION are dropped; other negative results
            // become a zero-length write through Math.max.
            if (AudioRecord.ERROR_INVALID_OPERATION != result) {
                if (fos != null) {
                    try {
                        fos.write(bData, 0, Math.max(result, 0));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                ToastUtil.showToastText(context, context.getResources().getString(R.string.save_error));
                e.printStackTrace();
            }
        }
    }

    /**
     * 这里将数据写入文件，但是并不能播放，因为AudioRecord获得的音频是原始的裸音频，
     * 如果需要播放就必须加入一些格式或者编码的头信息
     * 所以这里加入wav文件头
     */
    private void convertToWav(String rawPath, String wavPath) {
        // 播放的有关设置
        int frequency = AudioConfig.SAMPLE_RATE;// 采样率
        int channelConfiguration = 2;/*此处要与AudioRecord的录制时的设置相同*/

        byte[] rawdata = new byte[bufferSize];
        FileInputStream fis = null;

        FileOutputStream fos = null;// 建立一个可存取字节的文件

        long totalAudioLen = 0;
        // The RIFF chunk size is the audio length plus 36, the header bytes after the first 8; a
        // 1000-byte recording gives 1036.
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = frequency;
        int channels = 1;
        // Only the value 2 gives stereo; any other configuration value would write one channel.
        if(channelConfiguration == 2){
            channels = 2;
        }
        // Stereo 16-bit at 11025 Hz gives 16 * 11025 * 2 / 8 = 44100 bytes per second.
        long byteRate = 16 * frequency * channels / 8;
        try {
            fis = new FileInputStream(rawPath);// 建立一个可存取字节的文件
            fos = new FileOutputStream(wavPath);// 建立一个可存取字节的文件
            /**
             * wav文件头需要填写文件大小信息，
             * 所以这里先计算录音文件大小
              */
            totalAudioLen = fis.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            writeWavHeader(fos, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int read;
            // Copies in bufferSize chunks; read returns -1 at end of file, and the last chunk may
            // be shorter, hence the read count passed to write.
            while ((read = fis.read(rawdata)) != -1) {
                // 将读取的音频字节流写入指定的文件
                fos.write(rawdata, 0, read);
            }
            fis.close();// 关闭文件流
            fos.close();// 关闭文件流

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the streams are also closed when an exception skips the
            // explicit closes.
            IoUtils.closeQuietly(fis, fos);
        }
    }

    /**
     *  这里提供一个wav文件头的生成方法
     */
    private void writeWavHeader(FileOutputStream out, long totalAudioLen,
                                long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {
        // 通过给出的数据,默认为16位
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F'; // Chunk Size --> 文件大小 - 8

        // Multi-byte header fields are little-endian: the low byte comes first, taken by shifting
        // 8, 16 and 24 bits and masking with 0xff.
        header[4] = (byte) (totalDataLen & 0xff);//数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);

        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // 'fmt ' chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // 4 bytes: size of 'fmt ' chunk
        header[16] = 16; // Size of the fmt chunk (16) 一般为16
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 格式类型(值为1时,表示数据为线性PCM编码)
        header[20] = 1; // format = 1
        header[21] = 0;
        // 通道数
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样率 .每个通道的输出采样率
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 传输速率 .每秒数据字节的数量
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 数据的调整数 .采样帧的大小(字节) = Channels * BitsPerSample / 8
        header[32] = (byte) (2 * 16 / 8); // block align= channels * bits/8
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16; // bits per sample
        header[35] = 0;
        //Data 数据 (标志数据开始)
        header[36] = 'd'; // data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        //4 bytes: size of 'data'
        header[40] = (byte) (totalAudioLen & 0xff);//数据大小
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        // The header goes out before any audio, so the data chunk starts at byte 44.
        out.write(header, 0, 44);
    }

    public void setRecording(boolean recording) {
        // Called from another thread to end the capture loop; once false, writeRawAudio closes the
        // raw file and conversion begins.
        this.recording = recording;
    }


    protected void onRecordProgress(Integer[] progress) {
    }

    protected void onRecordComplete(Void params) {
    }
}
