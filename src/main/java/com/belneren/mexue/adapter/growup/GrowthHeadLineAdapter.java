/*
 * Binds a list of growth posts to rows, or to a single prompt row when the list is empty under one
 * of the two ranking tags. Each row shows the avatar, name, relative time, first label, a
 * recommend mark, text cut to about two lines, a thumbnail grid handled by
 * GrowthHeadLineImageAdapter, and a line of names of people who liked the post. Expand and
 * collapse state is stored on each DynamicItem; the row's toggle flips it and calls
 * notifyDataSetChanged so that getView redraws the row. Likes and collapses are passed out through
 * OnGrowthHeadLineListener, while image and avatar taps start other activities from the host
 * FragmentActivity.
 */
package com.belneren.mexue.adapter.growup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.MviewPager;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.widget.MexueUrlTextView;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-row state of its own: apart from the position, everything a row shows or toggles is
 * read from or written to its DynamicItem.
 */
public class GrowthHeadLineAdapter extends BaseAdapter {
    /**
     * 本校榜单标签
     */
    private static final String ONLYSCHOOL = "topSchool";
    /**
     * 精选榜单标签
     */
    private static final String TOPGOOD = "topGood";
    /**
     * 标签
     */
    private String tag;
    private String type = "";
    private List<DynamicItem> list;
    private FragmentActivity context;
    /**
     * Used to hand the whole post list to the image viewer when a thumbnail is tapped.
     */
    private TsApplication app;
    /**
     * May be null; every call site checks it before use.
     */
    private OnGrowthHeadLineListener listener;
    private NoDataAndErrorPage errorPage;
    private UserInformation user;

