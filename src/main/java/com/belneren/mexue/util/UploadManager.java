/*
 * Uploads a local audio or video file with the UpYun ParallelUploader and attaches one transcoding
 * task to it. The overloads funnel into the seven-argument upload, which builds the upload path
 * and an options map whose "tasks" entry is a one-element JSON array. Progress and completion are
 * forwarded to the callbacks given to the constructor. Each call replaces client with a new
 * uploader, and a missing file or unknown type returns with no callback.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.upyun.library.common.ParallelUploader;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频、音频上传
 */
public class UploadManager {
    private final static String TAG = "UpLoadManager";
    public final static int TYPE_VIDEO = 0x01;
    public final static int TYPE_AUDIO = 0x02;
    private ParallelUploader client;
    private UploadProgressCallback progressListener;
    private UploadResultCallback resultListener;

    /**
     * Either callback may be null; both listener wrappers check before forwarding.
     */
    public UploadManager(UploadProgressCallback progressListener,UploadResultCallback resultListener){
           this.progressListener = progressListener;
           this.resultListener = resultListener;
    }
    /**
     * 上传音频
     * @throws JSONException
     */
    public void upload(String filePath,String fileName,String saveName) throws JSONException {
            // saveName becomes the transcoded audio's base name; audio ignores suffix and
            // frequency.
            upload(filePath,fileName,saveName,TYPE_AUDIO,"",true,0);
    }


    /**
     * 使用默认码率的方法上传
     */
    public void upload(String filePath,String fileName,String posterName, int type,String suffix) throws JSONException {
         // isDefaultFrequency true with frequency 0 gives video the "/r/20/f/mp4/" options.
         upload(filePath,fileName,posterName,type,suffix,true,0);
    }

    /**
     * 上传音频和视频（视频可自定义转码参数）
     * @throws JSONException
     */
    public void upload(String filePath,String fileName,String posterName, int type,String suffix, boolean isDefaultFrequency,
                       int frequency) throws JSONException {
        // The check runs before the client is created, so a missing file creates no uploader.
        File file = new File(filePath);
        if(!file.exists()){
            return;
        }
        client = new ParallelUploader("your-bucket-name", "your-operator-name", UpYunUtils.md5("your-operator-password"));

        client.setCheckMD5(true);
        client.setOnProgressListener(new UpProgressListener() {

            @Override
            public void onRequestProgress(long progress, long total) {
                Log.e(TAG, progress + ":" + total );
                if(progressListener !=null){
                    progressListener.onProgress(progress,total);
                }
            }

        });
        StringBuffer targetPath = new StringBuffer();
        targetPath.append("/");

        // Video goes to "/name.suffix", or "/name.mp4" when the suffix is empty; audio goes to
        // "/audio/name.amr". Example: fileName "clip", suffix "mov" gives "/clip.mov".
        switch (type){
            case TYPE_VIDEO:
                if(!TextUtils.isEmpty(suffix)) {
                    targetPath.append("").append(fileName).append(".").append(suffix);
                }else {
                    targetPath.append("").append(fileName).append(".mp4");
                }
                break;
            case TYPE_AUDIO:
                targetPath.append("audio/").append(fileName).append(".amr");
                break;
            default:return;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("bucket_name", "your-bucket-name");
        options.put("notify_url", "http://httpbin.org/post");
        options.put("return-url", "httpbin.org/post");
        options.put("accept", "json");
        // "source" is set to the same path the file is uploaded to.
        options.put("source", targetPath.toString());
        JSONArray jsonTasks = new JSONArray();
        JSONObject param = new JSONObject();
        switch (type) {
            case TYPE_VIDEO:
                param.put("type", "video");
                StringBuffer buffer = new StringBuffer();
                // Default frequency with frequency above 0 gives ".../r/20/" without "/f/mp4/",
                // default with frequency 0 or less gives ".../r/20/f/mp4/", and non-default gives
                // ".../r/30/f/mp4/"; frequency is used only for this choice.
                if (isDefaultFrequency) {
                    if (frequency > 0) {
                        buffer.append("/s/540p(16:9)/as/1/r/20/");
                    } else {
                        buffer.append("/s/540p(16:9)/as/1/r/20/f/mp4/");
                    }
                }else {
                    buffer.append("/s/540p(16:9)/as/1/r/30/f/mp4/");
                }
                param.put("avopts", buffer);
                param.put("return_info", "true");
                // Video output is saved as "posterName.mp4"; audio output below goes to
                // "audio/posterName.mp3".
                param.put("save_as", new StringBuffer().append("").append(posterName).append(".mp4").toString());
                break;
            case TYPE_AUDIO:
                param.put("type", "audio");
                param.put("avopts", "/f/mp3");
                param.put("return_info", "true");
                param.put("save_as", new StringBuffer().append("audio/").append(posterName).append(".mp3").toString());
                break;
            default:return;
        }
        jsonTasks.put(param);
        options.put("tasks", jsonTasks);
        // Completion is logged and passed on with the success flag and the raw result string.
        client.upload(file, targetPath.toString(), null, options, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                Log.e(TAG, "isSuccess:" + isSuccess + "  result:" + result);
                if(resultListener !=null){
                    resultListener.onResult(isSuccess,result);
                }
            }

        });
    }

    public interface UploadProgressCallback {
        void onProgress(long progress, long total);
    }

    public interface UploadResultCallback {
        void onResult(boolean isSuccess, String result);
    }
}
