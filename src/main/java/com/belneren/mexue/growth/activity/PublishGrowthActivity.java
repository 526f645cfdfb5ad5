/*
 * Android screen for composing and publishing a growth post made of either pictures or one video,
 * plus a growth type, an optional topic and activity, and a visible range. requestGranted seeds
 * the widgets from the PublishGrowthBean passed in the intent and starts two presenters whose
 * callbacks fill the type widget and the range list. Tapping the publish text runs
 * onClickDescView, which checks the input and then uploads the video through UploadManager
 * (answered in onResult) or prepares and uploads the pictures through ImageUploadManager (answered
 * in onUploadFinished). Both paths end in submitPublish, which fills the bean and hands it to the
 * submit presenter, and onPublishSuccess then broadcasts the new post and closes the screen. The
 * /compressImage and /compressFilterImage directories are shared working state: they are cleared
 * on start and in onDestroy, and the listing of /compressImage is what gets uploaded when filters
 * are in use.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.callback.PublishCallback;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.bean.PublishGrowthRankBean;
import com.belneren.mexue.main.bean.PublishGrowthTypeBean;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.main.presenter.GrowthPublishPresenter;
import com.belneren.mexue.main.presenter.GrowthTagPresenter;
import com.belneren.mexue.main.view.PublishGrowthView;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.PublishGrowthResponse;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.topic.activity.TopicSearchActivity;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.upload.PublishGrowthPresenter;
import com.belneren.mexue.util.FilterHelper;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.KeyboardUtils;
import com.belneren.mexue.util.MediaFileUtil;
import com.belneren.mexue.util.PlaceholderUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.UploadManager;
import com.belneren.mexue.widget.PublishGrowthTypeWidget;
import com.belneren.mexue.widget.popu.NormalManagerPopu;
import com.belneren.mexue.widget.publish.PublishPicView;
import com.belneren.mexue.widget.publish.PublishVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 成长发布页面
 */
