/*
 * Shows one contestant's profile and entry in a list screen with three header views, and lets the
 * signed-in child submit a video entry, or shows a vote label on someone else's page. onCreate
 * reads the current child from stored user data and the target userId from the intent, builds the
 * headers, then loadInfo posts a getWorkInfo request whose LOADINFO reply fills both editable
 * headers. A recorded video flows from onActivityResult through metadata extraction into the works
 * header and an UpLoadManager upload. Its onComplete callback then posts saveWorkInfo with the
 * declaration, title, URL, duration and size. The request codes VIDEORECORD, VIDEONATIVE and
 * DECLARTIONINTENT are shared with the header views, which start child activities on this activity
 * so that results come back here.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.model.SpecialRecommendResponse;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BitmapUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.DateUtil;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.web.widget.ExamineStateHeader;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.UpLoadManager;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class UserInfoActivity extends BaseActivity implements UpLoadManager.OnUpCompleteListener {
    /**
     * Request tags passed as the last argument of RequestManager.post and returned as `what` in
     * requestListener, so one listener can tell the profile load from the save.
     */
    private static final int LOADINFO = 1;
    private static final int SAVEINFO = 2;
    private XListView mListView;
    private UserInfoAdapter mAdapter;
    private UserInfoHeader userInfoHeader;
    private UserWorksInfoHeader worksInfoHeader;
    private ExamineStateHeader examineStateHeader;
    private UserInformation userInformation;
    /**
     * First child of the stored user data; stays null when there is no stored user or the child
     * list is empty, and then the page is treated as someone else's.
     */
    private UserInfoItem userInfoItem;
    private Button saveBtn;
    private UserInfo userInfo;

    /**
     * Created on the first recorded video and reused for later uploads; this activity is its
     * completion listener.
     */
    private UpLoadManager uploader;
    /**
     * Set when a recorded video is chosen and read later by onComplete for the save request;
     * duration and fileSize are filled at the same point.
     */
    private String videoUrl;
    private String fileSize;
    private String duration;
    private String userId;
    /**
     * Request codes for startActivityForResult; the header views use them too, so their results
     * are routed by onActivityResult below.
     */
    public static final int VIDEORECORD = 0x1006;
    public static final int VIDEONATIVE = 0x1007;
    public static final int DECLARTIONINTENT = 0x1008;
    private AndroidShare share;

    /**
     * The userId extra names whose page to show and is compared with the current child's id to
     * decide edit rights.
     */
    public static Intent getIntent(Context context,String userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        userInformation = TokUseriChSingle.getUserUtils(this);
        // Only the first child in the list is used as the signed-in identity.
        if (userInformation != null && userInformation.getChildList() != null && userInformation.getChildList().size() > 0) {
            userInfoItem = userInformation.getChildList().get(0);
        }
        userId = getIntent().getStringExtra("userId");
        // init must run before loadInfo, because the reply writes into the headers that init
        // creates.
        init();
        setListener();
        loadInfo();
    }

    private void init() {
        saveBtn = (Button) findViewById(R.id.save_btn);
        mListView = (XListView) findViewById(R.id.mlistview);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        userInfoHeader = new UserInfoHeader(this);
        worksInfoHeader = new UserWorksInfoHeader(this);
        examineStateHeader = new ExamineStateHeader(this);
        // The order of addHeaderView calls fixes the on-screen order: profile, works, then review
        // state.
        mListView.addHeaderView(userInfoHeader);
        mListView.addHeaderView(worksInfoHeader);
        mListView.addHeaderView(examineStateHeader);
        mAdapter = new UserInfoAdapter(this);
        mListView.setAdapter(mAdapter);
        // The page counts as the viewer's own only when a child is stored and its id equals
        // userId; for example ids "12" and "12" give the submit label, and a null userInfoItem
        // always gives the vote label.
        if (userInfoItem != null && userInfoItem.getChildId().equals(userId)) {// 是自己就显示提交
            saveBtn.setText("提交参赛作品");
        } else {//不是自己显示投票
            saveBtn.setText("投一票");
        }
    }

    private void setListener() {
        // This activity is the click listener; onClick dispatches by view id after the base class
        // has handled the click.
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                share();
                break;

        }
    }


    /**
     * 加载分享dialog
     */
    private void share() {
        // A new ShareParameter is built on each call, but the dialog and its target list are built
        // only on the first call, from that first parameter's student-record flag and source.
        final ShareParameter parameter = new ShareParameter();
        parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
            @Override
            public void share() {
                Intent intent = new Intent(UserInfoActivity.this, HairGrowth.class);
                intent.putExtra("type", "share_studentgrowth");
                Bundle bundle = new Bundle();
                bundle.putString("title", parameter.getTagName());
                bundle.putString("content", parameter.getContent());
                bundle.putString("imageId", parameter.getImageId());
                bundle.putString("viewImgId", parameter.getViewImgId());
                bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
                intent.putExtra("bundle", bundle);
                // 4097 is the request code for the growth share screen; onActivityResult has no
                // case for it, so its result is ignored.
                startActivityForResult(intent, 4097);
            }
        });
        List<String> apps = new ArrayList<String>();
        String source = parameter.getSource();
        if (share == null) {
            // Both branches use the same targets but in a different order; the student-record
            // order puts the in-app growth and copy-link targets first.
            if (!parameter.isStudentRecord()) {
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
                apps.add("com.belneren.sdk.constants.copyUrl");
            } else {
                apps.add("com.belneren.sdk.constants.hairGrowth");
                apps.add("com.belneren.sdk.constants.copyUrl");
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
            }
            share = new AndroidShare(this, apps, R.string.share_title);
            share.setShareOnClickListener(new UMengShareStatisticsListener(this, source, parameter.getBussinesId(), parameter.getBussinessType()));
        }
        share.showShareDialog(parameter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and a null data intent are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case VIDEORECORD:
                    // Goes on only when the recorder returned a path; the progress dialog stays up
                    // until the upload and the save finish or fail.
                    if (!TextUtils.isEmpty(data.getStringExtra("video_path"))) {
                        ShowDialog.showDialog(this, "正在上传...");
                        try {
                            String videoName = data.getStringExtra("video_name");
                            String videoPath = data.getStringExtra("video_path");
                            String videoFirstPicPath = data.getStringExtra("video_first_pic_path");
                            if (!TextUtils.isEmpty(videoPath)) {
                                // The remote URL is built before uploading, from the same video
                                // name passed to resumeUpload plus ".mp4".
                                videoUrl = UrlUtil.UPAIYUNURL + UrlUtil.VIDEO + videoName + ".mp4";
                                MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();
                                try {
                                    media.setDataSource(videoPath);
                                    // getFrameAtTime with no argument returns a representative
                                    // frame, which is compressed and saved as a PNG at the
                                    // first-picture path.
                                    Bitmap bitmap = media.getFrameAtTime();
                                    videoFirstPicPath = BitmapUtils.saveBitmapAsPng(BitmapUtils.compressDefault(bitmap), videoFirstPicPath);
                                    String videoTimeStamp = media.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    // Duration metadata is in milliseconds; a missing value makes
                                    // parseLong throw, which reaches the outer catch, dismisses
                                    // the dialog and shows the failure toast.
                                    long time = Long.parseLong(videoTimeStamp);
                                    duration = DateUtil.timeAndDate(time);
                                    fileSize = BitmapUtils.formatMegabytes(BitmapUtils.getFileSize(videoPath));
                                } finally {
                                    // Released in finally so the retriever is freed even when
                                    // extraction throws.
                                    media.release();
                                }
                                // The preview is updated before the upload starts, so the new
                                // video shows even if the upload later fails.
                                worksInfoHeader.updateVideo(videoPath, videoFirstPicPath, duration);
                                if (uploader == null) {
                                    uploader = new UpLoadManager(null, this);
                                }
                                // The result arrives in onComplete, which may be called off the
                                // main thread.
                                uploader.resumeUpload(videoPath, videoName, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ShowDialog.dismissDialog();
                            StaticClass.showToast2(this, "上传失败");
                        }
                    }
                    break;
                // A gallery pick only updates the preview; it starts no upload and leaves
                // videoUrl, duration and fileSize unchanged.
                case VIDEONATIVE:
                    VideoBean videoBean = (VideoBean) data.getSerializableExtra("VideoBean");
                    if (videoBean != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        android.provider.MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoBean.getId(), android.provider.MediaStore.Images.Thumbnails.MINI_KIND, options);
                        worksInfoHeader.updateVideo(videoBean.getPath(), videoBean.getLogo(), videoBean.getDuration());
                    }
                    break;
                // The edited declaration is written back to the profile header, where onComplete
                // later reads it for the save request.
                case DECLARTIONINTENT:
                    String declarationInfo = data.getStringExtra(UpdateDeclarationActivity.DECLARATION);
                    userInfoHeader.setDeclarationContent(declarationInfo);
                    break;
            }
        }
    }

    @Override
    public void onComplete(final boolean isSuccess, final String result) {
        // Switches to the UI thread because both branches touch views, dialogs and toasts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // userId is sent as childId, so the entry is saved under the page owner; the
                    // title is read from the works header at this moment.
                    upLoadVideo(userId, userInfoHeader.getDeclarationContent(), worksInfoHeader.getWorksTitle(), videoUrl, duration, fileSize);
                } else {
                    ShowDialog.dismissDialog();
                    StaticClass.showToast2(UserInfoActivity.this, "上传失败");
                }

            }
        });

    }

    /**
     * 获取个人信息
     */
    protected void loadInfo() {
        // childId is added only when a current child exists, while otherId always carries the
        // page's userId.
        RequestMap map = new RequestMapChild(this);
        map.put("m", "getWorkInfo");
        if (userInfoItem != null) {
            map.put("childId", userInfoItem.getChildId());
        }
        map.put("otherId", userId);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "sp", map, requestListener, false, 30000, 1, LOADINFO);
    }

    /**
     * 上传作品
     */
    protected void upLoadVideo(String childId, String enounce, String title, String videoUrl, String duration, String size) {
        // Called only from onComplete after a successful upload; format is fixed to ".mp4" to
        // match the uploaded file name.
        RequestMap map = new RequestMapChild(this);
        map.put("m", "saveWorkInfo");
        map.put("childId", childId);
        map.put("enounce", enounce);
        map.put("title", title);
        map.put("videoUrl", videoUrl);
        map.put("duration", duration);
        map.put("format", ".mp4");
        map.put("size", size);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "sp", map, requestListener, false, 30000, 1, SAVEINFO);
    }

    /**
     * One listener serves both requests; the `what` tag decides how the body is parsed.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onSuccess(String bean, Map<String, String> changedHeaders, String url, int what) {
            // The progress dialog is dismissed on every successful reply, before validation.
            ShowDialog.dismissDialog();
            try {
                if (null != bean) {
                    JsonValidator validator = new JsonValidator();
                    boolean isValid = validator.validate(bean);
                    // Bodies that fail validation are skipped without any message to the user.
                    if (isValid) {//验证json数据的正确性
                        JsonReader reader = new JsonReader(new StringReader(bean));
                        switch (what) {
                            case LOADINFO:
                                UserInfoResponse userInfoResponse = gson.fromJson(reader, UserInfoResponse.class);
                                if (userInfoResponse != null && userInfoResponse.getData() != null) {
                                    userInfo = userInfoResponse.getData();
                                    // Edit rights use the same own-page check as init.
                                    userInfoHeader.setData(userInfo, userInfoItem != null && userInfoItem.getChildId().equals(userId));
                                    worksInfoHeader.setData(userInfo, userInfoItem != null && userInfoItem.getChildId().equals(userId));
                                }
                                break;
                            case SAVEINFO:
                                SpecialRecommendResponse recommendResponse = gson.fromJson(reader, SpecialRecommendResponse.class);
                                break;
                        }
                    }
                }
            } catch (JsonIOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String volleyError, String bean, int what) {
            // A network error dismisses the dialog, shows a toast and stops any pull animation.
            ShowDialog.dismissDialog(UserInfoActivity.this);
            StaticClass.showToast2(UserInfoActivity.this, "网络连接异常，请稍后重试");
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    };

}