    /**
     * Starts with an empty list so getCount works before setData is called. The tag starts null,
     * so an empty list gives zero rows until setTag picks a ranking tag.
     */
    public GrowthHeadLineAdapter(FragmentActivity context) {
        this.context = context;
        list = new ArrayList<DynamicItem>();
        app = (TsApplication) context.getApplication();
        user = UserInformation.getInstance();
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    /**
     * Stores the caller's list reference instead of a copy, so later changes by the caller show on
     * the next notify. It must not be null, because getCount reads its size.
     */
    public void setData(List<DynamicItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Example: with an empty list and tag "topGood" this returns 1, which is the prompt row; with
     * a null or other tag it returns 0.
     */
    @Override
    public int getCount() {
        // 列表为空时，榜单标签下仍返回一条提示项
        return list.size() > 0 ? list.size() : ((ONLYSCHOOL
                .equals(tag) || TOPGOOD.equals(tag)) ? 1 : 0);
    }

    @Override
    public DynamicItem getItem(int position) {
        // Only valid when the list is non-empty; in the prompt case getCount is 1 but the list has
        // no element at index 0.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        View rootView = converView;

        // The prompt row is inflated fresh on each call, ignores the convert view, and gets no
        // holder tag.
        if (list.size() == 0) {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_growth_headline_only_school, parent, false);
            // 根据不同的tag发布不同的提示
            TextView promtContent = (TextView) rootView.findViewById(R.id.remind_content);
            if (ONLYSCHOOL.equals(tag)) {
                promtContent.setText("哎呀，本校目前没有上榜的成长\n您可以看看米学推荐的精选成长");
            } else if (TOPGOOD.equals(tag)) {
                promtContent.setText("认真记录每日成长，就有机会展示在这里，让全世界的伙伴都能看到");

            } else {
                promtContent.setText("");
            }

        } else {
            // A recycled view with no tag is a prompt row left over from the empty state, so it is
            // dropped and a normal row is inflated instead.
            if (null != converView && converView.getTag() == null) {
                converView = null;
            }
            ViewHold holder = null;
            if (converView == null) {
                holder = new ViewHold();
                converView = LayoutInflater.from(context).inflate(R.layout.item_growth_headline, parent, false);
                holder.avatarImage = (ImageView) converView.findViewById(R.id.grow_up_avatar);
                holder.userName = (TextView) converView.findViewById(R.id.grow_up_userName);
                holder.time = (TextView) converView.findViewById(R.id.grow_up_time);
                holder.tag = (TextView) converView.findViewById(R.id.grow_up_theme);
                holder.mark = (ImageView) converView.findViewById(R.id.mark);
                holder.content = (TextView) converView.findViewById(R.id.grow_up_content);
                holder.imageGridView = (MGridView) converView.findViewById(R.id.grow_up_imagelist);
                holder.mLikeIma = (ImageView) converView.findViewById(R.id.grow_up_like_ima);
                holder.spreadContainer = (LinearLayout) converView.findViewById(R.id.spread_container);
                holder.spreadView = (TextView) converView.findViewById(R.id.spread_view);
                holder.spreadArrowView = converView.findViewById(R.id.spread_arrow_view);
                holder.praisePersonView = (TextView) converView.findViewById(R.id.praise_person_view);
                holder.bottom_line = converView.findViewById(R.id.bottom_line);
                holder.top_line = converView.findViewById(R.id.top_line);
                converView.setTag(holder);

            } else {
                holder = (ViewHold) converView.getTag();
            }
            final DynamicItem item = list.get(position);
            // 用户头像
            String url = item.getPhotoUrl();
            // Server paths are completed into full URLs before Picasso loads them.
            PicassoHelp.loadImage(context, UrlUtil.getCompleteUrl(url), holder.avatarImage);

            // 用户名
            holder.userName.setText(item.getCellName());

            // 时间
            holder.time.setText(DateUtil.friendlyTime(item.getCreatedTime(), "-"));

            // 标签
            List<String> label = item.getListLabel();
            if (null == label || label.size() == 0) {
                holder.tag.setVisibility(View.GONE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                // Only the first label is shown, even when the item has several.
                holder.tag.setText(label.get(0));

            }

            // 推荐标记mark
            if (item.getRecommend() == 2) {
                // The mark shows only when the recommend value is exactly 2.
                holder.mark.setVisibility(View.VISIBLE);
            } else {
                holder.mark.setVisibility(View.GONE);
            }

            // 成长内容
            int textContentSize = context.getResources().getDimensionPixelOffset(R.dimen.text_15sp);
            final List<FileModel> imageUrls = item.getImageList();
            int size = imageUrls != null ? imageUrls.size() : 0;
            // Estimated characters per line: screen width minus 50dp of padding, divided by the
            // 15sp text size in pixels. Example: 1080px wide at 3px per dp gives (1080 - 150) / 45
            // = 20, so two lines hold 40 characters.
            int maxWords = (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 5) * 2
                    - ConvertUtils.dp2px(context, 10) - ConvertUtils.dp2px(context, 10)
                    - ConvertUtils.dp2px(context, 10) * 2) / textContentSize;
            // 处理展示的成长内容
            holder.content.setHighlightColor(Color.TRANSPARENT);
            // Null or empty content hides the text view, but the long-press and link handling
            // below are still attached.
            if (!TextUtils.isEmpty(item.getContent())) {
                holder.content.setVisibility(View.VISIBLE);
                // When expanded, the full formatted text is shown with no line limit.
                if (item.isSpread()) {
                    holder.content.setText(GrowthTopContentUtil.getContent(item.getContent()));
                    //展开全文
                    holder.content.setMaxLines(Integer.MAX_VALUE);
                } else {
                    SpannableString str = GrowthTopContentUtil.getContent(item.getContent());
                    // 超过两行时截断
                    boolean isContentOverTwoLines = str.length() > maxWords * 2;
                    // Continuing the example, content longer than 40 characters is cut to 37,
                    // which leaves room on the second line. setMaxLines(2) still clips if the
                    // glyphs are wider than the estimate.
                    if (isContentOverTwoLines) {
                        // subSequence of a SpannableString keeps the spans that fall inside the
                        // kept range.
                        holder.content.setText(str.subSequence(0, maxWords * 2 - 3));
                    } else {
                        holder.content.setText(str);
                    }
                    holder.content.setMaxLines(2);
                }
            } else {
                holder.content.setVisibility(View.GONE);
            }

            // LinkMovementMethod is needed for ClickableSpans in the content to respond to taps;
            // the transparent highlight set above hides the tap background.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            // The copy popup gets the raw content, not the cut text; returning true consumes the
            // long press.
            holder.content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    new CopyPopWin(context, v, item.getContent());
                    return true;
                }
            });
            // 成长图片
            if (imageUrls != null && size > 0) {
                holder.imageGridView.setVisibility(View.VISIBLE);
                // Fixed non-image width is 20dp + 10dp + 10dp + 45dp = 85dp, laid out in 3 columns
                // with 10dp gaps. A new adapter is made on each bind, so its spread flag always
                // matches this item.
                GrowthHeadLineImageAdapter adapter = new GrowthHeadLineImageAdapter(context, imageUrls,
                        ConvertUtils.dp2px(context, 10) * 2 + ConvertUtils.dp2px(context, 5) * 2
                        + ConvertUtils.dp2px(context, 10) + ConvertUtils.dp2px(context, 45), 3,
                        ConvertUtils.dp2px(context, 10), item.isSpread());
                holder.imageGridView.setAdapter(adapter);
                holder.imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            } else {
                holder.imageGridView.setVisibility(View.GONE);
            }