public class PublishGrowthActivity extends BaseActivity implements
        PublishCallback,UploadCallback, PublishGrowthView,
        UploadManager.UploadResultCallback,UploadManager.UploadProgressCallback {

    @BindView(R.id.topic_view)
    TextView topicView; //话题
    @BindView(R.id.topic_container)
    LinearLayout topicContainer;
    @BindView(R.id.activitys_view)
    TextView activitysView; //互动
    @BindView(R.id.activitys_container)
    LinearLayout activitysContainer;
    @BindView(R.id.pic_view)
    PublishPicView picView; //图片
    @BindView(R.id.video_view)
    PublishVideoView videoView; //视频
    @BindView(R.id.publish_growth_type_view)
    PublishGrowthTypeWidget publishGrowthTypeWidget; //选择成长类型
    @BindView(R.id.content_edit)
    EditText contentEdit; //发布内容

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; picture
     * picker results are matched there under the literal code 1.
     */
    public static final int REQUEST_TOPIC = 0x02;
    public  static  final   int REQUEST_ACTIVITY=0x03;
    public static final  int REQUEST_VIDEO=0x04;
    public static final  int  REQUEST_PICTURE_EDIT=0x05;
    private PublishGrowthBean publishBean; //发布对象
    /**
     * True once the files under /compressImage stand for the current pictures. It is set by the
     * drawable path, the filter thread and onUploadStateChanged, reset when new pictures are
     * picked or filters change, and passed to compressAndUpload.
     */
    private boolean imageCompressed; //图片是否已压缩
    /**
     * Set by onResult after a successful video upload, so a second publish tap goes straight to
     * submitPublish without uploading again.
     */
    private boolean videoUploaded;
    /**
     * Cleared when the bean arrives with a topic title, and the activity flag below when it
     * arrives with an activity name; a cleared flag stops the row from opening its chooser.
     */
    private boolean topicEditable = true;
    private boolean  activityEditable=true;

    private PublishGrowthPresenter growthSubmitter;
    private GrowthTagPresenter typeLoader;
    private GrowthPublishPresenter rankLoader;

    private ImageUploadManager picUploader;
    private UploadManager videoUploader;

    /**
     * Filled in requestGranted for a server-side image or by onUploadFinished. submitPublish reads
     * it for the joined image ids, and onPublishSuccess reads it to build the broadcast picture
     * list.
     */
    private LinkedList<UpLoadFileBean> uploadFiles;//图片上传完成存储数据
    /**
     * Both URL buffers are built in submitPublish for video posts and read again in
     * onPublishSuccess for the broadcast, so they are set only on the video path.
     */
    private StringBuffer videoUrlBuffer; //视频上传
    private StringBuffer compressedVideoUrlBuffer;


    @BindView(R.id.range_view)
    TextView rangeView; //选择可见范围
    @BindView(R.id.range_container)
    LinearLayout rangeContainer;
    /**
     * True when the pictures are already on the server, so publishing submits directly without
     * compressing or uploading.
     */
    private boolean hasExistingImages;
    private NormalManagerPopu rankPopup; //范围popup
    /**
     * Starts as the user's class in requestGranted and is replaced by the first loaded range or by
     * a popup choice. An entry with an empty id makes the post private in submitPublish.
     */
    private PublishGrowthRankBean selectedRank; //选中的可见范围
    private List<PublishGrowthRankBean> rankList = new ArrayList<>(); //可发布范围
    /**
     * 创建发布成长页面的Intent
     */
    public static Intent newIntent(Context context, PublishGrowthBean publishBean) {
        Intent intent = new Intent(context, PublishGrowthActivity.class);
        // Each file path becomes a PicShowBean appended to the bean's existing show list, which
        // requestGranted later hands to the picture view.
        if(publishBean.getFilePaths()!=null&&publishBean.getFilePaths().size()>0){
            for (int i=0;i<publishBean.getFilePaths().size();i++){
                PicShowBean bean=new PicShowBean();
                bean.setImgUrl(publishBean.getFilePaths().get(i));
                publishBean.getPicShowBeans().add(bean);
            }
        }
        intent.putExtra("publishGrowthBean", publishBean);
        return intent;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_growth);
        // The back arrow is hidden and the left text reads cancel and leads to the exit dialog;
        // the right-side text is the publish button handled in onClickDescView.
        setVisibility(backView, View.GONE);
        setLeftDescText(R.string.cancel);
        setTitle(getResources().getString(R.string.publish_growth_title));
        setDescText(getResources().getString(R.string.schedule_publish));
        // The uploader and presenters get this activity as their callback target and must exist
        // before requestGranted, which starts the loads.
        picUploader = new ImageUploadManager(this);
        growthSubmitter = new PublishGrowthPresenter(this);
        typeLoader = new GrowthTagPresenter(this);
        rankLoader=new GrowthPublishPresenter(this);
        requestGranted();
    }

    @Override
    public void requestGranted() {
        super.requestGranted();
        //删除缓存目录
        ImageUtil.deleteRecursively(ImageUtil.getAppDir("/compressImage"));
        ImageUtil.deleteRecursively(ImageUtil.getAppDir("/compressFilterImage"));
        // A missing extra yields an empty bean, so every later getter works on defaults instead of
        // null.
        publishBean = (PublishGrowthBean) getIntent().getSerializableExtra("publishGrowthBean");
        if (publishBean == null)
            publishBean = new PublishGrowthBean();
        // A native video path puts the screen in video mode: the picture grid is hidden and the
        // preview width is the screen width minus 110dp.
        if (!TextUtils.isEmpty(publishBean.getVideoNativePath())) {
            picView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoDateSource(publishBean.getVideoNativePath(),
                    publishBean.getVideoWH(),
                    ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 110f));
        }else{
            videoView.setVisibility(View.GONE);
            picView.setVisibility(View.VISIBLE);

            // Image ids mean the picture is already on the server; it is shown through its OSS URL
            // and marked as not needing compression or upload.
            if(!TextUtils.isEmpty(publishBean.getImgIds())){
                hasExistingImages=true;//后台取出的图片没有压缩
                PicShowBean bean=new PicShowBean();
                bean.setImgUrl(ImageUrlUtils.toGrowthOssUrl(publishBean.getImgIds()));
                publishBean.getPicShowBeans().add(bean);
                picView.setData(publishBean.getPicShowBeans(),4,1);

                // uploadFiles is pre-filled with the server ids and a fixed 750×750 size, so
                // submitPublish and onPublishSuccess can use it without an upload.
                uploadFiles = new LinkedList<>();
                UpLoadFileBean  bean1=new UpLoadFileBean();
                bean1.setFileId(publishBean.getImgIds());
                bean1.setViewImgId(publishBean.getViewImgIds());
                bean1.setImgUrl(publishBean.getImgIds());
                bean1.setViewImgUrl(publishBean.getViewImgIds());
                bean1.setImageWidth(750);
                bean1.setImageHeight(750);
                uploadFiles.add(bean1);
            }else{
                // A drawable resource is decoded and saved into the just-cleared /compressImage,
                // so listing that directory yields exactly this one file as the picture list,
                // already counted as compressed.
                if (publishBean.getDrawable()>0){
                    ImageUtil.saveBitmap("/compressImage","", BitmapFactory.decodeResource(getResources(), publishBean.getDrawable()));
                    imageCompressed = true;
                    List<String> files = ImageUtil.listFilePaths("/compressImage");
                    for (int i = 0;i < files.size();i++){
                        PicShowBean bean = new PicShowBean();
                        bean.setImgUrl(files.get(i));
                        publishBean.getPicShowBeans().add(bean);
                    }
                    picView.setData(publishBean.getPicShowBeans(),4,1);
                }else {
                    // Otherwise filtering is switched off and the bean's pictures are shown as
                    // they are.
                    picView.setImageFilter(false);
                    picView.setData(publishBean.getPicShowBeans(),4, 9);
                }
            }
        }
        // This loading dialog is dismissed in onGrowthTypesLoaded once the growth types arrive.
        showSmallDialog();

        //获取成长分类
        typeLoader.loadGrowthTags();
        //获取可见范围
        rankLoader.loadPublishGrowth();


        if (!TextUtils.isEmpty(publishBean.getContent())) {
            // The content is trimmed and the cursor placed at its end.
            String content = publishBean.getContent().toString().trim();
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }
        topicView.setText(publishBean.getTopicTitle());
        activitysView.setText(publishBean.getActivitysName());
        // A topic or activity that came with the bean locks its row, so onClick will not open the
        // chooser.
        if (!TextUtils.isEmpty(publishBean.getTopicTitle())) {
            topicEditable = false;
        }
        if(!TextUtils.isEmpty(publishBean.getActivitysName()))
            activityEditable=false;
        //初始化可见范围
        selectedRank = new PublishGrowthRankBean();
        selectedRank.setSelect(true);
        selectedRank.setId(UserInformation.getInstance().getClassId());
        selectedRank.setName(UserInformation.getInstance().getGradeName() + UserInformation.getInstance().getClassName());
        rangeView.setText(selectedRank.getName());

        //      输入可滚动事件
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    @OnClick({R.id.activitys_container, R.id.topic_container, R.id.range_container})
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden before any chooser or popup opens.
        KeyboardUtils.hideSoftInput(this, contentEdit);
        switch (v.getId()) {
            case R.id.topic_container:
                if (topicEditable) {
                    startActivityForResult(TopicSearchActivity.newIntent(this), REQUEST_TOPIC);
                    StatUtils.logConfiguredEvent("publishGrowth_addTopic");

                }
                break;
            case R.id.activitys_container:
                if(activityEditable)
                {
                    startActivityForResult(TeamFeedBackHotActivitysActivity.newIntent(this,publishBean.getActivitysId()),REQUEST_ACTIVITY);
                    StatUtils.logConfiguredEvent("publishGrowth_addActivity");
                }

                break;
            case R.id.range_container:
                // The popup is built once on the first tap with the list available then, and
                // reused on later taps; an empty list shows nothing.
                if (rankList != null && rankList.size() > 0) {
                    if (rankPopup == null) {
                        rankPopup = new NormalManagerPopu<>(this, rankList, new NormalManagerPopu.IListener() {
                            @Override
                            public void onItemClicked(Object data, int position) {
                                gotoNextTab((PublishGrowthRankBean) data, position);
                            }
                            public void gotoNextTab(PublishGrowthRankBean data, int position) {
                                // Tapping the entry already selected does nothing. An enabled
                                // entry becomes selectedRank and the select flags are moved so
                                // only its position is set, while a disabled grade or school entry
                                // only shows a toast.
                                if (!data.isSelect()) {
                                    if(data.isEnable()){
                                        selectedRank = data;
                                        rangeView.setText(selectedRank.getName());
                                        for (int i = 0 ; i < rankPopup.getAdapter().getCount(); i++) {
                                            PublishGrowthRankBean tab = (PublishGrowthRankBean) rankPopup.getAdapter().getItem(i);
                                            if (position == i) {
                                                tab.setSelect(true);
                                            } else {
                                                tab.setSelect(false);
                                            }
                                        }
                                        rankPopup.getAdapter().notifyDataSetChanged();
                                    }else{
                                        if("grade".equals(data.getValue())){
                                            ToastUtil.showToast(R.string.publish_rank_class_file);
                                        }else if("school".equals(data.getValue())){
                                            ToastUtil.showToast(R.string.publish_rank_school_file);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    rankPopup.show();
                }
                // The event is logged on every tap of the range row, even when no popup opens.
                StatUtils.logConfiguredEvent("publishGrowth_releaseScope");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        KeyboardUtils.hideSoftInput(this, contentEdit);
        // Growth type 1 takes the video path; any other value takes the picture path.
        if (1 == publishBean.getGrowthType()) {
            if (TextUtils.isEmpty(videoView.getVideoNativePath())) {
                ToastUtil.showToastText(this, getResources().getString(R.string.select_video));
                return;
            }

            // The range is checked on both paths because submitPublish reads selectedRank.getId()
            // without a null check.
            if(selectedRank==null){
                ToastUtil.showToast(getResources().getString(R.string.select_publish_range));
                return;
            }
            // The video upload manager is created on first use with this activity as its result
            // callback.
            if (this.videoUploader == null) {
                this.videoUploader = new UploadManager(null, this);
            }
            showSmallDialog();

            try {
                if (videoUploaded) {
                    submitPublish();
                } else {
                    // Uploads the native file under its name and a second name from
                    // MediaFileUtil.optName; the outcome arrives in onResult.
                    videoUploader.upload(videoView.getVideoNativePath(), videoView.getVideoName(),
                            MediaFileUtil.optName(videoView.getVideoName()),
                            1, videoView.getVideoFormat(), publishBean.isRecord(), 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if ((picView.getData() == null || picView.getData().size() == 0)) {
                ToastUtil.showToast(getResources().getString(R.string.select_image));
                return;
            }
            if(selectedRank==null){
                ToastUtil.showToast(getResources().getString(R.string.select_publish_range));
                return;
            }
            showSmallDialog();
            // Server-side pictures need no upload, so the bean is submitted as it stands.
            if(hasExistingImages){
                submitPublish();
            }
            else {
                // Emptying the uploader's list first keeps a retry from adding to the files of an
                // earlier attempt.
                picUploader.clearFileList();
                final List<String> paths = new ArrayList<>();
                // With filtering off, the shown paths are passed as they are and compressAndUpload
                // is told whether they are already compressed.
                if (!picView.isImageFilter()){
                    for (int i = 0;i < picView.getData().size();i++)
                        paths.add(picView.getData().get(i).getImgUrl());
                    picUploader.compressAndUpload(this, "/mobile/api/growth", "uploadImg", paths, imageCompressed);
                }else {
                    // With filtering on, a worker thread writes every picture not yet in
                    // /compressImage into it. Unfiltered ones (type 0) are copied, keeping their
                    // name when they come from /compressFilterImage, and filtered ones are
                    // rendered by FilterHelper and compressed. The UI thread then uploads whatever
                    // /compressImage lists.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            List<PicShowBean> showBeans = picView.getData();
                            for (int i = 0;i < picView.getData().size();i++){
                                if (!ImageUtil.contains("/compressImage",picView.getData().get(i).getImgUrl())){
                                    if (picView.getData().get(i).getFilterStyleType() == 0){
                                        if (ImageUtil.contains("/compressFilterImage",picView.getData().get(i).getImgUrl())){
                                            ImageUtil.saveBitmap("/compressImage", ImageUtil.getFileName(picView.getData().get(i).getImgUrl()),
                                                    ImageUtil.loadBitmap(picView.getData().get(i).getImgUrl()));
                                        }else {
                                            ImageUtil.saveBitmap("/compressImage", "", ImageUtil.loadBitmap(picView.getData().get(i).getImgUrl()));
                                        }
                                    }else {
                                        Bitmap bit = FilterHelper.loadFilteredBitmap(PublishGrowthActivity.this,
                                                picView.getData().get(i).getImgUrl(),
                                                picView.getData().get(i).getFilterStyleType());
                                        ImageUtil.saveBitmap("/compressImage", ImageUtil.getFileName(picView.getData().get(i).getImgUrl()),
                                                ImageUtil.compressBitmap(bit));
                                    }
                                }
                            }
                            imageCompressed = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    picUploader.compressAndUpload(PublishGrowthActivity.this,"/mobile/api/growth",
                                            "uploadImg",
                                            ImageUtil.listFilePaths("/compressImage"), imageCompressed);
                                }
                            });
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onUploadStateChanged(boolean imageCompressed) {
        // The uploader reports whether the files are now compressed, so a retry does not compress
        // them again.
        this.imageCompressed = imageCompressed;
    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> uploadFiles, boolean hasExistingImages) {
        // Taking the flag from the uploader decides whether a later publish tap uploads again or
        // submits directly.
        this.uploadFiles = uploadFiles;
        this.hasExistingImages=hasExistingImages;
        submitPublish();
    }

    private void submitPublish() {
        // The text is assembled by buildContent from the activity, topic, edited text and regular
        // content.
        publishBean.setContent(buildContent());
        //设置发布范围
        if(!TextUtils.isEmpty(selectedRank.getId())){
            publishBean.setIsPrivate("0");
            publishBean.setClassIds(selectedRank.getId());
        }else{
            publishBean.setIsPrivate("1");
        }
        publishBean.setTagIds(publishGrowthTypeWidget.getSectionTagId());
        // Type 0 sends the joined file ids and view ids from uploadFiles. Type 1 builds the video
        // URL from a fixed base, the video name and its format, and the compressed URL from the
        // optName form of the name with ".mp4". Other types leave the media fields unchanged.
        switch (publishBean.getGrowthType()) {
            case 0:
                publishBean.setImgIds(picUploader.joinFileIds(uploadFiles));
                publishBean.setViewImgIds(picUploader.joinViewImgIds(uploadFiles));
                break;
            case 1:
                videoUrlBuffer = new StringBuffer();
                videoUrlBuffer.append("https://video-cdn.example/").append("")
                        .append(videoView.getVideoName()).append(".").append(videoView.getVideoFormat());
                compressedVideoUrlBuffer = new StringBuffer();
                compressedVideoUrlBuffer.append("https://video-cdn.example/").append("")
                        .append(MediaFileUtil.optName(videoView.getVideoName())).append(".").append("mp4");

                publishBean.setVideoUrl(videoUrlBuffer.toString());
                publishBean.setCompressedVideoUrl(compressedVideoUrlBuffer.toString());
                publishBean.setVideoDuration(videoView.getVideoDuration());
                publishBean.setVideoWH(videoView.getVideoWHScale());
                break;
        }
        // The answer arrives in onPublishSuccess.
        growthSubmitter.publishGrowth(publishBean);
    }

    @Override
    public void onPublishSuccess(Response<PublishGrowthResponse> response) {

        // An empty channel falls to "default"; the two named channels set RESULT_OK for the
        // caller.
        switch (!TextUtils.isEmpty(publishBean.getChannel())?publishBean.getChannel():"default"){
            case "windows_team_built":
                setResult(RESULT_OK);
            case "evaluate":
                setResult(RESULT_OK);
            default:
                break;
        }
        // The broadcast with action "parent_send_growth" carries the new post as a HomeItemBean
        // built from the user's profile, the bean and the server record.
        Intent growthPublishIntent = new Intent("parent_send_growth");
        HomeItemBean bean = new HomeItemBean();
        bean.setUserId(UserInformation.getInstance().getUserId());
        bean.setPhotoUrl(UserInformation.getInstance().getPhotoUrl());
        // Cell name format: child name, then grade and class in parentheses, as in
        // "<child>(<grade><class>)".
        bean.setCellName(new StringBuffer().append(UserInformation.getInstance().getChildName()).append("(")
                .append(UserInformation.getInstance().getGradeName())
                .append(UserInformation.getInstance().getClassName()).append(")").toString());
        // Without a returned record, the created time and record id stay unset.
        if(response.getData().getRecord()!=null){
            bean.setCreatedTime(response.getData().getRecord().getCreatedTime());
            bean.setRecordId(response.getData().getRecord().getId());
        }

        bean.setUserType("3");
        bean.setContentType(publishBean.getGrowthType());
        bean.setContent(PlaceholderUtil.replacePlaceholders(publishBean.getContent()));
        bean.setYpId(publishBean.getActivitysId());
        bean.setYpTitle(publishBean.getActivitysName());
        bean.setYpDetailUrl(publishBean.getYpDetailUrl());
        bean.setTagIds(publishGrowthTypeWidget.getSectionTagId());
        bean.getTags().add(publishGrowthTypeWidget.getSectionTagName());
        // The private flag follows the same rule as in submitPublish, and a public post also
        // carries the range's value.
        if(!TextUtils.isEmpty(selectedRank.getId())){
            bean.setIsPrivate("0");
            bean.setRank(selectedRank.getValue());
        }else{
            bean.setIsPrivate("1");
        }
        // Video posts reuse the URLs built in submitPublish; picture posts copy each uploaded
        // file's URL, view URL and size.
        if (1 == publishBean.getGrowthType()) {
            bean.setNativeVideoUrl(videoView.getVideoNativePath());
            bean.setVideoUrl(videoUrlBuffer.toString());
            bean.setCompressedVideoUrl(compressedVideoUrlBuffer.toString());
            bean.setVideoDuration(videoView.getVideoDuration());
            bean.setVideoWH(videoView.getVideoWHScale());
        } else {
            List<PicShowBean> picBean = new ArrayList<>();
            for (UpLoadFileBean imgbean :
                    uploadFiles) {
                PicShowBean showBean = new PicShowBean();
                showBean.setUrl(imgbean.getImgUrl());
                showBean.setVUrl(imgbean.getViewImgUrl());
                showBean.setImageWidth(imgbean.getImageWidth());
                showBean.setImageHeight(imgbean.getImageHeight());
                picBean.add(showBean);
            }
            bean.setImages(picBean);
        }
        growthPublishIntent.putExtra("growthBean", bean);
        growthPublishIntent.putExtra("growthSource","growthPublish");
        sendBroadcast(growthPublishIntent);
        dismissSmallDialog();
        // A reward greater than 0 shows "+N" in a custom toast for 2000 ms; any other case shows
        // the server message.
        if (response.getData().isIntegralReward()){
            if (response.getData().getIntegral() > 0){
                ToastUtil.showCustomToast("发成长",  "+"+String.valueOf(response.getData().getIntegral()), 2000);
            }else {
                ToastUtil.showToast(response.getMsg());
            }
        }else {
            ToastUtil.showToast(response.getMsg());
        }
        // The screen closes only after the broadcast and the toast.
        finish();
    }

    @Override
    public void getNetFail(int requestCode, String msg) {
        super.getNetFail(requestCode, msg);
        // For request code 1 the grid is rebuilt from the files in /compressImage, so it shows the
        // compressed copies; an empty or missing listing leaves the grid empty.
        if (requestCode == 1){
            picView.getData().clear();
            List<String> vp = ImageUtil.listFilePaths("/compressImage");
            if (vp == null || vp.isEmpty()) {
                picView.notifyDataSetChanged();
                return;
            }
            for (int i = 0;i < vp.size();i++){
                PicShowBean pbean = new PicShowBean();
                pbean.setImgUrl(vp.get(i));
                picView.getData().add(pbean);
            }
            picView.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data returns here, before the cancel handling below as well.
        if(data==null)
            return;
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_TOPIC:
                        topicView.setText(data.getStringExtra("topic"));
                        break;
                    case REQUEST_ACTIVITY:
                        TeamFeedBackHotActivitysBean ypIdBean=(TeamFeedBackHotActivitysBean)data.getSerializableExtra("beankey");
                        if(ypIdBean!=null){
                            StringBuffer buffer=new StringBuffer();
                            // The activity title is wrapped in ※ marks, and buildContent puts this
                            // text at the front of the post content.
                            buffer.append("※").append(ypIdBean.getActivityTitle()).append("※");
                            activitysView.setText(buffer);
                            publishBean.setActivitysId(ypIdBean.getActivityId());
                            publishBean.setActivitysName(ypIdBean.getActivityTitle());
                            publishBean.setYpDetailUrl(ypIdBean.getYpDetailUrl());
                        }
                        break;
                    case REQUEST_VIDEO:
                        // The video size string is passed to the preview only for recorded videos;
                        // the preview width is the screen width minus 110dp (55dp on each side).
                        publishBean.setVideoNativePath(data.getStringExtra("video_path"));
                        publishBean.setVideoWH(data.getStringExtra("videoWH"));
                        publishBean.setRecord(data.getBooleanExtra("isRecord",false));

                        if (!TextUtils.isEmpty(publishBean.getVideoNativePath())) {
                            videoView.setDeleteStateState(0);
                            videoView.setVideoDateSource(publishBean.getVideoNativePath(),
                                    publishBean.isRecord()?publishBean.getVideoWH():"",
                                    ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 55) * 2);
                        }
                        break;
                    // Picked pictures are appended to the grid, and the compressed flag is cleared
                    // so the next upload compresses them.
                    case 1: {
                        imageCompressed=false;
                        ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                        if (resultList != null && resultList.size()>0){
                            List<PicShowBean> showBeans = new ArrayList<>();
                            for (int i = 0;i < resultList.size();i++){
                                PicShowBean bean = new PicShowBean();
                                bean.setImgUrl(resultList.get(i));
                                showBeans.add(bean);
                            }
                            picView.addPics(showBeans);
                        }
                        break;
                    }
                    // The editor returns the full list, compared by index with the current one, so
                    // it must not be longer than the shown list. A changed URL or a changed filter
                    // type triggers a reload.
                    case REQUEST_PICTURE_EDIT: {
                        List<PicShowBean> showBeans = (List<PicShowBean>) data.getSerializableExtra("urls");
                        boolean notifyChanges = false;
                        boolean list = false;
                        for (int i = 0;i < showBeans.size();i++){
                            if (!picView.getData().get(i).getImgUrl().equals(showBeans.get(i).getImgUrl())){
                                notifyChanges = true;
                            }
                            if (picView.getData().get(i).getFilterStyleType() != showBeans.get(i).getFilterStyleType()){
                                list = true;
                            }
                        }
                        // When filters changed, the old renders in /compressImage are deleted,
                        // because the filter path uploads everything that directory lists.
                        if (list && imageCompressed){
                            ImageUtil.deleteRecursively(ImageUtil.getAppDir("/compressImage"));
                            imageCompressed = false;
                        }
                        if (notifyChanges || list){
                           picView.getData().clear();
                           picView.addPics(showBeans);
                        }
                        break;
                    }
                }
                break;
            // When the picture editor is cancelled, each entry not already inside
            // /compressFilterImage takes the cached filter file of its own name, if there is one.
            case RESULT_CANCELED:
                if (requestCode == REQUEST_PICTURE_EDIT){
                    List<String> compressFilterList = ImageUtil.listFilePaths("/compressFilterImage");
                    boolean isNotify = false;
                    for (int i = 0;i < picView.getData().size();i++){
                        // Candidate path is the filter directory plus the entry's file name; an
                        // entry ending in "a.jpg" is matched against "<compressFilterImage>/a.jpg"
                        // in the listing.
                        String path = new File(ImageUtil.getAppDir("/compressFilterImage"), ImageUtil.getFileName(picView.getData().get(i).getImgUrl())).getAbsolutePath();
                        if (!picView.getData().get(i).getImgUrl().contains("/compressFilterImage") && compressFilterList.contains(path)) {
                            picView.getData().get(i).setImgUrl(path);
                            isNotify = true;
                        }
                    }
                    if (isNotify)
                        picView.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Parts are joined without separators in the order activity, topic, edited text, regular
     * content, and the result is trimmed. For example, "※Run※" and "hello" give "※Run※hello", and
     * all-empty parts give "".
     */
    private String buildContent() {
        StringBuffer builder = new StringBuffer();
        if(!TextUtils.isEmpty(activitysView.getText().toString().trim())){
            builder.append(activitysView.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(topicView.getText()))
           builder.append(topicView.getText().toString().trim());
        //获取用户编辑的内容
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            builder.append(contentEdit.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(publishBean.getRegularContent())){
            builder.append(publishBean.getRegularContent());
        }
        if(!TextUtils.isEmpty(builder)){
            String temp= builder.toString();
            return temp.trim();
        }
        else
            return "";
    }

    @Override
    public void onGrowthTypesLoaded(List<PublishGrowthTypeBean> typeList) {
        // Closes the dialog opened in requestGranted; the widget preselects the bean's tag ids.
        dismissSmallDialog();
        publishGrowthTypeWidget.setData(typeList, publishBean.getTagIds());
    }

    @Override
    public void onGrowthRankLoaded(List<PublishGrowthRankBean> list) {
        // "isprivate" and "classes" entries are enabled, and the class entry is also marked
        // selected and given the user's class id and name. Other entries keep the flags they
        // arrived with, and an empty list keeps the default range.
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                if("isprivate".equals(list.get(i).getValue()))
                {
                    list.get(i).setEnable(true);
                }
                if("classes".equals(list.get(i).getValue())){

                    list.get(i).setEnable(true);
                    list.get(i).setSelect(true);
                    list.get(i).setId(UserInformation.getInstance().getClassId());
                    list.get(i).setName(UserInformation.getInstance().getGradeName()
                            + UserInformation.getInstance().getClassName());
                }
            }
            rankList=list;

            // The first entry becomes the range whatever its select flag.
            selectedRank = rankList.get(0);
            rangeView.setText(selectedRank.getName());
        }

    }

    @Override
    protected void onClickLeftDescView() {
        super.onClickLeftDescView();
        // Cancel asks for confirmation instead of closing at once.
        showExitDialog();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back is consumed here and opens the same exit dialog.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog(){
        NormalRemindDialog normalRemindDialog = new NormalRemindDialog(this, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        // Only the confirm button closes the screen; any other button just
                        // dismisses the dialog.
                        finish();

                        break;
                    default:
                        break;
                }
            }
        });
        normalRemindDialog.setTitleRes(R.string.reminder).setContentRes(R.string.cancel_send).setSureTextRes(R.string.determine).show();

    }

    @Override
    protected void onDestroy() {
        // The cache directories are cleared before the view and presenters are released.
        ImageUtil.deleteRecursively(ImageUtil.getAppDir("/compressImage"));
        ImageUtil.deleteRecursively(ImageUtil.getAppDir("/compressFilterImage"));
        picView.onDestroy();
        super.onDestroy();
        picUploader.dispose();
        growthSubmitter.dispose();
        typeLoader.dispose();
        rankLoader.dispose();
    }

    @Override
    public void onUploadProgress(int curr, int total) {

    }

    @Override
    public void onResult(final boolean success, String message) {
        // The callback is posted to the UI thread before touching views. Success sets
        // videoUploaded and submits; on failure the flag stays false, so the next tap uploads
        // again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    videoUploaded = success;
                    submitPublish();
                } else {
                    ToastUtil.showToast(R.string.net_error);
                    dismissSmallDialog();
                }
            }
        });
    }

    @Override
    public void onProgress(final long current, final long total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> res) {

    }
}
