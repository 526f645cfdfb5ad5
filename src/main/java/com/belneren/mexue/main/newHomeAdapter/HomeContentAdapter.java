/*
 * Shows one row of a vlayout list that holds a tab bar of content categories, a list of courses
 * for the selected tab and a more button. The first bind fills the tabs from the category list,
 * shows the first category's courses and attaches the tab and button listeners. Those listeners
 * share currentItem, so the more button always follows the last selected tab. Changing tabs swaps
 * in a new ContentInfoAdapter for that category. Each list row routes a tap to a course detail
 * screen or a web page and reports its slot as an entry code.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.mine.activity.CourseDetailAudioActivity;
import com.belneren.mexue.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexue.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.baseadapterhelper.CommonAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.belneren.sdk.model.HomeContentDetail;
import com.belneren.sdk.model.HomeContentInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.tablayout.CommonTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public  class HomeContentAdapter extends DelegateAdapter.Adapter<HomeContentAdapter.HomeCourseHolder> {

    private List<HomeContentInfo> mData;
    private Context mContext;
    /**
     * Index of the selected category. It is reset to 0 on setup, written by onTabSelect and read
     * by the more button, so it must stay within the data list.
     */
    private int currentItem;
    /**
     * Once the first bind has set up the tabs, list and listeners, later binds of the same holder
     * change nothing. A new holder is set up again, starting on the first tab.
     */
    private boolean isFrist = true;

    public HomeContentAdapter(Context context, List<HomeContentInfo> homeCourseInfos) {
        mContext = context;
        mData = homeCourseInfos;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        return singleLayoutHelper;
    }

    @Override
    public HomeCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_home_content, parent, false);
        return new HomeCourseHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final HomeCourseHolder holder, final int position) {
        final List<HomeContentInfo> data = mData;
        final ListView listView = holder.listView;
        final Button button = holder.button;
        // 只在首次绑定时初始化
        if (data != null && !data.isEmpty() && (isFrist || listView.getAdapter() == null)) {
            isFrist = false;
            currentItem = 0;
            CommonTabLayout tabLayout = holder.tabLayout;
            tabLayout.setTabData(data);
            // The bound position is passed as the category index; with one row it is 0, matching
            // currentItem.
            listView.setAdapter(new ContentInfoAdapter(mContext, data.get(currentItem).getDetail(), R.layout.item_home_content,position,mData));
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    currentItem = position;
                    // A new adapter is built on each tab switch, and it gets the category index,
                    // not the adapter position, to look up the category code it reports. The
                    // chosen category's code is also sent to StatisticsUtils under content.
                    listView.setAdapter(new ContentInfoAdapter(mContext, data.get(currentItem).getDetail(), R.layout.item_home_content,currentItem,mData));
                    StatisticsUtils.getStatisticses(mContext, "content", mData.get(position).getCode(), "");
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads currentItem at tap time, so the more link belongs to the tab selected
                    // last. Its entry code is the category code followed by 3, for example
                    // "code,3".
                    HomeContentInfo contentInfo = data.get(currentItem);
                    String moreUrl = contentInfo.getMoreUrl();
                    WebViewLauncher.of(v.getContext()).setModuleCode("content").setEntryCode(contentInfo.getCode()+","+3).setUrl(moreUrl).startCommonActivity();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Binds one course per row for a single category. position is that category's index in the
     * shared list, used only to look up the category code for entry codes.
     */
    static class ContentInfoAdapter extends CommonAdapter<HomeContentDetail> {

         int position;
        List<HomeContentInfo> mData;
        public ContentInfoAdapter(Context context, List<HomeContentDetail> mDatas, int itemLayoutId, int position, List<HomeContentInfo> data) {
            super(context, mDatas, itemLayoutId);
            this.position = position;
            this.mData = data;
            // The corner radius and the 120 by 90 dp cover size are converted to pixels once per
            // adapter rather than once per row.
            transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6),0);
            dp120 = ConvertUtils.dp2px(context,120);
            dp90 = ConvertUtils.dp2px(context,90);
        }

        private RoundedCornersTransformation transformation ;
        private int dp120,dp90;

        @Override
        public void convert(ViewHolder helper, final HomeContentDetail item, final int itemPosition) {
            TextView courseTitle = helper.getView(R.id.course_title);
            TextView courseContent = helper.getView(R.id.course_content);
            ImageView cover = helper.getView(R.id.iv_cover);
            ImageView coverType = helper.getView(R.id.iv_cover_type);
            TextView currentPrice = helper.getView(R.id.course_current_price);
            TextView originalPrice = helper.getView(R.id.course_original_price);
            TextView purchaseNum = helper.getView(R.id.course_purchase_num);
            TextView albumDescription = helper.getView(R.id.tv_album_description);
            LinearLayout layout = helper.getView(R.id.linearLayout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // Only channel 2 single courses open a native detail screen. Content types 1,
                    // 2 and 3 pick the video, audio and image-text detail activities, and the link
                    // URL is passed as codeId. Channel 2 albums and every other channel open the
                    // link in the web view instead.
                    if (item.getChannel() == 2) {
                        if (TextUtils.equals(item.getCourseType(), "1")) {//1是单课
                            Intent intent = new Intent();
                            if (TextUtils.equals(item.getContentType(), "1")) {
                                intent.setClass(context, CourseDetailVideoActivity.class);
                            } else if (TextUtils.equals(item.getContentType(), "2")) {
                                intent.setClass(context, CourseDetailAudioActivity.class);
                            } else if (TextUtils.equals(item.getContentType(), "3")) {
                                intent.setClass(context, CourseDetailImageContentActivity.class);
                            }
                            intent.putExtra("codeId", item.getLinkUrl());
                            // Another content type has no detail screen, and its link is a course
                            // code rather than a page address, so nothing opens.
                            if (intent.getComponent() != null) v.getContext().startActivity(intent);
                        } else {
                            WebViewLauncher.of(v.getContext())
                                    .setModuleCode("content")
                                    .setEntryCode(mData.get(position).getCode() + "," + (itemPosition>=2?itemPosition+2:itemPosition+1))
                                    .setUrl(item.getLinkUrl()).startCommonActivity();
                        }
                    } else {
                        WebViewLauncher.of(v.getContext())
                                .setModuleCode("content")
                                .setEntryCode(mData.get(position).getCode() + "," + (itemPosition>=2?itemPosition+2:itemPosition+1))
                                .setUrl(item.getLinkUrl()).startCommonActivity();
                    }
                }
            });
            //加载图片
            Picasso.with(mContext)
                    .load(item.getImgUrl())
                    .transform(transformation)
                    .resize(dp120,dp90)
                    .centerCrop()
                    .placeholder(R.drawable.courseware_default_list)
                    .error(R.drawable.courseware_default_list)
                    .into(cover);
            courseTitle.setText(item.getTitle());
            courseContent.setText(item.getSubTitle());

            // An empty or null price hides the price view with GONE, which frees its space.
            if (TextUtils.isEmpty(item.getPrice())) {
                currentPrice.setVisibility(View.GONE);
            } else {
                currentPrice.setVisibility(View.VISIBLE);
                currentPrice.setText(item.getPrice());
            }
            originalPrice.setText(item.getOriginalPrice());
            // Strike-through is ORed into the existing paint flags, so setting it on every bind
            // gives the same flags and keeps any others.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            purchaseNum.setText(item.getCounting());

            String selfDefined = item.getSelfDefined();
            if (TextUtils.isEmpty(selfDefined)) {
                // INVISIBLE, unlike the price's GONE, keeps the description's space so the row
                // layout does not shift.
                albumDescription.setVisibility(View.INVISIBLE);
            } else {
                albumDescription.setVisibility(View.VISIBLE);
                albumDescription.setText(selfDefined);
            }

            if (TextUtils.equals(item.getCourseType(), "2")) {//专辑
                coverType.setImageResource(R.drawable.courseware_album_s);
            } else if (TextUtils.equals(item.getCourseType(), "1")) {//单课类型, 1视频 2音频 3图文
                // A null content type becomes an empty string and falls through to the default,
                // because switching on a null String throws NullPointerException.
                switch (item.getContentType() == null ? "" : item.getContentType()) {
                    case "1":
                        coverType.setImageResource(R.drawable.courseware_video_s);
                        break;
                    case "2":
                        coverType.setImageResource(R.drawable.courseware_audio_s);
                        break;
                    case "3":
                        coverType.setImageResource(R.drawable.courseware_textpic_s);
                        break;
                    default:
                        coverType.setImageResource(0);
                        break;
                }
            } else {
                // Course type 2 shows the album icon. Resource id 0 clears the type icon for
                // unknown content types and for courses that are neither album nor single.
                coverType.setImageResource(0);
            }
        }

    }

    static class HomeCourseHolder extends RecyclerView.ViewHolder {
        CommonTabLayout tabLayout;
        ListView listView;
        Button button;

        public HomeCourseHolder(View itemView) {
            super(itemView);
            tabLayout = (CommonTabLayout) itemView.findViewById(R.id.commonTabLayout);
            listView = (ListView)itemView.findViewById(R.id.listView);
            button = (Button) itemView.findViewById(R.id.bt_more);
        }
    }
}
