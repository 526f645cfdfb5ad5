/*
 * Turns a list of HomeItemBean records into RecyclerView rows of three kinds, chosen by each
 * bean's getType(): 0 for a growth post, -1 for an empty-state row and -2 for a visitor prompt.
 * setItems replaces the shared items list and addItems appends to it, and each then refreshes the
 * whole adapter. RecyclerView asks getItemViewType, onCreateViewHolder and onBindViewHolder, which
 * pass to createHolder and to each holder's bind. GrowthHolder.bind fills a post row using
 * bindImages, bindComments and getPlayableVideoUrl, with pixel sizes the constructor computes
 * once. Most taps are reported by position to the OnItemActionListener given to setListener, while
 * photo, banner and video taps start activities directly.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.response.SettingInfoBean;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.GrowthListVideoView;
import com.belneren.mexue.widget.MexueUrlTextView;
import com.belneren.mexue.widget.NoScrollGridView;
import com.belneren.mexue.widget.NoScrollListView;
import com.belneren.mexue.widget.playvideo.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeBaseHolder> {

    private static final int DEFAULT_COLUMNS = 4;
    /**
     * The adapter owns this list. setItems copies into it rather than keeping the caller's list,
     * but getItems hands out this live instance, so a caller that edits it must refresh the
     * adapter itself.
     */
    private List<HomeItemBean> items = new ArrayList<>();

    private LayoutInflater inflater;

    private int availableWidth;
    private int spacing;
    /**
     * Post content width: screen width less 16dp on each side. Full-width grids and the report
     * image use it.
     */
    private int gridWidth;
    private int gridGap;
    /**
     * Width of one image cell when three cells and two gridGap gaps fill gridWidth.
     */
    private int cellWidth;
    /**
     * While false, bind hides the privacy logo and label on every post, whatever its isPrivate
     * value.
     */
    private boolean showPrivacy = false;
    private Context context;
    private boolean isEnabled = false;

    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        availableWidth = ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 26f);
        spacing = ScreenUtils.dp2px(this.context, 10f);
        gridWidth = ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 16f) * 2;
        gridGap = ScreenUtils.dp2px(this.context, 5f);
        // Example: if the screen is 1080px wide and dp2px gives 48 for 16dp and 15 for 5dp, then
        // gridWidth = 1080 - 96 = 984, gridGap = 15, and cellWidth = (984 - 30) / 3 = 318 using
        // integer division.
        cellWidth = (gridWidth - gridGap * 2) / 3;
    }

    /**
     * Reads straight from items, so a position outside the current list throws
     * IndexOutOfBoundsException.
     */
    public HomeItemBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Clears first and then copies. Passing the list returned by getItems() would therefore leave
     * the adapter empty.
     */
    public void setItems(List<HomeItemBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<HomeItemBean> list) {
        // Appends without any duplicate check and refreshes every row, not just the new range.
        // This also lets the previous last row show its divider again.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<HomeItemBean> getItems() {
        return items;
    }

    @Override
    public HomeBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeBaseHolder holder = createHolder(parent, viewType);
        return holder;
    }

    /**
     * The codes come from getItemViewType. Any code other than 0, -1 or -2 reaches the end with
     * holder still null.
     */
    public HomeBaseHolder createHolder(ViewGroup parent, int viewType) {
        HomeBaseHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new GrowthHolder(inflater.inflate(R.layout.home_item, parent, false));
                break;
            case -1:
                holder = new HomeEmptyHolder(inflater.inflate(R.layout.item_empty_home, parent, false));
                break;
            case -2:
                holder = new HomeVisitorHolder(inflater.inflate(R.layout.home_item_visitor, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeBaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(HomeBaseHolder holder, int position) {
        // Hands the position to the holder, which tags its clickable views with it so listener
        // callbacks can report the row.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type code picks the holder kind, so it must be one of the codes
        // createHolder handles.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setShowPrivacy(boolean show){
        showPrivacy = show;
    }

    /**
     * An inner, non-static class, so every holder can read the adapter's context, listener,
     * computed widths and showPrivacy.
     */
    public abstract class HomeBaseHolder extends RecyclerView.ViewHolder {

        public HomeBaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * RecyclerView calls this each time it shows the holder at a position, including when a
         * recycled holder is reused for another item.
         */
        public abstract void bind(HomeItemBean item, int position);
    }

    public class HomeEmptyHolder extends HomeBaseHolder {

        @BindView(R.id.desc_view)
        TextView textView;

        public HomeEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Nothing is taken from the item; the row shows whatever text its layout holds.
         */
        @Override
        public void bind(HomeItemBean item, int position) {
        }
    }

    public class HomeVisitorHolder extends HomeBaseHolder {

        @BindView(R.id.default_banner)
        ImageView defaultBannerView;
        @BindView(R.id.perfect_information_btn)
        TextView perfectInformationBtn;
        @BindView(R.id.empty_container)
        LinearLayout emptyContainer;

        public HomeVisitorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(HomeItemBean item, int position) {
            // The banner image comes from the shared SettingInfoBean, not from the item, with a
            // placeholder drawable passed for the load.
            GlideImageUtils.loadWithPlaceholder(SettingInfoBean.getInstance().getVisitorPhoto(),defaultBannerView,R.drawable.soededed);
        }

        /**
         * The binding class also routes both ids here, and the switch on the clicked view's id
         * tells them apart.
         */
        @OnClick({R.id.default_banner, R.id.perfect_information_btn})
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.default_banner:
                    // Opens the visitor URL held in SettingInfoBean through WebLauncher.
                    WebLauncher.from(context).setUrl(SettingInfoBean.getInstance().getVisitorUrl()).startNow();
                    break;
                case R.id.perfect_information_btn:
                    PerfectInfoHelper.gotoPerfectInfo(context);
                    // The stat event is logged after the navigation call has been made.
                    StatUtils.logConfiguredEvent("home_completeInformation");
                    break;
            }
        }
    }

    public class GrowthHolder extends HomeBaseHolder implements View.OnClickListener {
        /**
         * The bean last bound. onClick reads it in the video case to get the video URL.
         */
        HomeItemBean item;
        @BindView(R.id.growth_item)
        LinearLayout growthItemContainer;
        @BindView(R.id.user_logo)
        ImageView userLogoView;
        @BindView(R.id.teacher_type)
        ImageView teacherType;
        @BindView(R.id.user_name)
        TextView userNameView;
        @BindView(R.id.tag_view)
        TextView tagView;
        @BindView(R.id.send_time)
        TextView sendTimeView;
        @BindView(R.id.type_view)
        ImageView typeView;
        @BindView(R.id.content)
        MexueUrlTextView contentView;
        @BindView(R.id.jurisdiction_private_logo)
        ImageView jurisdictionPrivateLogoView;
        @BindView(R.id.jurisdiction_view)
        TextView jurisdictionView;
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
        @BindView(R.id.report_view)
        ImageView reportLogoView;
        @BindView(R.id.video_view)
        GrowthListVideoView videoView;
        @BindView(R.id.pic_gridview)
        NoScrollGridView gridView;
        @BindView(R.id.comment_list_container)
        LinearLayout commentListContainer;
        @BindView(R.id.comment_listview)
        NoScrollListView listView;
        @BindView(R.id.comment_total)
        TextView commentTotal;
        @BindView(R.id.bottom_line)
        View bottomLine;

        public GrowthHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Stops the nested photo grid and comment list from taking focus when touched.
            gridView.setFocusableInTouchMode(false);
            listView.setFocusableInTouchMode(false);
        }

        @Override
        public void bind(HomeItemBean item, final int position) {
            this.item = item;

            // Privacy markers depend on both showPrivacy and the item's isPrivate: "0" shows an
            // empty label without the logo, and "1" shows the logo and the private label.
            if (showPrivacy){
                if (!TextUtils.isEmpty(item.getIsPrivate())) {
                    switch (item.getIsPrivate()){
                        case "0"://公开，没标志，字段不显示
                            jurisdictionPrivateLogoView.setVisibility(View.GONE);
                            jurisdictionView.setVisibility(View.VISIBLE);
                            jurisdictionView.setText("");
                            break;
                        case "1"://私密
                            jurisdictionPrivateLogoView.setVisibility(View.VISIBLE);
                            jurisdictionView.setVisibility(View.VISIBLE);
                            jurisdictionView.setText("私密");
                            break;
                    }
                }else {
                    jurisdictionPrivateLogoView.setVisibility(View.GONE);
                    jurisdictionView.setVisibility(View.GONE);
                    jurisdictionView.setText("");
                }

            }else {
                jurisdictionPrivateLogoView.setVisibility(View.GONE);
                jurisdictionView.setVisibility(View.GONE);
                jurisdictionView.setText("");
            }

            //用户类型 1:教师
            if (!TextUtils.isEmpty(item.getUserType())){
                // The user type code decides which header and footer views show. "3", "1" and "5"
                // show the tag, send time, praise and comment controls and hide the report image.
                // "3" also shows typeView. "1" shows teacherType, and shows typeView only on the
                // signed-in user's own posts. "10" hides all of those plus the video and grid, and
                // shows only the report image.
                switch (item.getUserType()) {
                    case "3":
                        typeView.setVisibility(View.VISIBLE);
                        tagView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);
                        // Only the first tag is displayed. A null or empty tag list clears the
                        // text, so a recycled row keeps no tag from a previous post.
                        if (item.getTags() != null && item.getTags().size()>0){
                            tagView.setText(item.getTags().get(0));
                        } else {
                            tagView.setText("");
                        }
                        teacherType.setVisibility(View.GONE);

                        break;
                    case "1":
                        // Compares the signed-in user's id with the post author's id.
                        if (UserInformation.getInstance().getUserId().equals(item.getUserId())){
                            typeView.setVisibility(View.VISIBLE);
                        }else {
                            typeView.setVisibility(View.GONE);
                        }
                        tagView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);
                        if (item.getTags() != null && item.getTags().size()>0){
                            tagView.setText(item.getTags().get(0));
                        } else {
                            tagView.setText("");
                        }
                        teacherType.setVisibility(View.VISIBLE);

                        break;
                    case "5":
                        typeView.setVisibility(View.GONE);
                        tagView.setVisibility(View.VISIBLE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);
                        if (item.getTags() != null && item.getTags().size()>0){
                            tagView.setText(item.getTags().get(0));
                        } else {
                            tagView.setText("");
                        }

                        teacherType.setVisibility(View.GONE);

                        break;
                    case "10":
                        typeView.setVisibility(View.GONE);
                        tagView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.GONE);
                        praiseContainerView.setVisibility(View.GONE);
                        commentContainerView.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                        reportLogoView.setVisibility(View.VISIBLE);
                        // The report image is laid out at 2:1 across the content width. Example:
                        // with gridWidth 984 it becomes 984 by 492 pixels before the medal photo
                        // loads into it.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reportLogoView.getLayoutParams();
                        params.width = gridWidth;
                        params.height = gridWidth / 2;
                        reportLogoView.setLayoutParams(params);
                        GlideImageUtils.load(ImageUrlUtils.toGrowthFileUrl(item.getMedalPhotoUrl()), reportLogoView);
                        teacherType.setVisibility(View.GONE);
                        break;
                }
            }

            // Everything below needs a user type. An empty or null one hides the whole row and its
            // divider.
            if (!TextUtils.isEmpty(item.getUserType())){
                growthItemContainer.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                // Each clickable view carries the adapter position as its tag. onClick reads it
                // back as the index it passes to the listener.
                growthItemContainer.setTag(position);
                growthItemContainer.setOnClickListener(this);

                userNameView.setText(item.getCellName());
                // Type "1" falls back to the teacher default avatar, and every other type to the
                // student one. Both are cropped to a circle.
                if ("1".equals(item.getUserType())){
                    GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getPhotoUrl()), userLogoView, R.drawable.teacher_avatar_default, new GlideImageUtils.CircleCropTransformation());
                }else{
                    GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getPhotoUrl()), userLogoView, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
                }
                sendTimeView.setText(DateUtils2.formatTime(item.getCreatedTime()));
                userLogoView.setTag(position);
                userLogoView.setOnClickListener(this);
                // The activity name is wrapped in ※ markers unless it already contains one. An
                // empty title is wrapped as well.
                if (!TextUtils.isEmpty(item.getYpTitle()) && item.getYpTitle().contains("※")) {
                    contentView.setActivitysName(item.getYpTitle());
                } else {
                    contentView.setActivitysName("※" + item.getYpTitle() + "※");
                }

                contentView.setActivitysInfoUrl(item.getYpDetailUrl());


                // Empty content hides the text view and clears its text, so a recycled row shows
                // no earlier post's text.
                if (!TextUtils.isEmpty(item.getContent())) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(item.getContent());
                } else {
                    contentView.setVisibility(View.GONE);
                    contentView.setText("");
                }
                contentView.setTag(position);
                contentView.setOnClickListener(GrowthHolder.this);
                praiseContainerView.setTag(position);
                praiseContainerView.setOnClickListener(GrowthHolder.this);
                commentContainerView.setTag(position);
                commentContainerView.setOnClickListener(GrowthHolder.this);
                // The praise logo's selected state mirrors isLiked on every bind.
                if (item.isLiked()) {
                    praiseLogoView.setSelected(true);
                } else {
                    praiseLogoView.setSelected(false);
                }
                praiseCountView.setText(String.valueOf(item.getLikeCount()));
                commentCountView.setText(String.valueOf(item.getCommentCount()));


                // Content type 1 is a video. The grid is hidden and its adapter and item listener
                // removed, so a recycled row keeps none of an earlier post's images. Any other
                // type goes to bindImages, which hides the grid itself when there are no images.
                if (1 == item.getContentType()) {
                    videoView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    gridView.setAdapter(null);
                    gridView.setOnItemClickListener(null);
                    // getPlayableVideoUrl chooses the video source. The cover image and getVideoWH
                    // value are passed from the bean unchanged.
                    videoView.setDate(getPlayableVideoUrl(item), item.getVideoImg(), item.getVideoWH());
                } else {
                    videoView.setVisibility(View.GONE);
                    bindImages(item, gridView);
                }

                bindComments(item, commentListContainer, listView, commentTotal, position);

                // Only the final row hides its divider. The check uses the item count at bind
                // time.
                if (position == getItemCount() - 1) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }

                typeView.setTag(position);
                typeView.setOnClickListener(this);
                commentTotal.setTag(position);
                commentTotal.setOnClickListener(this);
            }else {
                growthItemContainer.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }

        }


        @Override
        public void onClick(View v) {
            // Every tap is ignored until setListener has been called, including the video case,
            // which does not use the listener.
            if (listener == null) return;
            // Each view handled here had its tag set to the position in bind, so the cast to
            // Integer matches.
            int index = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.praise_container://赞
                    listener.onPraise(index);
                    StatUtils.logConfiguredEvent("home_growthGiveLike");
                    break;
                case R.id.comment_container:
                    // Type 0 is passed for the comment button. bindComments uses behaviors 4 and 5
                    // for taps on existing comments.
                    listener.onCommentClick(0,index);//评论
                    StatUtils.logConfiguredEvent("home_growthComment");
                    break;
                case R.id.content:
                    listener.onDetailOpen(index);
                    break;
                // The view-all label falls through to the row's case, so both open the post
                // detail.
                case R.id.comment_total://查看全部评论
                case R.id.growth_item:
                    listener.onDetailOpen(index);
                    break;
                case R.id.video_container:
                    context.startActivity(VideoPlayActivity.getIntent(context,item.getVideoUrl()));
                    break;
                case R.id.user_logo:
                    listener.onUserLogoClick(index);
                    StatUtils.logConfiguredEvent("home_growthHeadPhoto");
                    break;
                case R.id.type_view:
                    listener.onTypeClick(index);
                    break;
            }
        }
}

    /**
     * Sizes and fills the photo grid by image count. One image is sized from its own aspect ratio.
     * Two or four images use two columns of cellWidth. Three, or five and more, use three columns
     * across gridWidth.
     */
    private void bindImages(final HomeItemBean item, final NoScrollGridView gridView) {
        if (item.getImages() != null && item.getImages().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            // A fresh PicShowAdapter2 is made on every bind, so no image adapter state carries
            // over between posts sharing a recycled holder.
            PicShowAdapter2 picShowAdapter = new PicShowAdapter2(context);
            picShowAdapter.setSpacing(ScreenUtils.dp2px(context, 10f));
            picShowAdapter.setScreenWidth(ScreenUtils.getScreenWidth(context));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            switch (item.getImages().size()) {
                case 1:
                    params.width = gridWidth;
                    gridView.setNumColumns(1);
                    picShowAdapter.setSpanCount(1);
                    PicShowBean bean = item.getImages().get(0);
                    // Example with cellWidth 318 and gridGap 15: a 1200x800 image gets width 651
                    // and height 651*800/1200 = 434. A 600x1800 image gets width 333 and height
                    // 333*1800/600 = 999, exactly the cap of 333*3. Square images take the narrow
                    // branch.
                    if (bean.getImageWidth() != 0 && bean.getImageHeight() != 0) {
                        if (bean.getImageWidth() > bean.getImageHeight()) {
                            params.width = cellWidth * 2 + gridGap;
                            picShowAdapter.setItemSize(cellWidth * 2 + gridGap);
                            picShowAdapter.setItemHeight((cellWidth * 2 + gridGap) * bean.getImageHeight() / bean.getImageWidth());
                        } else {
                            params.width = cellWidth + gridGap;
                            picShowAdapter.setItemSize(cellWidth + gridGap);
                            int imageHeight = (cellWidth + gridGap) * bean.getImageHeight() / bean.getImageWidth();
                            int maxHeight = (cellWidth + gridGap) * 3;
                            picShowAdapter.setItemHeight(imageHeight > maxHeight ? maxHeight : imageHeight);

                        }
                    } else {
                        // When either dimension is zero the single image gets the wide width and
                        // no height is passed to the adapter.
                        params.width = cellWidth * 2 + gridGap;
                        picShowAdapter.setItemSize(cellWidth * 2 + gridGap);

                    }
                    break;
                case 2:
                case 4:
                    params.width = cellWidth * 2 + gridGap;
                    gridView.setNumColumns(2);
                    picShowAdapter.setSpanCount(2);
                    picShowAdapter.setItemSize(cellWidth);
                    break;
                default:
                    params.width = gridWidth;
                    gridView.setNumColumns(3);
                    picShowAdapter.setSpanCount(3);
                    picShowAdapter.setItemSize(cellWidth);
                    break;
            }
            gridView.setLayoutParams(params);
            gridView.setAdapter(picShowAdapter);
            picShowAdapter.setList(item.getImages());
            // Each tap copies the id, url and collect flag of every image into new PicShowBean
            // objects. It then opens the viewer at the tapped position, passing the author and
            // record ids.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<PicShowBean> l = new ArrayList<PicShowBean>();
                    for(int i =0;i<item.getImages().size();i++){
                        PicShowBean picShowBean = new PicShowBean();
                        picShowBean.setImgId(item.getImages().get(i).getImgId());
                        picShowBean.setImgUrl(item.getImages().get(i).getUrl());
                        picShowBean.setCollect(item.getImages().get(i).isCollect());
                        l.add(picShowBean);
                    }
                    context.startActivity(PicShowActivity.createIntent(context, l, position, item.getUserId(), item.getRecordId()));
                    StatUtils.logConfiguredEvent("home_growthPhoto");
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }

    }

    private void bindComments(HomeItemBean item, LinearLayout container, final NoScrollListView listView, TextView commentTotal, final int index) {
        // A null or empty comment list hides the block and detaches the adapter and both
        // listeners, so the recycled list shows nothing from an earlier post.
        if (null == item.getComments() || item.getComments().size() == 0) {
            container.setVisibility(View.GONE);
            listView.setAdapter(null);
            listView.setOnItemClickListener(null);
            listView.setOnItemLongClickListener(null);
            commentTotal.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // The view-all label appears only when more than five comments were delivered with the
            // item. It shows the item's total comment count, not the size of this list.
            if (item.getComments().size() > 5) {
                commentTotal.setVisibility(View.VISIBLE);
                commentTotal.setText("查看全部" + String.valueOf(item.getCommentCount()) + "条评论");

            } else {
                commentTotal.setVisibility(View.GONE);
            }

            CommentAdapter commentAdapter = new CommentAdapter(context);
            listView.setAdapter(commentAdapter);
            commentAdapter.setList(item.getComments());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Behavior 4 is a tap on the comment at position within the post at index.
                    // Behavior 5 is a long press, which returns true to consume the event so no
                    // tap follows it.
                    listener.onCommentItemAction(4, index, position);
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onCommentItemAction(5, index, position);
                    return true;
                }
            });
        }
    }

    /**
     * Every position-style argument is an adapter position taken from a view tag, so
     * implementations can resolve it with getItem.
     */
    public interface OnItemActionListener {
        void onPraise(int position);

        void onCommentClick(int type,int position);

        void onUserLogoClick(int position);

        void onDetailOpen(int position);

        void onCommentItemAction(int behavior, int tagIndex, int itemIndex);
        void onTypeClick(int position);

    }

    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Preference order: a local file path that still exists on disk, then the compressed URL, then
     * the original video URL, skipping empty values. Example: a local path whose file is gone,
     * together with a non-empty compressed URL, returns the compressed URL.
     */
    private String getPlayableVideoUrl(HomeItemBean bean) {
        String url = "";
        if (!TextUtils.isEmpty(bean.getNativeVideoUrl())) {
            File file = new File(bean.getNativeVideoUrl());

            if (file.exists()) {
                url = bean.getNativeVideoUrl();
            } else if (!TextUtils.isEmpty(bean.getCompressedVideoUrl())) {
                url = bean.getCompressedVideoUrl();
            } else {
                url = bean.getVideoUrl();
            }

        } else {
            if (!TextUtils.isEmpty(bean.getCompressedVideoUrl())) {
                url = bean.getCompressedVideoUrl();
            } else {
                url = bean.getVideoUrl();
            }
        }

        return url;
    }
}
