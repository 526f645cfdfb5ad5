/*
 * Feeds a RecyclerView with HomeItemBean rows and draws each one as one of three card kinds,
 * chosen by the bean's type. setItems and addItems fill an internal list and refresh the whole
 * view. onCreateViewHolder picks a layout per type, and onBindViewHolder hands the bean and its
 * position to the holder's bind. GrowthHolder fills the growth card and hands off images to
 * bindImages, comments to bindComments and the choice of video source to getPlayableVideoUrl. It
 * stores the row position as each clickable view's tag so that its onClick can report it to the
 * listener.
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
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.GrowthListVideoView;
import com.belneren.mexue.widget.MexueUrlTextView;
import com.belneren.mexue.widget.NoScrollGridView;
import com.belneren.mexue.widget.NoScrollListView;
import com.belneren.mexue.widget.playvideo.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All holders share this adapter's context, listener and jurisdictionVisible, so changing those
 * affects rows bound after the change.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter<TopicDetailAdapter.TopicViewHolder> {

    /**
     * One less than this value gives the three columns used when an item has three images, or five
     * or more.
     */
    private static final int GRID_COLUMNS = 4;
    /**
     * Owned by the adapter. setItems and addItems copy element references into it, and it is never
     * swapped for another list.
     */
    private List<HomeItemBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int contentWidth;
    /**
     * 设置显示文本的权限标识位
     */
    private boolean jurisdictionVisible = false;
    private int photoSpacing;
    /**
     * Receives row actions. When it is null, GrowthHolder clicks and comment taps do nothing.
     */
    private HomeAdapter.OnItemActionListener listener;
    private int gridWidth;
    private int gridGap;
    private int gridCellWidth;
    private boolean initialized = false;

    public interface OnItemActionListener {

        void onDetailOpen(int itemPos);

        void onTypeClick(int itemPos);

        void onUserLogoClick(int itemPos);

        void onCommentItemAction(int action, int itemPos, int position);

        void onCommentClick(int action, int itemPos);

        void onPraise(int itemPos);
    }

    /**
     * Base for all three row kinds. onBindViewHolder calls bind with the bean and its adapter
     * position, and each subclass decides what to draw.
     */
    public abstract class TopicViewHolder extends RecyclerView.ViewHolder {

        public TopicViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(HomeItemBean item, int itemPos);
    }

    public TopicDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentWidth = ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dipToPx(this.context, 26.0F);
        photoSpacing = ScreenUtils.dipToPx(this.context, 10.0F);
        // Grid width is the screen width minus 16dp on each side.
        gridWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dipToPx(context, 16.0F) * 2;
        gridGap = ScreenUtils.dipToPx(context, 5.0F);
        // Three cells with two gaps between them fill gridWidth. Example: with a 1080px screen
        // where dipToPx(16) is 48 and dipToPx(5) is 15, gridWidth = 1080 - 96 = 984 and
        // gridCellWidth = (984 - 30) / 3 = 318.
        gridCellWidth = (gridWidth - gridGap * 2) / 3;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1, as
     * ArrayList.get does.
     */
    public HomeItemBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the contents rather than the list object, so a list obtained from getItems stays
     * the same object. A null argument makes addAll throw.
     */
    public void setItems(List<HomeItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Appends after the current last item and redraws every row. When the old last row is rebound,
     * it shows its bottom line again.
     */
    public void addItems(List<HomeItemBean> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list. Changes made through it are not shown until the caller
     * triggers a notify call.
     */
    public List<HomeItemBean> getItems() {
        return this.items;
    }

    /**
     * viewType is the bean's getType value: -1 gives the empty row, 0 the growth card and -2 the
     * visitor row.
     */
    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicViewHolder holder = null;
        switch (viewType) {
            case -1:
                holder = new HomeEmptyHolder(inflater.inflate(R.layout.item_empty_home, parent, false));
                break;
            case 0:
                holder = new GrowthHolder(inflater.inflate(R.layout.home_item, parent, false));
                break;
            case -2:
                holder = new HomeVisitorHolder(inflater.inflate(R.layout.home_item_visitor, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // The position passed here is what GrowthHolder stores in its view tags for click
        // callbacks.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the bean's type through unchanged, so it must be one of the values
        // onCreateViewHolder handles.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Takes effect the next time each GrowthHolder is bound. No refresh is triggered here.
     */
    public void setJurisdictionVisible(boolean jurisdictionVisible) {
        this.jurisdictionVisible = jurisdictionVisible;
    }

    /**
     * Shows the item's images in gridView through a new PicShowAdapter2, sizing the grid by image
     * count, or hides the grid when the list is null or empty. Building a new adapter on each bind
     * means a recycled row is given only this item's pictures.
     */
    private void bindImages(final HomeItemBean item, NoScrollGridView gridView) {
        if (item.getImages() != null && item.getImages().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            PicShowAdapter2 gridAdapter = new PicShowAdapter2(context);
            gridAdapter.setSpacing(ScreenUtils.dipToPx(context, 10.0F));
            gridAdapter.setScreenWidth(ScreenUtils.getScreenWidth(context));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            // Layout by image count. One image is sized from its own aspect ratio. Two or four
            // images use two columns. Any other count uses three columns across the full grid
            // width.
            switch (item.getImages().size()) {
                case 1:
                    params.width = gridWidth;
                    gridView.setNumColumns(1);
                    gridAdapter.setSpanCount(1);
                    //单张图片按原图宽高比计算显示尺寸，宽高可能为0
                    PicShowBean showBean = item.getImages().get(0);
                    // With an unknown size, only the item size is set, with no item height: twice
                    // a cell plus one gap, for example 318 * 2 + 15 = 651.
                    if (showBean.getImageWidth() == 0 || showBean.getImageHeight() == 0) {
                        params.width = gridCellWidth * 2 + gridGap;
                        gridAdapter.setItemSize(gridCellWidth * 2 + gridGap);
                    } else if (showBean.getImageWidth() > showBean.getImageHeight()) { //宽大于高
                        params.width = gridCellWidth * 2 + gridGap;
                        gridAdapter.setItemSize(gridCellWidth * 2 + gridGap);
                        // Keeps the aspect ratio at that width. Multiplying before dividing keeps
                        // integer precision; for example, an 800x400 image gives 400 * 651 / 800 =
                        // 325.
                        gridAdapter.setItemHeight(showBean.getImageHeight() * ((gridCellWidth * 2 + gridGap)) / showBean.getImageWidth());
                    } else {
                        // Tall or square images use one cell plus one gap, for example 318 + 15 =
                        // 333.
                        params.width = gridCellWidth + gridGap;
                        gridAdapter.setItemSize(gridCellWidth + gridGap);
                        // Height is capped at three times that width. A 400x1200 image gives 333 *
                        // 1200 / 400 = 999, exactly the cap, while 300x1500 gives 1665 and is cut
                        // to 999.
                        int picHeight = (gridCellWidth + gridGap) * showBean.getImageHeight() / showBean.getImageWidth();
                        //超出
                        gridAdapter.setItemHeight(picHeight > (gridCellWidth + gridGap) * 3 ? (gridCellWidth + gridGap) * 3 : picHeight);

                    }

                    break;
                case 2:
                case 4:
                    // Two cells plus the gap between them: 318 * 2 + 15 = 651 on the example
                    // screen.
                    params.width = gridCellWidth * 2 + gridGap;
                    gridView.setNumColumns(2);
                    gridAdapter.setSpanCount(2);
                    gridAdapter.setItemSize(gridCellWidth);
                    break;
                default:
                    // Three cells and two gaps fill gridWidth: 318 * 3 + 15 * 2 = 984.
                    params.width = gridWidth;
                    gridView.setNumColumns(GRID_COLUMNS - 1);
                    gridAdapter.setSpanCount(GRID_COLUMNS - 1);
                    gridAdapter.setItemSize(gridCellWidth);
            }
            // The params are written back after the switch so that the width change takes effect.
            gridView.setLayoutParams(params);
            gridView.setAdapter(gridAdapter);
            gridAdapter.setList(item.getImages());
            // Opens the viewer at the tapped index with a copy of every image, not just the tapped
            // one, so the viewer can page through the whole set. Each copy carries only the id,
            // URL and collect flag.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<PicShowBean> picList = new ArrayList<>();
                    for (int i = 0; i < item.getImages().size(); i++) {
                        PicShowBean pic = new PicShowBean();
                        pic.setImgId(item.getImages().get(i).getImgId());
                        pic.setImgUrl(item.getImages().get(i).getUrl());
                        pic.setCollect(item.getImages().get(i).isCollect());
                        picList.add(pic);
                    }
                    context.startActivity(PicShowActivity.createIntent(context, picList, position,
                            item.getUserId(), item.getRecordId()));
                    StatUtils.logConfiguredEvent("home_growthPhoto");
                }

            });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one row's comment list. When the item has no comments, it hides the list and detaches
     * the adapter and listeners so a recycled row carries nothing over. position is the row index
     * that the listeners capture.
     */
    private void bindComments(final HomeItemBean item, LinearLayout container,
                              NoScrollListView listView, TextView total, final int position) {
        if (item.getComments() == null || item.getComments().size() == 0) {
            container.setVisibility(View.GONE);
            listView.setAdapter(null);
            listView.setOnItemClickListener(null);
            listView.setOnItemLongClickListener(null);
            total.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // The "view all" line appears only when more than five comments came with the item. It
            // shows getCommentCount, the item's total, rather than the list size; with 6 loaded of
            // 23, it reads 23.
            if (item.getComments().size() > 5) {
                total.setVisibility(View.VISIBLE);
                total.setText("查看全部" + item.getCommentCount() + "条评论");
            } else {
                total.setVisibility(View.GONE);
            }
            CommentAdapter adapter = new CommentAdapter(context);
            listView.setAdapter(adapter);
            adapter.setList(item.getComments());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (listener != null) {
                        // A tap reports action 4 with the row index and the comment's index within
                        // the list.
                        listener.onCommentItemAction(4, position, pos);
                    }
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (listener != null) {
                        // A long press reports action 5. Returning true consumes the event, so no
                        // tap follows it.
                        listener.onCommentItemAction(5, position, pos);
                    }
                    return true;
                }
            });
        }
    }

    public void setListener(HomeAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Card for one growth post. It registers itself as click listener on several views and tells
     * them apart by id in onClick.
     */
    public class GrowthHolder extends TopicViewHolder implements View.OnClickListener {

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


        /**
         * Bean from the latest bind, kept for onClick.
         */
        HomeItemBean item;


        public GrowthHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested grid and list do not take focus in touch mode, so a tap does not move
            // focus into them.
            gridView.setFocusableInTouchMode(false);
            listView.setFocusableInTouchMode(false);
        }

        @Override
        public void bind(HomeItemBean item, int itemPos) {
            this.item = item;
            // The privacy label shows only when the adapter flag is on. "1" shows the private logo
            // and the 私密 text. "0" keeps the label visible but empty. An empty value hides both.
            if (jurisdictionVisible) {
                if (TextUtils.isEmpty(item.getIsPrivate())) {
                    jurisdictionPrivateLogoView.setVisibility(View.GONE);
                    jurisdictionView.setVisibility(View.GONE);
                    jurisdictionView.setText("");
                } else {
                    switch (item.getIsPrivate()) {
                        case "1":
                            jurisdictionPrivateLogoView.setVisibility(View.VISIBLE);
                            jurisdictionView.setVisibility(View.VISIBLE);
                            jurisdictionView.setText("私密");
                            break;
                        case "0":
                            jurisdictionPrivateLogoView.setVisibility(View.GONE);
                            jurisdictionView.setVisibility(View.VISIBLE);
                            jurisdictionView.setText("");
                            break;
                    }
                }
            } else {
                jurisdictionPrivateLogoView.setVisibility(View.GONE);
                jurisdictionView.setVisibility(View.GONE);
                jurisdictionView.setText("");
            }


            // Each listed case sets visibility explicitly, because a recycled holder keeps
            // whatever state the previous item left.
            if (!TextUtils.isEmpty(item.getUserType())) {
                switch (item.getUserType()) {
                    case "3":
                        typeView.setVisibility(View.VISIBLE);
                        tagView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);
                        // Only the first tag is shown. With no tags, the tag view is hidden.
                        if (item.getTags() != null && item.getTags().size() > 0) {
                            tagView.setText(item.getTags().get(0));
                        } else {
                            tagView.setVisibility(View.GONE);
                        }
                        teacherType.setVisibility(View.GONE);
                        break;
                    case "1":
                        // typeView is shown only when the logged-in user's id equals the item's
                        // userId.
                        if (UserInformation.getInstance().getUserId().equals(item.getUserId())) {
                            typeView.setVisibility(View.VISIBLE);
                        } else {
                            typeView.setVisibility(View.GONE);
                        }

                        tagView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);
                        if (item.getTags() != null && item.getTags().size() > 0) {
                            tagView.setText(item.getTags().get(0));
                        } else {
                            tagView.setVisibility(View.GONE);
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
                        if (item.getTags() != null && item.getTags().size() > 0) {
                            tagView.setText(item.getTags().get(0));
                        } else {
                            tagView.setVisibility(View.GONE);
                        }
                        teacherType.setVisibility(View.GONE);
                        break;
                    // For "10", the header shows the medal image in reportLogoView, sized to the
                    // grid width at a 2:1 ratio, for example 984 by 492.
                    case "10":
                        typeView.setVisibility(View.GONE);
                        tagView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.GONE);
                        praiseContainerView.setVisibility(View.GONE);
                        commentContainerView.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                        reportLogoView.setVisibility(View.VISIBLE);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reportLogoView.getLayoutParams();
                        layoutParams.width = gridWidth;
                        layoutParams.height = gridWidth / 2;
                        reportLogoView.setLayoutParams(layoutParams);
                        GlideImageUtils.load(ImageUrlUtils.toGrowthFileUrl(item.getMedalPhotoUrl()), reportLogoView);
                        teacherType.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            // The same non-empty check gates all content binding, so every userType value reaches
            // this block, whether or not the switch lists it.
            if (!TextUtils.isEmpty(item.getUserType())) {
                growthItemContainer.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                // onClick reads this tag back as the position. Every view that gets this holder as
                // click listener is given its tag first.
                growthItemContainer.setTag(itemPos);
                growthItemContainer.setOnClickListener(this);
                //user
                userNameView.setText(item.getCellName());

                // Only userType "1" uses the teacher_avatar_default placeholder. Every other type
                // gets student_avatar_default.
                if ("1".equals(item.getUserType())) {
                    GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getPhotoUrl()), userLogoView, R.drawable.teacher_avatar_default, new GlideImageUtils.CircleCropTransformation());
                } else{
                    GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getPhotoUrl()), userLogoView,  R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
                }

                sendTimeView.setText(DateUtils2.formatTime(item.getCreatedTime()));
                userLogoView.setTag(itemPos);
                userLogoView.setOnClickListener(this);

                //content
                if (!TextUtils.isEmpty(item.getYpTitle()) && item.getYpTitle().contains("※")) {
                    // A title that already contains ※ is passed unchanged.
                    contentView.setActivitysName(item.getYpTitle());
                } else {
                    // Any other title is wrapped, so "Reading" becomes "※Reading※".
                    contentView.setActivitysName("※" + item.getYpTitle() + "※");
                }
                contentView.setActivitysInfoUrl(item.getYpDetailUrl());
                if (!TextUtils.isEmpty(item.getContent())) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(item.getContent());
                } else {
                    contentView.setVisibility(View.GONE);
                    contentView.setText("");
                }

                contentView.setTag(itemPos);
                contentView.setOnClickListener(this);

                praiseContainerView.setTag(itemPos);
                praiseContainerView.setOnClickListener(this);
                commentContainerView.setTag(itemPos);
                commentContainerView.setOnClickListener(this);

                if (item.isLiked()) {
                    praiseLogoView.setSelected(true);

                } else {
                    praiseLogoView.setSelected(false);
                }

                praiseCountView.setText(String.valueOf(item.getLikeCount()));
                commentCountView.setText(String.valueOf(item.getCommentCount()));
                /** 图片和视频等灵活设置 */
                if (1 == item.getContentType()) {
                    // contentType 1 shows the video and clears the grid's adapter and click
                    // listener. Any other value shows images through bindImages.
                    videoView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    gridView.setAdapter(null);
                    gridView.setOnItemClickListener(null);
                    // The source is chosen by getPlayableVideoUrl: the local file first, then the
                    // compressed URL, then the original URL.
                    videoView.setDate(getPlayableVideoUrl(item), item.getVideoImg(), item.getVideoWH());
                } else {
                    videoView.setVisibility(View.GONE);
                    bindImages(item, gridView);
                }

                bindComments(item, commentListContainer, listView, commentTotal, itemPos);

                // The last row hides its divider, overriding the VISIBLE value set at the top of
                // this block.
                if (itemPos == getItemCount() - 1) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }

                typeView.setTag(itemPos);
                typeView.setOnClickListener(this);
                commentTotal.setTag(itemPos);
                commentTotal.setOnClickListener(this);
            } else {
                growthItemContainer.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }

        }


        /**
         * Does nothing when no listener is set. The position is the Integer tag set in bind. Taps
         * on growth_item, content and comment_total all open the detail.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.growth_item:
                    listener.onDetailOpen(position);
                    break;
                case R.id.user_logo:
                    listener.onUserLogoClick(position);
                    StatUtils.logConfiguredEvent("home_growthHeadPhoto");
                    break;
                case R.id.praise_container:
                    listener.onPraise(position);
                    StatUtils.logConfiguredEvent("home_growthGiveLike");
                    break;
                case R.id.content:
                    listener.onDetailOpen(position);
                    break;
                case R.id.type_view:
                    listener.onTypeClick(position);
                    break;
                case R.id.video_container: {
                    context.startActivity(VideoPlayActivity.getIntent(context, item.getVideoUrl()));
                }
                break;
                case R.id.comment_total:
                    listener.onDetailOpen(position);
                    break;
                case R.id.comment_container:
                    // A tap on the comment container sends action 0 to onCommentClick.
                    listener.onCommentClick(0, position);
                    StatUtils.logConfiguredEvent("home_growthComment");
                    break;
            }
        }
    }

    /**
     * Empty-state row. bind reads nothing from the bean, so the row shows only what its layout
     * holds.
     */
    public class HomeEmptyHolder extends TopicViewHolder {

        @BindView(R.id.desc_view)
        TextView textView;


        public HomeEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(HomeItemBean item, int itemPos) {

        }
    }

    /**
     * Row for type -2. Its clicks reach onClick through the ButterKnife binding rather than the
     * adapter listener.
     */
    public class HomeVisitorHolder extends TopicViewHolder {

        @BindView(R.id.empty_container)
        LinearLayout emptyContainer;
        @BindView(R.id.default_banner)
        ImageView defaultBannerView;
        @BindView(R.id.perfect_information_btn)
        TextView perfectInformationBtn;

        public HomeVisitorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(HomeItemBean item, int itemPos) {
            // The image comes from the SettingInfoBean singleton, not the bean, so every visitor
            // row shows the same banner. R.drawable.soededed is the placeholder.
            GlideImageUtils.loadWithPlaceholder(SettingInfoBean.getInstance().getVisitorPhoto(), defaultBannerView, R.drawable.soededed);
        }

        @OnClick({R.id.default_banner, R.id.perfect_information_btn})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.default_banner:
                    // The banner opens the visitor URL from SettingInfoBean in the web launcher.
                    WebLauncher.from(context).setUrl(SettingInfoBean.getInstance().getVisitorUrl()).startNow();
                    break;

                case R.id.perfect_information_btn:
                    // The button opens the perfect-info flow and logs its stat event.
                    PerfectInfoHelper.gotoPerfectInfo(context);
                    StatUtils.logConfiguredEvent("home_completeInformation");
                    break;

            }
        }
    }


    /**
     * Picks the first usable source: the local path if it is non-empty and the file exists, then
     * the compressed URL if it is non-empty, then videoUrl, which is returned even when empty. For
     * example, a local path whose file is gone, together with an empty compressed URL, yields
     * videoUrl.
     */
    private String getPlayableVideoUrl(HomeItemBean bean) {
        if (!TextUtils.isEmpty(bean.getNativeVideoUrl())) {
            File file = new File(bean.getNativeVideoUrl());
            if (file.exists()) {
                return bean.getNativeVideoUrl();
            } else {
                if (!TextUtils.isEmpty(bean.getCompressedVideoUrl())) {
                    return bean.getCompressedVideoUrl();
                } else {
                    return bean.getVideoUrl();
                }
            }
        } else if (!TextUtils.isEmpty(bean.getCompressedVideoUrl())) {
            return bean.getCompressedVideoUrl();
        } else {
            return bean.getVideoUrl();
        }
    }

}
