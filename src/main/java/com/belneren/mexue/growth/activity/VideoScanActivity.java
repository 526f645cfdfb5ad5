/*
 * Lets the user pick one local video and hand it back to the caller. onCreate opens a loading
 * dialog and starts a background query of the device's videos into videoList. The handler then
 * shows either the grid or the empty view on the main thread. A tap on a cell checks the video's
 * size against the megabyte limit from createIntent, then either returns the video as the result
 * or shows a size warning. videoList is filled by the worker thread and read by both the handler
 * and the click listener.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.VideoBean;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.VideoQueryUtils;
import com.belneren.mexue.widget.shortvideo.VideoGridViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoScanActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_BEAN  = "VideoBean";
    private ArrayList<VideoBean> videoList;

    private VideoGridViewAdapter adapter;

    private int videoSizeLimit;

    /**
     * videoSizeInt is the size limit in megabytes; onCreate reads it back under the same
     * "videoSize" key.
     */
    public static Intent createIntent(Context context, int videoSizeInt)
    {
        Intent intent  = new Intent(context, VideoScanActivity.class);
        intent.putExtra("videoSize", videoSizeInt);
        return intent;
    }

    @BindView(R.id.main_gridVideo)
    GridView gridVideo;

    @BindView(R.id.empty_view)
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_scan);
        setTitle(getResources().getString(R.string.select_video_title));

        // A missing extra gives 0, so every video with a non-zero size counts as too large.
        videoSizeLimit = getIntent().getIntExtra("videoSize",0);

        showSmallDialog();
        loadVideos();

    }

    /**
     * Built during construction on the main thread, so this no-argument Handler runs handleMessage
     * on the main looper, where views may be touched. Message 1 is the worker's done signal, and
     * the dialog opened in onCreate is dismissed in both branches, including an empty result.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1)
            {
                if(videoList.size() > 0){
                    gridVideo.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    adapter.setList(videoList);
                    adapter.notifyDataSetChanged();
                } else {
                    gridVideo.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
                dismissSmallDialog();
            }

        }
    };

    /**
     * 异步加载本地所有视频
     */
    private void loadVideos() {
        videoList = new ArrayList<VideoBean>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // A failing query is only logged; the message below is still sent, so the
                    // dialog closes and the empty view appears.
                    videoList.addAll(VideoQueryUtils.queryVideos(VideoScanActivity.this,getContentResolver(),Integer.MAX_VALUE));
                } catch (Exception e){
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);

            }
        }).start();

        adapter = new VideoGridViewAdapter(this);
        gridVideo.setAdapter(adapter);
        gridVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoBean video = videoList.get(position);
                // The limit is converted to bytes, e.g. 50 gives 50*1024*1024 = 52428800. Larger
                // videos are refused, and only the limits 50 and 100 have a warning text, so any
                // other limit refuses without a message.
                if(video.getLongSize() > videoSizeLimit*1024*1024){
                    if(videoSizeLimit == 50){
                        ToastUtil.showToast(R.string.video_size_remind_50);//大小超过50M
                    } else if(videoSizeLimit == 100){
                        ToastUtil.showToast(R.string.video_size_remind_100);//大小超过100M
                    }
                } else {
                    Intent data = new Intent();
                    // The bean is cast to Serializable to travel in the result Intent, where the
                    // caller reads it under EXTRA_VIDEO_BEAN.
                    data.putExtra(EXTRA_VIDEO_BEAN, (Serializable) videoList.get(position));
                    setResult(RESULT_OK, data);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also reports RESULT_OK, but without EXTRA_VIDEO_BEAN, so a caller tells a
            // cancel from a pick by checking for the extra.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
