/*
 * Fills the header of a growth post detail screen from a HomeItemBean: author avatar and badges by
 * user type, name, first tag, time, text, and praise and comment counts. It then shows either a
 * video preview or an image grid. Grid geometry comes from three pixel sizes computed once in init
 * and applied per image count in setPicData. setVideoData sizes the video box from a
 * "width,height" string. Praise, comment and edit-icon taps go through onClick to the listener,
 * while image and video taps open their own activities directly.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.main.adapter.PicShowAdapter2;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.playvideo.VideoPlayActivity;

import java.util.ArrayList;

public class GrowthDetailHeader extends BaseView {

    @BindView(R.id.user_logo)
    ImageView userLogoView;
    @BindView(R.id.user_name)
    TextView userNameView;
    @BindView(R.id.class_view)
    TextView userClassView;
    @BindView(R.id.type_view)
    ImageView typeView;
    @BindView(R.id.content_view)
    MexueUrlTextView contentView;
    @BindView(R.id.video_container)
    RelativeLayout videoContainer;
    @BindView(R.id.video_logo)
    ImageView videoLogoView;
    @BindView(R.id.video_start_btn)
    ImageView videoStartBtn;
    @BindView(R.id.gridview)
    NoScrollGridView mGridView;
    @BindView(R.id.send_time)
    TextView sendTimeView;

    @BindView(R.id.praise_container)
    LinearLayout praiseContainerView;
    @BindView(R.id.praise_logo)
    ImageView praiseLogoView;
    @BindView(R.id.praise_count)
    TextView praiseCountView;

    @BindView(R.id.comment_container)
    LinearLayout commentContainerView;
    @BindView(R.id.comment_logo)
    ImageView commentLogoView;
    @BindView(R.id.comment_count)
    TextView commentCountView;

    @BindView(R.id.teacher_type)
    ImageView teacherType;

    /**
     * When this is null, onClick drops the praise, comment and edit taps.
     */
    private OnGrowthDetailHeaderClickListener listener;

    /**
     * Installed by init. setPicData swaps in a new adapter for each post, and the video path
     * removes the adapter entirely.
     */
    private PicShowAdapter2 mAdapter;
    /**
     * PICWIDTH is the screen width minus 15dp on each side, PICDISTANCE is 5dp, and itemWidth is a
     * third of PICWIDTH after two gaps. For example, on a 1080px screen where 15dp is 45px and 5dp
     * is 15px: PICWIDTH = 990, PICDISTANCE = 15, itemWidth = (990 - 30) / 3 = 320.
     */
    private int PICWIDTH, PICDISTANCE, itemWidth;


    public GrowthDetailHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GrowthDetailHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GrowthDetailHeader(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this after super, so the bound grid must already exist here.
     */
    private void init() {
        mAdapter = new PicShowAdapter2(mContext);
        mGridView.setAdapter(mAdapter);
        PICWIDTH = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 15.0F) * 2;
        PICDISTANCE = ScreenUtils.dip2px(mContext, 5.0F);
        itemWidth = (PICWIDTH - PICDISTANCE * 2) / 3;
    }

    public void setClickTopic(boolean isclick) {
        contentView.setTopicCanClick(isclick);
    }

    /**
     * Each call overwrites only what it touches. Fields with empty or missing data keep what an
     * earlier call set, such as the class tag, time, activity link and title. Switching on a null
     * user type throws NullPointerException, and unknown types leave the avatar and badges as they
     * were.
     */
    public void setData(final HomeItemBean b) {
        //我的个人择屏显示，发布者是自己才显示修改key
        switch (b.getUserType()) {
            // Type "3" hides the teacher badge but leaves the edit icon's visibility as it was.
            case "3":   //学生
                teacherType.setVisibility(View.GONE);
                GlideImageUtils.loadCircle(b.getPhotoUrl(), userLogoView, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
                break;
            // Types "5" and "10" hide both the teacher badge and the edit icon.
            case "5":
            case "10":
                teacherType.setVisibility(View.GONE);
                typeView.setVisibility(View.GONE);
                GlideImageUtils.loadCircle(b.getPhotoUrl(), userLogoView, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
                break;
            case "1":   //老师
                // The edit icon shows only when the logged-in user's id equals the author's id.
                if(UserInformation.getInstance().getUserId().equals(b.getUserId())){
                    typeView.setVisibility(View.VISIBLE);
                }else{
                    typeView.setVisibility(View.GONE);
                }
                teacherType.setVisibility(View.VISIBLE);
                GlideImageUtils.loadCircle(b.getPhotoUrl(), userLogoView, R.drawable.teacher_avatar_default, new GlideImageUtils.CircleCropTransformation());
                break;
            default:break;
        }
        userNameView.setText(b.getCellName());
        // getTags must not be null; an empty list keeps the earlier class text.
        if (b.getTags().size() != 0) {
            userClassView.setText(b.getTags().get(0));
        }
        // formatTime runs twice on the same value; an empty result keeps the old time text.
        if (!TextUtils.isEmpty(DateUtils2.formatTime(b.getCreatedTime()))) {
            sendTimeView.setText(DateUtils2.formatTime(b.getCreatedTime()));
        }
        if (!TextUtils.isEmpty(b.getYpDetailUrl()))
            contentView.setActivitysInfoUrl(b.getYpDetailUrl());
        // The title is shown wrapped in ※ marks.
        if (!TextUtils.isEmpty(b.getYpTitle()))
            contentView.setActivitysName("※" + b.getYpTitle() + "※");
        if (!TextUtils.isEmpty(b.getContent())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(b.getContent());
        } else {
            contentView.setVisibility(View.GONE);
        }
        // Counts and liked state go through the public setters, so callers can refresh them later
        // without a full setData.
        setCommentCount(b.getCommentCount());
        setPraiseStyleCount(b.getLikeCount(), b.isLiked());
        // Handlers are set again on every call; setting the same handler again changes nothing.
        typeView.setOnClickListener(this);
        praiseContainerView.setOnClickListener(this);
        commentContainerView.setOnClickListener(this);



        // video or pictures
        if (1 == b.getContentType()) {
            // Content type 1 shows the video box. The grid also loses its adapter and item
            // listener, so a reused header cannot open images from an earlier post.
            videoContainer.setVisibility(VISIBLE);
            mGridView.setVisibility(GONE);
            mGridView.setAdapter(null);
            mGridView.setOnItemClickListener(null);
            setVideoData(b, videoContainer, videoLogoView);
        } else {
            // Any other content type shows the grid; setPicData hides it again when there are no
            // images.
            videoContainer.setVisibility(GONE);
            mGridView.setVisibility(VISIBLE);
            setPicData(b, mGridView);
        }
    }

    /**
     * picture摆放：
     * 一张单列，两张或四张为2列，其余为3列，没有则隐藏。
     * <p>
     * =====================================================================
     * 中间间距为5dp，左右为15dp
     * =====================================================================
     */
    private void setPicData(final HomeItemBean data, NoScrollGridView gridView) {
        // A null or empty image list hides the grid but keeps its old adapter and listener.
        if (data.getImages() == null || data.getImages().size() <= 0) {
            gridView.setVisibility(GONE);
        } else {
            gridView.setVisibility(VISIBLE);
            // A new adapter is made per call, so sizes from an earlier post never carry over. It
            // gets 10dp spacing and the full screen width.
            PicShowAdapter2 picAdapter = new PicShowAdapter2(mContext);
            picAdapter.setSpacing(ScreenUtils.dip2px(mContext, 10.0F));//设置间距

            picAdapter.setScreenWidth(ScreenUtils.getScreenWidth(mContext));
            // This cast requires the grid's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            switch (data.getImages().size()) {
                case 1:
                    params.width = PICWIDTH;
                    gridView.setNumColumns(1);
                    picAdapter.setSpanCount(1);
                    PicShowBean picShowBean = data.getImages().get(0);
                    // A single image with an unknown width or height gets a box two cells plus a
                    // gap wide and no item height. With itemWidth 320 and a 15px gap, that is
                    // 655px.
                    if (picShowBean.getImageWidth() == 0 || picShowBean.getImageHeight() == 0) {
                        params.width = itemWidth * 2 + PICDISTANCE;
                        picAdapter.setItemSize(itemWidth * 2 + PICDISTANCE);
                    } else if (picShowBean.getImageWidth() > picShowBean.getImageHeight()) {//横屏图


                        // Landscape image: the box is two cells plus a gap wide, and the height
                        // follows the aspect ratio. For example, 1200x800 gives 655 * 800 / 1200 =
                        // 436 with integer division.
                        params.width = itemWidth * 2 + PICDISTANCE;

                        picAdapter.setItemSize(itemWidth * 2 + PICDISTANCE);
                        picAdapter.setItemHeight((itemWidth * 2 + PICDISTANCE) * picShowBean.getImageHeight() / picShowBean.getImageWidth());
                    } else {
                        // Portrait or square image: the box is one cell plus a gap wide, and the
                        // height follows the aspect ratio but is capped at three times the width.
                        // For example, 600x2400 gives 335 * 2400 / 600 = 1340, capped to 1005.
                        params.width = itemWidth + PICDISTANCE;
                        picAdapter.setItemSize(itemWidth + PICDISTANCE);
                        picAdapter.setItemHeight((itemWidth + PICDISTANCE) * picShowBean.getImageHeight() / picShowBean.getImageWidth() > (itemWidth + PICDISTANCE) * 3 ? (itemWidth + PICDISTANCE) * 3 : (itemWidth + PICDISTANCE) * picShowBean.getImageHeight() / picShowBean.getImageWidth());
                    }
                    break;
                case 2:
                case 4:
                    // Two or four images: the grid is two cells plus one gap wide, e.g. 2 * 320 +
                    // 15 = 655.
                    params.width = itemWidth * 2 + PICDISTANCE;
                    gridView.setNumColumns(2);
                    picAdapter.setSpanCount(2);
                    picAdapter.setItemSize(itemWidth);
                    break;
                default://其余数量都是三列
                    // Three, or five and more, images: the full PICWIDTH fits exactly three cells
                    // and two gaps, e.g. 3 * 320 + 2 * 15 = 990.
                    params.width = PICWIDTH;
                    gridView.setNumColumns(3);
                    picAdapter.setSpanCount(3);
                    picAdapter.setItemSize(itemWidth);
                    break;

            }
            // Layout params are applied before the adapter is attached, and the list is handed
            // over after.
            gridView.setLayoutParams(params);
            gridView.setAdapter(picAdapter);
            picAdapter.setList(data.getImages());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    // The list is rebuilt from the post's images at tap time, with each URL
                    // derived from the image id and the collect flag copied. The viewer opens at
                    // the tapped index i, with the author and record ids.
                    ArrayList<PicShowBean> list = new ArrayList<>();
                    for (int h = 0; h < data.getImages().size(); h++) {
                        PicShowBean picBean = new PicShowBean();
                        picBean.setImgId(data.getImages().get(h).getImgId());
                        picBean.setImgUrl(ImageUrlUtils.toGrowthFileUrl(data.getImages().get(h).getImgId()));
                        picBean.setCollect(data.getImages().get(h).isCollect());
                        list.add(picBean);
                    }
                    mContext.startActivity(PicShowActivity.createIntent(mContext, list, i, data.getUserId(), data.getRecordId()));
                }
            });
        }
    }

    /**
     * The logo's selected state marks a post the user has already praised.
     */
    public void setPraiseStyleCount(int count, boolean praised) {
        praiseLogoView.setSelected(praised);
        praiseCountView.setText(String.valueOf(count));
    }

    public void setCommentCount(int count) {
        commentCountView.setText(String.valueOf(count));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.praise_container:
                listener.onGrowthDetailHeaderPraiseClick();
                break;
            case R.id.comment_container:
                listener.onGrowthDetailHeaderCommentClick();
                break;
            case R.id.type_view:
                listener.onGrowthDetailHeaderTypeClick();
                break;
        }
    }

    /**
     * Keeps the video's aspect ratio from getVideoWH: landscape boxes are screen width / 1.6 wide,
     * and portrait or square ones are screen width / 3.44. For example, on a 1080px screen
     * "1920,1080" gives width 675 and height 1080 * 675 / 1920 = 379, and "720,1280" gives 313 by
     * 556.
     */
    private void setVideoData(HomeItemBean item, RelativeLayout videoContainer, ImageView videoImage) {
        GlideImageUtils.load(item.getVideoImg(), videoImage);
        int width = 0, height = 0;
        // An empty value, a single part, a non-number, or a width of 0 (which throws
        // ArithmeticException) all fall back to 224 x 126 dp.
        try {
            if (!TextUtils.isEmpty(item.getVideoWH())) {
                String[] videoWH = item.getVideoWH().split(",");
                if (videoWH.length <= 1) {
                    width = ScreenUtils.dip2pxInt(mContext, 224);
                    height = ScreenUtils.dip2pxInt(mContext, 126);//默认16：9
                } else {
                    if (Integer.parseInt(videoWH[0]) > Integer.parseInt(videoWH[1])) {
                        width = (int) (ScreenUtils.getScreenWidth(mContext) / 1.6); //横向
                    } else {
                        width = (int) (ScreenUtils.getScreenWidth(mContext) / 3.44); //竖向
                    }
                    height = Integer.parseInt(videoWH[1]) * width / Integer.parseInt(videoWH[0]);
                }
            } else {
                width = ScreenUtils.dip2pxInt(mContext, 224);
                height = ScreenUtils.dip2pxInt(mContext, 126);//默认16：9
            }
        } catch (Exception e) {
            width = ScreenUtils.dip2pxInt(mContext, 224);
            height = ScreenUtils.dip2pxInt(mContext, 126);//默认16：9
        }
        // This cast requires the video box's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        videoContainer.setLayoutParams(params);
        GlideImageUtils.loadWithPlaceholder(item.getVideoImg(), videoImage, R.drawable.sof5f8f9ra6);
        // The handler captures item, so each call replaces the earlier post's video URL.
        videoContainer.setOnClickListener(v -> mContext.startActivity(VideoPlayActivity.getIntent(
                mContext, item.getVideoUrl()
        )));
    }


    public void setOnGrowthDetailHeaderClickLister(OnGrowthDetailHeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the three taps handled in onClick: the praise container, the comment container and
     * the edit icon.
     */
    public interface OnGrowthDetailHeaderClickListener {
        void onGrowthDetailHeaderPraiseClick();

        void onGrowthDetailHeaderCommentClick();

        void onGrowthDetailHeaderTypeClick();
    }

    @Override
    protected int getContentView() {
        return R.layout.growth_detail_header;
    }
}