            // 响应动态消息里边的图片点击事件
            holder.imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int photoPosition, long arg3) {
                    // 小图需要转换成大图
                    List<PhotoUrl> urls = getImages(imageUrls);
                    if (urls != null && urls.size() > 0) {
                        Intent intent = new Intent();

                        // Posts without a child id fall back to the sender's user id.
                        String childId = TextUtils.isEmpty(item.getChildId()) ? item.getUserId() : item.getChildId();

                        intent.setClass(context, MviewPager.class);
                        intent.putParcelableArrayListExtra("urls", (ArrayList<PhotoUrl>) urls);
                        intent.putExtra("position", photoPosition);
                        // 此处position列表下标
                        intent.putExtra("itemPosition", position);
                        intent.putExtra("recordId", item.getRecordId());
                        intent.putExtra("childId", childId);
                        intent.putExtra("senderId", item.getUserId());

                        // The same list position is also sent as a string under a second key.
                        intent.putExtra("current_selection", position + "");
                        intent.putExtra("userType", item.getUserType());
                        intent.putExtra("isallowCollect", item.isIsallowCollect());
                        // Request code 1003; the host FragmentActivity receives the result.
                        context.startActivityForResult(intent, 1003);
                        // 滑动图片的数据存入TsApplication中
                        app.setDynamicItemAll(list);

                    }
                }
            });

            // The expand toggle appears when there are 3 or more images (the collapsed grid shows
            // at most 3), or when the content is longer than the two-line estimate. Example: 1
            // image and 50 characters against a 40-character limit shows the toggle.
            if (null != imageUrls && size > 2) {
                holder.spreadContainer.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.getContent()) && item.getContent().length() > maxWords * 2) {
                holder.spreadContainer.setVisibility(View.VISIBLE);
            } else {
                holder.spreadContainer.setVisibility(View.GONE);
            }
            if (item.isSpread()) {
                holder.spreadView.setText("隐藏内容");
                holder.spreadArrowView.setBackgroundResource(R.drawable.growth_arrow_up);
            } else {
                holder.spreadView.setText("显示更多");
                holder.spreadArrowView.setBackgroundResource(R.drawable.growth_arrow_down);
            }

            // The position is stored on the view and read back when tapped, so a recycled view
            // acts on the row it was last bound to.
            holder.spreadView.setTag(position);
            holder.spreadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    // Flips the item's own flag; the next getView call reads it for both text and
                    // grid.
                    if (getItem(position).isSpread()) {
                        getItem(position).setSpread(false);
                    } else {
                        getItem(position).setSpread(true);
                    }
                    // The redraw is requested first. The listener is told only when the row
                    // collapses, using the same position.
                    notifyDataSetChanged();
                    if (listener != null && !getItem(position).isSpread()) {
                        listener.select(position);
                    }
                }
            });


            // 点赞图标
            if (item.isLiked()) {
                holder.mLikeIma.setImageResource(R.drawable.grow_contents_like_choice);
            } else {
                holder.mLikeIma.setImageResource(R.drawable.grow_contents_like);
            }
            // itemPosition
            holder.mLikeIma.setTag(position);
            // Liking is left entirely to the listener; this adapter does not change isLiked
            // itself.
            holder.mLikeIma.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onPraise(position);
                    }
                }
            });

            // 点赞内容
            int praisePersonTextSize = context.getResources().getDimensionPixelOffset(R.dimen.text_12sp);
            int praisePersonMaxWords = (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 5) * 2
                    - ConvertUtils.dp2px(context, 10) - ConvertUtils.dp2px(context, 10) - ConvertUtils.dp2px(context, 10)
                    - ConvertUtils.dp2px(context, 36) - ConvertUtils.dp2px(context, 10) * 2) / praisePersonTextSize;

            // Shows at most 10 names before adding the total count.
            SpannableString ss = getPraiseCount(item.getPraisePeoples(), 10);
            holder.praisePersonView.setText(ss);


            // Records an analytics event, then opens the poster's growth page with their user
            // fields and this row's position.
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    /** 友盟统计 **/
                    Map<String, String> attribute = new HashMap<String, String>();
                    attribute.put("headsculpture", "成长");
                    UMengUtils.onEvent(context, "click_headsculpture_34", attribute);

                    Intent intent = new Intent();
                    intent.setClass(context, ChildrenGrowUp.class);
                    intent.putExtra("userId", item.getUserId());
                    intent.putExtra("photoUrl", item.getPhotoUrl());
                    intent.putExtra("publisher", item.getTitleName());
                    intent.putExtra("isTeacher", item.getUserType());
                    intent.putExtra("clickPosition", position);
                    context.startActivity(intent);

                }
            });
            // The top divider shows only on the first row and the bottom divider only on the last.
            // Here getCount() - 1 is the last list index because the list is non-empty.
            if (position == 0) {
                holder.top_line.setVisibility(View.VISIBLE);
            } else {
                holder.top_line.setVisibility(View.GONE);
            }
            if (position == getCount() - 1) {
                holder.bottom_line.setVisibility(View.VISIBLE);
            } else {
                holder.bottom_line.setVisibility(View.GONE);
            }
            // The bound row view is returned in place of the initial convert view.
            rootView = converView;
        }
        return rootView;
    }

    /**
     * 点赞后展示给我看的点赞内容
     */
    private SpannableString getPraiseInfo(List<PraisePeople> praisePeoples) {
        SpannableString ss;
        String foot = "";
        // Joins every name with "，" and adds "等" when there are more than 2. Example with 3:
        // "A，B，C等3人赞了", where the colored span runs from the start of "3人赞了" to before "赞了", which
        // covers "3人".
        if (praisePeoples != null && praisePeoples.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < praisePeoples.size(); i++) {
                sb.append(praisePeoples.get(i).getName());
                if (i == praisePeoples.size() - 1) {
                    if (praisePeoples.size() > 2) {
                        sb.append("等");
                    }
                    foot = String.valueOf(praisePeoples.size()) + "人赞了";
                    sb.append(foot);
                } else {
                    sb.append("，");
                }
            }
            ss = new SpannableString(sb.toString());
            // 点赞人数颜色
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.rgb2bc2f4)),
                    ss.length() - foot.length(), ss.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return new SpannableString("还没有人点赞");
        }

    }

    /**
     * 点赞人列表，超过count人时只显示前count人及总人数
     */
    private SpannableString getPraiseCount(List<PraisePeople> praisePeoples, int count) {
        SpannableString ss;
        String foot = "";
        if (praisePeoples != null && praisePeoples.size() > 0) {
            StringBuffer sb = new StringBuffer();
            // Example with 12 people and count 10: the first 10 names joined, then "等12人赞了", with
            // "12人" colored. The total comes from the full list size, not from count.
            if (praisePeoples.size() > count) {
                for (int i = 0; i < count; i++) {
                    sb.append(praisePeoples.get(i).getName());
                    if (i == count - 1) {
                        sb.append("等");
                        foot = String.valueOf(praisePeoples.size()) + "人赞了";
                        sb.append(foot);
                    } else {
                        sb.append("，");
                    }
                }
                ss = new SpannableString(sb.toString());

                ss.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.rgb2bc2f4)),
                        ss.length() - foot.length(), ss.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                return ss;
            }
            // At most count people: only the names are joined by "，", with no total and no colored
            // span.
            for (int i = 0; i < praisePeoples.size(); i++) {
                sb.append(praisePeoples.get(i).getName());
                if (i == praisePeoples.size() - 1) {

                } else {
                    sb.append("，");
                }
            }
            ss = new SpannableString(sb.toString());

            return ss;
        } else {
            return new SpannableString("还没有人点赞");
        }

    }


    /**
     * 点赞后展示给我看的点赞内容，按最大字数截断
     */
    private SpannableString getPraiseInfoTwo(List<PraisePeople> praisePeoples, int praisePersonMaxWords) {
        SpannableString ss;
        String foot = "";
        if (praisePeoples != null && praisePeoples.size() > 0) {

            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < praisePeoples.size(); i++) {

                // Before adding each name, it tests the text so far plus that name and a comma,
                // less 6 characters, against the word limit. The first name is always added
                // because the buffer is still empty.
                String total = sb.toString() + praisePeoples.get(i).getName() + "，";
                // 超出可显示字数时截断，并补上总人数
                if (total.length() - 6 >= praisePersonMaxWords && !TextUtils.isEmpty(sb.toString())) {
                    // Removes the trailing "，" left by the previous name before the total is
                    // added.
                    sb.replace(sb.length() - 1, sb.length(), "");
                    if (praisePeoples.size() > 2) {
                        foot = "等" + String.valueOf(praisePeoples.size()) + "人赞了";
                    } else {
                        foot = String.valueOf(praisePeoples.size()) + "人赞了";
                    }
                    sb.append(foot);
                    break;
                }

                sb.append(praisePeoples.get(i).getName());
                if (i == praisePeoples.size() - 1) {
                    if (praisePeoples.size() > 2) {
                        foot = "等" + String.valueOf(praisePeoples.size()) + "人赞了";
                    } else {
                        foot = String.valueOf(praisePeoples.size()) + "人赞了";
                    }
                    sb.append(foot);
                } else {
                    sb.append("，");
                }
            }

            ss = new SpannableString(sb.toString());

            int len1 = ss.length();
            int fl1 = foot.contains("等") ? foot.length() - 1 : foot.length();
            int clen = ss.length() - 2;

            // The span starts at the start of foot and stops 2 characters from the end, so it
            // includes "等" when foot has it.
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.rgb2bc2f4)),
                    ss.length() - foot.length(), ss.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            return ss;

        } else {

            return new SpannableString("还没有人点赞");
        }

    }

    /**
     * Returns the live list that the adapter uses, not a copy.
     */
    public List<DynamicItem> getData() {
        return list;
    }


    /**
     * Builds viewer entries from each file's full URL and skips null entries. Each entry's index
     * is its place in the original list, so a null gap leaves a gap in the indices.
     */
    private List<PhotoUrl> getImages(List<FileModel> fileList) {

        List<PhotoUrl> mList = new ArrayList<PhotoUrl>();
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    String url = UrlUtil.getCompleteUrl(fileList.get(i).getUrl());
                    PhotoUrl photo = new PhotoUrl();
                    photo.setPhotoUrl(url);
                    photo.setImgId(fileList.get(i).getImgId());
                    photo.setIsCollect(fileList.get(i).getIsCollect());
                    photo.setIndex(i);
                    mList.add(photo);
                }
            }
        }
        return mList;
    }

    /**
     * Caches a row's child views; stored as the row's tag so recycled rows skip the findViewById
     * calls.
     */
    private static class ViewHold {
        private TextView userName, time, tag;
        private ImageView avatarImage, mark, mLikeIma;
        private TextView content;
        private MexueUrlTextView content1;
        private MGridView imageGridView;
        private TextView spreadView;
        private View spreadArrowView;
        private TextView praisePersonView;
        private LinearLayout spreadContainer;
        private View bottom_line;
        private View top_line;
    }

    /**
     * Only changes which prompt the empty state shows and whether it shows; it does not call
     * notifyDataSetChanged.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOnGrowthHeadLineListener(OnGrowthHeadLineListener listener) {
        this.listener = listener;
    }

    /**
     * onPraise fires on a like-icon tap; select fires only when a row is collapsed.
     */
    public interface OnGrowthHeadLineListener {
        public void onPraise(int position);

        public void select(int position);

    }
}
