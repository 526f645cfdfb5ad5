/*
 * Shows one home-page block in a vlayout DelegateAdapter: a single RecyclerView item holding a
 * ListView of content rows and a "more" button. Binding gives the ListView a ContentInfoAdapter
 * over the detail list of the HomeContentInfo at currentItem, and wires the button to open that
 * entry's more URL in a web view. ContentInfoAdapter fills each row's cover, texts, prices and
 * type icon. Its click handler opens a native course-detail screen for channel 2 single courses,
 * or a web page otherwise. Both adapters hold the same mData list reference.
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Reports exactly one item and pairs it with a SingleLayoutHelper, so the whole block takes one
 * slot in the vlayout page.
 */
public class HomeContentAdapter2 extends DelegateAdapter.Adapter<HomeContentAdapter2.HomeCourseHolder> {

    /**
     * Setup runs on every bind that has non-null data, so each holder gets the list adapter and
     * click listener. The flag turns false once setup has run; while the data is null it stays true.
     */
    private boolean isFrist = true;
    private Context mContext;
    private List<HomeContentInfo> mData;
    /**
     * Index into mData for the entry that both the list and the button use; no code here assigns
     * it, so it holds 0 and the first HomeContentInfo drives the block.
     */
    private int currentItem;
    public HomeContentAdapter2(Context context, List<HomeContentInfo> homeCourseInfos) {
        this.mContext = context;
        this.mData = homeCourseInfos;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public HomeCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_home_content2, parent, false);
        return new HomeCourseHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HomeCourseHolder holder, int position) {
        // While mData is null the bind does nothing, so the ListView keeps whatever adapter it had
        // and the button gets no listener.
        final List<HomeContentInfo> data=mData;
        ListView listView=holder.listView;
        Button button=holder.button;
        if(data!=null){
            isFrist=false;
            // A new ContentInfoAdapter is built on every bind; the RecyclerView position goes
            // along so row clicks can report it, and mData goes along so rows can compare titles
            // against the first entry's first detail.
            listView.setAdapter(new ContentInfoAdapter(mContext, data.get(currentItem).getDetail(), R.layout.item_home_content,position, mData));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up when the button is tapped, not at bind time, so it
                    // reflects the list contents at that moment; this path passes entry code
                    // "jxgy,3", while row clicks pass "jxgy,1" or "jxgy,2".
                    HomeContentInfo homeContentInfo = data.get(currentItem);
                    String moreUrl = homeContentInfo.getMoreUrl();
                    WebViewLauncher.of(v.getContext())
                            .setModuleCode("content")
                            .setEntryCode("jxgy,3")
                            .setUrl(moreUrl)
                            .startCommonActivity();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * ListView adapter for one entry's HomeContentDetail rows; convert sets each view it touches
     * in both branches of every check, so a row never depends on what it showed before.
     */
    static class ContentInfoAdapter extends CommonAdapter<HomeContentDetail> {
        int position;
        List<HomeContentInfo> mData;
        private int dp120;
        private int dp90;
        private RoundedCornersTransformation transformation;

        public ContentInfoAdapter(Context context, List<HomeContentDetail> mDatas, int itemLayoutId, int position, List<HomeContentInfo> mData) {
            super(context, mDatas, itemLayoutId);
            this.mData = mData;
            this.position=position;
            // The 6 dp corner transformation and the 120 x 90 dp cover size are converted to
            // pixels once per adapter rather than per row; convert passes them to Picasso, which
            // resizes the cover to that box and then centre-crops it, using one drawable for both
            // placeholder and error.
            transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6f), 0);
            dp120 = ConvertUtils.dp2px(context, 120f);
            dp90 = ConvertUtils.dp2px(context, 90f);
        }

        @Override
        public void convert(ViewHolder helper, final HomeContentDetail item, int  itemPosition) {
            TextView course_title,course_content, course_current_price,course_original_price,course_purchase_num,tv_album_description;
            ImageView iv_cover, iv_cover_type;
            course_title = helper.getView(R.id.course_title);
            course_content = helper.getView(R.id.course_content);
            iv_cover=helper.getView(R.id.iv_cover);
            iv_cover_type = helper.getView(R.id.iv_cover_type);
            course_current_price = helper.getView(R.id.course_current_price);
            course_original_price = helper.getView(R.id.course_original_price);
            course_purchase_num=helper.getView(R.id.course_purchase_num);
            tv_album_description = helper.getView(R.id.tv_album_description);
            LinearLayout linearLayout = helper.getView(R.id.linearLayout);
            // A new listener is set on each convert and captures that row's item, so a tap always
            // acts on the item last bound to the row.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // Only channel 2 with course type "1" can open a native detail screen; any
                    // other channel or course type opens item.getLinkUrl() in a web view.
                    if(item.getChannel()==2){
                        if(TextUtils.equals(item.getCourseType(),"1") ){
                            Intent intent=new Intent();
                            // Content types "1", "2" and "3" pick the video, audio or image-text
                            // screen; any other value, null included, sets no class, so
                            // getComponent() stays null and nothing starts.
                            if(TextUtils.equals(item.getContentType(),"1")){
                                intent.setClass(context, CourseDetailVideoActivity.class);
                            }else if(TextUtils.equals(item.getContentType(),"2")){
                                intent.setClass(context, CourseDetailAudioActivity.class);
                            }else if(TextUtils.equals(item.getContentType(),"3")){
                                intent.setClass(context, CourseDetailImageContentActivity.class);
                            }
                            intent.putExtra("codeId",item.getLinkUrl());
                            // The extra is the adapter position plus one, as a String: position 0
                            // gives "1". The codeId extra carries the link URL.
                            intent.putExtra("position", (position+1)+"");
                            if(intent.getComponent()!=null) v.getContext().startActivity(intent);
                        }else{
                            // Entry code "jxgy,1" goes to any item whose title equals that of the
                            // first detail of the first HomeContentInfo, so a later item with the
                            // same title also gets "jxgy,1"; all other items get "jxgy,2".
                            if(mData.get(0).getDetail().get(0).getTitle().equals(item.getTitle()))
                                WebViewLauncher.of(v.getContext())
                                        .setModuleCode("content")
                                        .setEntryCode("jxgy,1")
                                        .setUrl(item.getLinkUrl())
                                        .startCommonActivity();
                            else
                                WebViewLauncher.of(v.getContext())
                                        .setModuleCode("content")
                                        .setEntryCode("jxgy,2")
                                        .setUrl(item.getLinkUrl())
                                        .startCommonActivity();
                        }
                    }else{
                        if(mData.get(0).getDetail().get(0).getTitle().equals(item.getTitle()))
                            WebViewLauncher.of(v.getContext())
                                    .setModuleCode("content")
                                    .setEntryCode("jxgy,1")
                                    .setUrl(item.getLinkUrl())
                                    .startCommonActivity();
                        else
                            WebViewLauncher.of(v.getContext())
                                    .setModuleCode("content")
                                    .setEntryCode("jxgy,2")
                                    .setUrl(item.getLinkUrl())
                                    .startCommonActivity();
                    }
                }
            });
            //imageview
            Picasso.with(mContext)
                    .load(item.getImgUrl())
                    .transform(transformation)
                      .resize(dp120, dp90)
                    .centerCrop()
                    .placeholder(R.drawable.courseware_default_list)
                    .error(R.drawable.courseware_default_list)
                    .into(iv_cover);

            //textview
            course_title.setText(item.getTitle());
            course_content.setText(item.getSubTitle());
            // An empty or null price hides the current price with GONE, so the row closes up
            // around it; an empty selfDefined below uses INVISIBLE instead and keeps its space.
            if(TextUtils.isEmpty(item.getPrice())){
                course_current_price.setVisibility(View.GONE);
            }else {
                course_current_price.setVisibility(View.VISIBLE);
                course_current_price.setText(item.getPrice());
            }
            // The strike-through flag is ORed into the existing paint flags, so other flags
            // survive and repeating it on later binds changes nothing.
            course_original_price.setText(item.getOriginalPrice());
            //剧中横线
            course_original_price.getPaint().setFlags(course_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            course_purchase_num .setText(item.getCounting());//浏览人数
            String selfDefined = item.getSelfDefined();
            if(TextUtils.isEmpty(selfDefined)){
                tv_album_description.setVisibility(View.INVISIBLE);
            }else {
                tv_album_description.setVisibility(View.VISIBLE);
                tv_album_description.setText(selfDefined);
            }
            // Course type "2" gets the album icon, and type "1" picks an icon by content type. Any
            // other course type sets resource 0, which clears the icon.
            if (TextUtils.equals(item.getCourseType(), "2")) {
                iv_cover_type.setImageResource(R.drawable.courseware_album_s);
            } else if (TextUtils.equals(item.getCourseType(), "1")) {
                // A null content type is switched as "", because switching on a null String throws
                // NullPointerException.
                switch (item.getContentType() == null ? "" : item.getContentType()) {
                    case "1":
                        iv_cover_type.setImageResource(R.drawable.courseware_video_s);
                        break;
                    case "2":
                        iv_cover_type.setImageResource(R.drawable.courseware_audio_s);
                        break;
                    case "3":
                        iv_cover_type.setImageResource(R.drawable.courseware_textpic_s);
                        break;
                    default:
                        // Resource 0 leaves no icon for an unknown content type, rather than one
                        // kept from an earlier bind.
                        iv_cover_type.setImageResource(0);
                        break;
                }
            } else {
                iv_cover_type.setImageResource(0);
            }
        }
    }


    /**
     * Holds the block's ListView and its bt_more button, looked up once when the holder is
     * created.
     */
    static class HomeCourseHolder extends RecyclerView.ViewHolder {
        ListView listView;
        Button button;
        public HomeCourseHolder(View itemView) {
            super(itemView);
            listView = (ListView) itemView.findViewById(R.id.listView);
            button = (Button) itemView.findViewById(R.id.bt_more);
        }
    }
}
