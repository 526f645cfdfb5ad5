/*
 * Shows the user's recorded videos in a paged, pull-to-refresh list backed by a server API, and
 * lets the user record, upload, retry, rename, delete, play and, in selection mode, pick one video
 * to hand back to the caller. Every server call posts a RequestMapChild map with an "m" method
 * name to the same endpoint, and every reply comes back through the single requestListener, which
 * branches on the action id passed with the post. Uploading has two stages: UpLoadManager sends
 * the file and reports progress and completion, then onComplete registers the video with the
 * server through upLoadVideo. The shared fields position and uploadingBean tell the reply and
 * upload callbacks which row to update, so each must be set before its request or upload starts.
 */
package com.belneren.mexue.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brarotor.vrtouchvideo.CheckIntentActivity;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BitmapUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.video.ShortTetVideoActivity;
import com.belneren.mexue.view.VideoChangeNameDialog;
import com.belneren.mexue.view.VideoManagerPopu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.sdk.utils.UpLoadManager;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.WifiUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;

/**
 * 我的视频
 */
public class MyVideoActivity extends BaseActivity implements
        android.view.View.OnClickListener, MyVideoAdapter.OnVideoListener,
        AdapterView.OnItemLongClickListener, UpLoadManager.OnUpProgressListener, UpLoadManager.OnUpCompleteListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Request codes for activities started from this screen. VIDEOINTENT is used both for the
     * intro web page and for the recorder, so both results arrive in the same onActivityResult
     * branch.
     */
    public static final int WEBINTENT = 4101;
    public static final int VIDEOINTENT = 4102;
    /**
     * Extra key under which the result intent carries the chosen video's thumbnail and QR address,
     * joined by a comma.
     */
    public static final String WEB_IAMGE = "web_image";
    /**
     * Rotation passed to the uploader when the recording's orientation is anything other than 1.
     * Orientation 1 uploads with rotation 0.
     */
    private int STEERINGANGLE = 90;
    /**
     * 请求码
     */
    private static final int DOWNVIDEO = 1, UPVIDEO = 2, SCANINTENT = 2,
            UPDATENAME = 3, DELETE = 4, SAVE = 5;
    /**
     * 1-based page number sent as currPage. onRefresh resets it to 1 and onLoadMore increments it.
     * A DOWNVIDEO reply with no result list steps it back by one on pages above 1, so the next
     * load-more asks for the same page again.
     */
    protected int pageNum = 1;
    /**
     * Rows asked for per page. A page returning at least this many rows keeps pull-to-load-more
     * on: with 10, a page of 10 rows enables it and a page of 7 disables it.
     */
    protected int pageSize = 10;
    /**
     * Data index of the row that the next server or upload callback acts on. onReupload, the
     * confirm button and a long press set it, and a new recording sets it to 0. Every callback
     * other than the upload ones reads it when it runs, not when its request was sent.
     */
    protected int position;
    /**
     * Row that the upload progress, completion and upload reply act on.
     */
    private VideoBean uploadingBean;
    /**
     * Orientation extra of the latest recording, defaulting to 1. onReupload reads this same field
     * to choose the rotation.
     */
    private int orientation;
    private ImageView scanBtn;
    private LinearLayout cameraBtn;
    private TextView seleteTitleRemind;

    private TextView sureSeleteBtn;

    private TextView backBtn;
    /**
     * True when the caller opened the screen to pick a video. It shows the hint and the confirm
     * button and puts the adapter into selection mode.
     */
    private boolean isSelecte;
    private UserInfoItem userInfoItem;
    private UserInformation userInformation;
    /**
     * Both come from the launching intent. termId is sent only with the generateARArchive request,
     * and so is this userId; the other requests take the user id from userInformation.
     */
    private String userId, termId;
    /**
     * New title held until the UPDATENAME reply arrives, which then writes it onto the row at
     * position.
     */
    private String videoUpDateName;
    private MyVideoAdapter mAdapter;

    private XListView mListView;

    /**
     * Created on the first recording result and reused for later uploads and retries.
     */
    private UpLoadManager uploader;

    /**
     * Receives the reply to every post from this screen. The last argument of each post is the
     * action id that these callbacks receive and branch on.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        // One Gson instance, reused for every reply.
        Gson gson = new Gson();
        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // On a network error the loading dialog is closed, a toast is shown, and both list
            // indicators are stopped so the header and footer don't keep spinning.
            ShowDialog.dismissDialog(MyVideoActivity.this);
            StaticClass.showToast2(MyVideoActivity.this, "网络连接异常，请稍后重试");
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String result, Map<String, String> headers,
                              String url, int actionId) {
            ShowDialog.dismissDialog();
            // The row at position is looked up before parsing. It stays null when position is past
            // the end of the list, for example position 5 with 3 rows.
            VideoBean itemBean = null;
            if(mAdapter.getCount() > position) {
                itemBean = mAdapter.getData().get(position);
            }
            if (result != null) {
                try {
                    // Replies that fail JsonValidator are dropped without any message. The loading
                    // dialog has already been dismissed above.
                    JsonValidator jsonValidator = new JsonValidator();
                    boolean jsonStatus = jsonValidator.validate(result);
                    if (jsonStatus) {
                        JsonReader reader = new JsonReader(new StringReader(result));
                        // List page reply. The rows are added only when the result list is
                        // non-empty.
                        if (actionId == DOWNVIDEO) {
                            VideoBeanResult videoResult = gson.fromJson(reader, VideoBeanResult.class);
                            if (videoResult != null
                                    && videoResult.getResult() != null) {
                                if (videoResult.getResult().size() > 0) {
                                    // Page 1 replaces the list, so a refresh doesn't append the
                                    // same rows twice. Later pages append.
                                    if (pageNum == 1)
                                        mAdapter.getData().clear();
                                    mAdapter.getData().addAll(videoResult.getResult());
                                    mAdapter.notifyDataSetChanged();
                                    if(videoResult.getResult().size() >= pageSize) {
                                        mListView.setPullLoadEnable(true);
                                    } else {
                                        mListView.setPullLoadEnable(false);
                                    }
                                }else {
                                    // An empty page turns off load-more and keeps the rows already
                                    // shown.
                                    mListView.setPullLoadEnable(false);
                                }
                                mListView.stopLoadMore();
                                mListView.stopRefresh();
                                // The refresh time uses SimpleDateFormat's default pattern for the
                                // device locale.
                                mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
                            } else {
                                // A reply without a result list undoes the page increment from
                                // onLoadMore. On page 1 the number is left as it is.
                                if (pageNum > 1) {
                                    pageNum--;
                                }
                                mListView.stopLoadMore();
                                mListView.stopRefresh();
                            }
                        } else if (actionId == UPVIDEO) {
                            // 将视频信息添加到作品库
                            itemBean = uploadingBean;
                            // The upload reply updates uploadingBean, not the row at position, so
                            // the row that was uploaded is the one changed.
                            UpLoadVideoResult addPubResult = gson.fromJson(reader, UpLoadVideoResult.class);
                            if (addPubResult != null
                                    && addPubResult.getResult() != null) {
                                // The server's id, thumbnail, QR address and URL are copied onto
                                // the local row.
                                itemBean.setId(addPubResult.getResult().getId());
                                itemBean.setThumbnail(addPubResult.getResult()
                                        .getThumbnail());
                                itemBean.setUrlQR(addPubResult.getResult().getUrlQR());
                                itemBean.setUrl(addPubResult.getResult().getUrl());
                                // The compressed URL is set to the same plain URL, so onItemClick
                                // plays this address.
                                itemBean.setCompressedVideoUrl(addPubResult.getResult().getUrl());
                                // State 2 marks the row as uploaded. onItemClick plays only rows
                                // whose state is neither 1 (uploading) nor 3 (failed) and that
                                // have a URL.
                                itemBean.setState(2);
                                mAdapter.notifyDataSetChanged();
                                StaticClass.showToast2(MyVideoActivity.this,
                                        "上传成功");
                            }
                        } else if (actionId == UPDATENAME) {
                            // The new title goes onto the row at position as it stands when the
                            // reply arrives.
                            itemBean.setTitle(videoUpDateName);
                            mAdapter.notifyDataSetChanged();
                            StaticClass.showToast2(MyVideoActivity.this,
                                    "已更新");
                        } else if (actionId == DELETE) {
                            // The row at the current position is removed once the server confirms
                            // the delete.
                            mAdapter.getData().remove(position);
                            mAdapter.notifyDataSetChanged();
                            StaticClass.showToast2(MyVideoActivity.this,
                                    "已删除");
                        } else if (actionId == SAVE) {
                            // Once any row is selected, "thumbnail,QR" is built from itemBean, the
                            // row at position, which the confirm button set to the selected row.
                            // The string is returned with RESULT_OK and the screen closes. An
                            // empty string means no row is selected, and a toast asks the user to
                            // choose one.
                            StringBuffer webImage = new StringBuffer();
                            for(int i=0;i<mAdapter.getCount();i++){
                                if(mAdapter.getItem(i).isSeleted()){
                                    webImage.append(itemBean.getThumbnail()).append(",")
                                            .append(itemBean.getUrlQR());
                                    break;
                                }
                            }
                            if(!TextUtils.isEmpty(webImage.toString())){
                                Intent intent = new Intent();
                                intent.putExtra(WEB_IAMGE, webImage.toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                StaticClass.showToast2(MyVideoActivity.this,
                                        "请先选择一个视频");
                            }
                        }
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras, wires the views and listeners, picks the first child of the stored
        // user, then posts the request for page 1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        userId = getIntent().getStringExtra("userId");
        termId = getIntent().getStringExtra("termId");
        isSelecte = getIntent().getBooleanExtra("isSelecte", false);
        mListView = (XListView) findViewById(R.id.video_listview);
        backBtn = (TextView) findViewById(R.id.title_return);
        scanBtn = (ImageView) findViewById(R.id.scan_btn);
        cameraBtn = (LinearLayout) findViewById(R.id.camera_btn);
        seleteTitleRemind = (TextView) findViewById(R.id.selete_title_remind);
        sureSeleteBtn = (TextView) findViewById(R.id.sure_selete_btn);
        // Pull-to-refresh is on from the start. Load-more stays off until a full page has arrived.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mAdapter = new MyVideoAdapter(this);
        mAdapter.setOnVideoListener(this);
        mAdapter.setSelecte(isSelecte);
        mListView.setAdapter(mAdapter);
        if (isSelecte) {
            seleteTitleRemind.setVisibility(View.VISIBLE);
            sureSeleteBtn.setVisibility(View.VISIBLE);
        } else {
            seleteTitleRemind.setVisibility(View.GONE);
            sureSeleteBtn.setVisibility(View.GONE);
        }
        backBtn.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);
        sureSeleteBtn.setOnClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        // When the user info is missing or has no children, userInfoItem stays null and every
        // request leaves out childId.
        userInformation = TokUseriChSingle.getUserUtils(this);
        if (userInformation == null || userInformation.getChildList() == null
                || userInformation.getChildList().size() <= 0) {
        } else {
            userInfoItem = userInformation.getChildList().get(0);
        }
        // This loading dialog stays open until requestListener dismisses it in onSuccess or
        // onError.
        ShowDialog.showDialog(this, "正在加载...");
        RequestMap params=new RequestMapChild(this);
        params.put("m", "getVideos");
        if(userInformation!=null){
            params.put("userId", userInformation.getUserId());
        }
        if(userInfoItem!=null){
            params.put("childId", userInfoItem.getChildId());
        }
        params.put("currPage", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The first list request carries DOWNVIDEO, so its reply fills the list through the same
        // branch used by refresh and load-more.
        RequestManager.getInstance().post(ConstulInfo.VIDEO_URL_API+"ar", params, requestListener,
                false, 30000, 1, DOWNVIDEO);
        RecorderPathUtil.clearFile(this);
    }

    /**
     * Builds the launch intent. The three extras are read back under the same keys in onCreate.
     */
    public static Intent getIntent(Context context, String userId, String termId, boolean isSelecte) {
        Intent intent = new Intent(context, MyVideoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("termId", termId);
        intent.putExtra("isSelecte", isSelecte);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a statistics broadcast as the screen is destroyed, carrying a module code, an
        // entry code and a count.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "user_center");
        intent.putExtra("entryCode", "my_video");
        intent.putExtra("number",String.valueOf(end));
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera button is re-enabled here after being disabled when the recorder was
        // launched.
        cameraBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {// 点击事件
        switch (v.getId()) {
            case R.id.title_return:// 返回
                finish();
                break;

            case R.id.scan_btn:// 扫描
                // The scanner result comes back in onActivityResult under SCANINTENT.
                startActivityForResult(LongnerScanActivity.getIntent(this, LongnerScanActivity.TYPE_SCAN), SCANINTENT);
                break;
            case R.id.camera_btn:// 拍摄
                // The checks run in order: camera, then audio permission, then network. The first
                // one that fails shows its toast, and nothing is launched.
                if (!DeviceUtils.isCameraUseable()) {
                    StaticClass.showToast2(this, "请开启照相机权限");
                } else if (!com.belneren.mexue.util.AudioPermissionUtil.getInstance().hasPermission(this)) {
                    StaticClass.showToast2(this, "请开启录音权限");
                } else if (!WifiUtil.isNetworkAvailable(this)) {
                    StaticClass.showToast2(this, "当前手机未连接网络");
                } else {
                    // While the "camera_remind" preference is false, the intro web page opens
                    // instead of the recorder. Its result also comes back under VIDEOINTENT.
                    if(!PrefUtil.getBooleanPref(this, "camera_remind", false)){
                        WebViewLauncher.of(this).setUrl("http://cms.example/static/vr/video/VR.html")
                                .startCommonActivityForResult(VIDEOINTENT);
                    }else {
                        // Disabling the button blocks a second tap from launching the recorder
                        // twice before onResume runs.
                        cameraBtn.setEnabled(false);
                        startActivityForResult(ShortTetVideoActivity.getIntent(this, 30, false, false, true), VIDEOINTENT);
                    }
                }
                break;

            case R.id.sure_selete_btn:
                // Uses the first selected row. Its index is stored in position so the SAVE reply
                // reads that row. If no row is selected, no request is sent.
                for(int i=0;i<mAdapter.getCount();i++){
                    if(mAdapter.getItem(i).isSeleted()){
                        position =  i;
                        RequestMap params=new RequestMapChild(this);
                        params.put("m", "generateARArchive");
                        params.put("id", mAdapter.getItem(i).getId());
                        params.put("termId", termId);
                        if(userInformation!=null){
                            // userId is added only when userInformation exists, but its value is
                            // the one from the intent.
                            params.put("userId", userId);
                        }
                        if(userInfoItem!=null){
                            params.put("childId", userInfoItem.getChildId());
                        }
                        RequestManager.getInstance().post(ConstulInfo.VIDEO_URL_API+"ar", params, requestListener,
                                false, 30000, 1, SAVE);
                        break;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled. Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCANINTENT:
                    if(data != null && !TextUtils.isEmpty(data.getStringExtra("result"))){
                        String url = data.getStringExtra("result");
                        String[] str = UrlUtil.UPAIYUNURL.split(":");
                        if(!TextUtils.isEmpty(url) && url.contains(".mp4") && url.contains(str.length > 1 ? str[1] : str[0])){
                            showPlayDialog(url);
                        }else {
                            StaticClass.showToast2(MyVideoActivity.this, "请扫描正确的示例视频二维码");
                        }
                    }
                    break;
                case VIDEOINTENT:
                    // A result with no video_path, such as one without a recording, does nothing.
                    if(data!=null && !TextUtils.isEmpty(data.getStringExtra("video_path"))){
                        ShowDialog.showDialog(this, "正在上传...");
                        // The new row is inserted at index 0.
                        position = 0;
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            String videoName = data.getStringExtra("video_name");// 视频名称
                            String videoNativePath = data.getStringExtra("video_path");// 视频在本地的路径
                            String videoBitmapPath = data.getStringExtra("video_first_pic_path");// 视频首页的路径
                            // The orientation defaults to 1 when the extra is absent, which means
                            // no rotation on upload.
                            orientation = data.getIntExtra("orientation", 1);// 视频方向
                            media.setDataSource(videoNativePath);
                            VideoBean item = new VideoBean();
                            // A frame from the recording is compressed and saved as a PNG at
                            // video_first_pic_path. That saved image becomes the row's local
                            // thumbnail.
                            Bitmap picture = media.getFrameAtTime();
                            //返回视频的第一张图片
                            item.setNativeThumbnail(BitmapUtils.saveBitmapAsPng(BitmapUtils.compressToLimit(picture, 50, 2), videoBitmapPath));
                            // The duration metadata is a millisecond string. It is kept raw and
                            // also formatted into the time field. A value that won't parse as a
                            // long throws, and the catch below reports the upload as failed.
                            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长
                            if (!TextUtils.isEmpty(duration)) {
                                item.setDuration(duration);
                                long dateAndTime = Long.parseLong(duration);//长整型时间

                                item.setTime(DateUtil.timeAndDate(dateAndTime));
                            }
                            item.setSize(BitmapUtils.formatMegabytes(BitmapUtils.getFileSize(videoNativePath)));
                            item.setTitle(videoName);
                            item.setState(1);//上传中
                            item.setVideoNativePath(videoNativePath);
                            // The new row goes on top of the list, and uploadingBean is pointed at
                            // it before the upload starts, so the progress and completion
                            // callbacks find it.
                            mAdapter.getData().add(0, item);
                            mAdapter.notifyDataSetChanged();
                            uploadingBean = item;
                            if(uploader == null)
                                uploader = new UpLoadManager(this, this);
                            // Orientation 1 uploads with rotation 0. Any other value uses
                            // STEERINGANGLE, which is 90.
                            if(orientation == 1) {
                                uploader.resumeUpload(videoNativePath, videoName, RecorderPathUtil.getOptimizationFileName(videoName), 1, "mp4", true, 0);
                            }else {
                                uploader.resumeUpload(videoNativePath, videoName, RecorderPathUtil.getOptimizationFileName(videoName), 1, "mp4", true, STEERINGANGLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ShowDialog.dismissDialog();
                            StaticClass.showToast2(this, "上传失败");
                        } finally {
                            // The retriever is released once reading from it is done or has failed.
                            try {
                                media.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Retries a row's upload from its local file path and title. The row's state goes back to 1,
     * and uploadingBean is pointed at it so the callbacks update it. The JSONException catch is
     * there because resumeUpload throws it.
     */
    @Override
    public void onReupload(final int position) {
        // Remembers the retried row's index.
        this.position = position;
        try {
            ShowDialog.showDialog(this, "正在上传...");
            VideoBean bean = mAdapter.getData().get(position);
            uploadingBean = bean;
            bean.setState(1);
            if(orientation==1){
                uploader.resumeUpload(bean.getVideoNativePath(), bean.getTitle(), RecorderPathUtil.getOptimizationFileName(bean.getTitle()), 1, "mp4", true, 0);
            }else {
                uploader.resumeUpload(bean.getVideoNativePath(), bean.getTitle(), RecorderPathUtil.getOptimizationFileName(bean.getTitle()), 1, "mp4", true, STEERINGANGLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeletedItem(int position) {
        if (mAdapter.getItem(position).isSeleted()) {
            mAdapter.getItem(position).setSeleted(false);
            sureSeleteBtn.setEnabled(false);
        } else {
            mAdapter.getItem(position).setSeleted(true);
            sureSeleteBtn.setEnabled(true);
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i != position && mAdapter.getItem(i).isSeleted()) {
                mAdapter.getItem(i).setSeleted(false);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // List position 0 is the header and getCount()+1 is the footer, so a data row's index is
        // position-1. For example, list position 3 is data row 2.
        if (position != 0 && position != (mAdapter.getCount() + 1)) {
            this.position = (position - 1);
            VideoManagerPopu videoManagerPopu = new VideoManagerPopu(this, this.getResources().getString(R.string.change_name_text),
                    this.getResources().getString(R.string.delete_text),
                    new VideoManagerPopu.IListener() {

                        @Override
                        public void onItemClicked(View itemView) {
                            switch (itemView.getId()) {
                                case R.id.delete_btn:
                                    // The menu actions read the position field at click time, not
                                    // the long-press argument.
                                    showDeleteDialog(MyVideoActivity.this, MyVideoActivity.this.position);
                                    break;
                                case R.id.change_name_btn:
                                    showChangeNameDialog(MyVideoActivity.this, MyVideoActivity.this.position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            videoManagerPopu.show();
        }
        // Returning true consumes the long press, so the item click doesn't fire as well.
        return true;
    }

    /**
     * 显示修改视频名对话款
     */
    private void showChangeNameDialog(Context context, final int position) {
        // The dialog is prefilled with the current title. The video id is taken from the index
        // captured when the dialog is built, while the reply updates the row at the position
        // field.
        VideoChangeNameDialog changeNameDialog = new VideoChangeNameDialog(
                MyVideoActivity.this,mAdapter.getItem(position).getTitle(),
                new VideoChangeNameDialog.OnVideoChangeNameListener() {

                    @Override
                    public void onChangeName(String videoName) {
                        ShowDialog.showDialog(MyVideoActivity.this, "正在处理...");
                        videoUpDateName = videoName;
                        updateVideoName(mAdapter.getData().get(position).getId(),videoName);
                    }
                });
        changeNameDialog.showDialog();
    }

    /**
     * 删除视频的对话框
     */
    private void showDeleteDialog(Context context, final int position) {
        // Only the confirm button posts the delete, using the id of the row at the captured index.
        // Cancel does nothing.
        NormalRemindDialog remindDialog = new NormalRemindDialog(this,
                "", "确认删除此视频",
                "确定", "取消", new NormalRemindDialog.OnNormalRemindListener() {

            @Override
            public void onRemind(View v) {
                switch (v.getId()) {
                    case R.id.sure_btn:// 确定
                        ShowDialog.showDialog(MyVideoActivity.this, "正在处理...");
                        RequestMap params=new RequestMapChild(MyVideoActivity.this);
                        params.put("m", "delete");
                        params.put("id", mAdapter.getData().get(position).getId());
                        if(userInformation!=null){
                            params.put("userId", userInformation.getUserId());
                        }
                        if(userInfoItem!=null){
                            params.put("childId", userInfoItem.getChildId());
                        }
                        RequestManager.getInstance().post(ConstulInfo.VIDEO_URL_API+"ar", params, requestListener,
                                false, 30000, 1, DELETE);
                        break;

                    default:
                        break;
                }
            }
        });
        remindDialog.show();
    }

    @Override
    public void onComplete(boolean isSuccess, String result) {
        // The work is moved onto the UI thread because it touches the adapter and dialogs. On
        // success, two addresses are built from UrlUtil.UPAIYUNURL and UrlUtil.VIDEO: with title T
        // and format F, one ends in "T.F" and the other in the optimization file name of T
        // followed by ".F". The loading dialog stays open until the UPVIDEO reply.
        runOnUiThread(new Runnable() {
            public void run() {
                if (isSuccess) {
                    VideoBean info = uploadingBean;
                    StringBuffer bfVideoUrl = new StringBuffer();
                    StringBuffer bfcompressedVideoUrl = new StringBuffer();
                    bfVideoUrl.append(UrlUtil.UPAIYUNURL).append(UrlUtil.VIDEO)
                            .append(info.getTitle()).append(".")
                            .append(info.getFormat());
                    bfcompressedVideoUrl.append(UrlUtil.UPAIYUNURL).append(UrlUtil.VIDEO)
                            .append(RecorderPathUtil.getOptimizationFileName(info.getTitle()))
                            .append(".").append(info.getFormat());
                    upLoadVideo(bfVideoUrl.toString(),
                            bfcompressedVideoUrl.toString(), info.getTitle(),
                            info.getSize(), info.getDuration(), info.getTime(),
                            info.getFormat());
                } else {
                    // On failure the row is marked state 3, which stops it from playing and lets
                    // it be retried.
                    ShowDialog.dismissDialog();
                    StaticClass.showToast2(MyVideoActivity.this, "上传失败");
                    uploadingBean.setState(3);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRequestProgress(final long bytesWrite, final long contentLength) {
        // Byte counts are narrowed to int for the row's progress bar, and the row is redrawn on
        // each update.
        runOnUiThread(new Runnable() {
            public void run() {
                uploadingBean
                        .setMaxProgress((int) contentLength);
                uploadingBean.setProgress((int) bytesWrite);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 上传录制视频到作品库
     */
    private void upLoadVideo(String videoUrl, String compressedVideoUrl,
                             String videoName, String size, String duration, String time,
                             String format) {
        // Registers the uploaded file with the server. The UPVIDEO branch of requestListener then
        // fills in the row's id and URLs.
        RequestMap params=new RequestMapChild(this);
        params.put("m", "upload");
        params.put("videoUrl", videoUrl);
        params.put("compressedVideoUrl", compressedVideoUrl);
        params.put("title", videoName);
        params.put("size", size);
        params.put("time",time);
        params.put("duration", duration);
        params.put("format", format);
        if(userInformation!=null){
            params.put("userId", userInformation.getUserId());
        }
        if(userInfoItem!=null){
            params.put("childId", userInfoItem.getChildId());
        }
        RequestManager.getInstance().post(ConstulInfo.VIDEO_URL_API+"ar", params, requestListener,
                false, 30000, 1, UPVIDEO);
    }

    /**
     * 修改视频的名称
     */
    private void updateVideoName(String videoId, String videoName) {
        // The reply is handled by the UPDATENAME branch, which writes videoUpDateName onto the row
        // at position.
        RequestMap params=new RequestMapChild(this);
        params.put("m", "updateTitle");
        params.put("id", videoId);
        params.put("title", videoName);
        if(userInformation!=null){
            params.put("userId", userInformation.getUserId());
        }
        if(userInfoItem!=null){
            params.put("childId", userInfoItem.getChildId());
        }
        RequestManager.getInstance().post(ConstulInfo.VIDEO_URL_API+"ar", params, requestListener,
                false, 30000, 1, UPDATENAME);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Header and footer taps are ignored, and the list position is shifted by one to get the
        // data row. Only finished rows with a URL play, and only when a network is available.
        if (position != 0 && position != (mAdapter.getCount() + 1)) {
            if (1 != mAdapter.getItem(position - 1).getState()
                    && 3 != mAdapter.getItem(position - 1).getState()
                    && !TextUtils.isEmpty(mAdapter.getItem(position - 1).getUrl())) {// 上传完成时
                if(!WifiUtil.isNetworkAvailable(this)) {
                    StaticClass.showToast2(this, "当前手机未连接网络");
                }else {
                    // 点击播放
                    if (!TextUtils.isEmpty(mAdapter.getData().get(position - 1).getCompressedVideoUrl())) {
                        showPlayDialog(mAdapter.getData().get(position - 1).getCompressedVideoUrl());
                    } else {
                        showPlayDialog(mAdapter.getData().get(position - 1).getUrl());
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh asks for page 1 without a loading dialog. The reply replaces the list only if
        // that page is non-empty.
        pageNum = 1;
        RequestMap params=new RequestMapChild(this);
        params.put("m", "getVideos");
        if(userInformation!=null){
            params.put("userId", userInformation.getUserId());
        }
        if(userInfoItem!=null){
            params.put("childId", userInfoItem.getChildId());
        }
        params.put("currPage", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RequestManager.getInstance().post(ConstulInfo.VIDEO_URL_API+"ar", params, requestListener,
                false, 30000, 1, DOWNVIDEO);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before sending. If the reply carries no result list, the
        // DOWNVIDEO branch lowers it again.
        pageNum++;
        RequestMap params=new RequestMapChild(this);
        params.put("m", "getVideos");
        if(userInformation!=null){
            params.put("userId", userInformation.getUserId());
        }
        if(userInfoItem!=null){
            params.put("childId", userInfoItem.getChildId());
        }
        params.put("currPage", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RequestManager.getInstance().post(ConstulInfo.VIDEO_URL_API+"ar", params, requestListener,
                false, 30000, 1, DOWNVIDEO);
    }

    private void showPlayDialog(final String caneUrl) {
        // On Android 5.0 and later the video opens straight in CheckIntentActivity. Older devices
        // first see a warning dialog with both choices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setClass(this, CheckIntentActivity.class);
            intent.putExtra("video_url", caneUrl);
            startActivity(intent);
        }else {
            NormalRemindDialog remindDialog = new NormalRemindDialog(this,
                    "", "您的手机系统版本过低，为体验最佳的VR效果，建议升级到安卓5.0以上版本。" +
                    "是否继续观看VR视频？", "是", "否", new NormalRemindDialog.OnNormalRemindListener() {

                @Override
                public void onRemind(View v) {
                    switch (v.getId()) {
                        case R.id.cancel_btn:// 取消
                            // The web player is given the last path segment of the URL, so
                            // "a/b/clip.mp4" passes "clip.mp4". split drops trailing empty
                            // strings, so a URL made only of slashes gives an empty array, and the
                            // length check skips it.
                            String[] urlString = caneUrl.split("/");
                            if (urlString.length > 0) {
                                WebViewLauncher.of(MyVideoActivity.this)
                                        .setUrl("http://cms.example/static/vr/video/video.html?url="+urlString[urlString.length - 1])
                                        .startCommonActivity();
                            }
                            break;
                        case R.id.sure_btn://确定
                            // Choosing to continue opens the same player used on newer devices.
                            Intent intent = new Intent();
                            intent.setClass(MyVideoActivity.this, CheckIntentActivity.class);
                            intent.putExtra("video_url", caneUrl);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });
            remindDialog.show();
        }
    }

}
