/*
 * Shows a horizontally paged row of course cards, each page taking 40% of the ViewPager's width so
 * that several cards are visible at once. instantiateItem inflates a fresh card for each position,
 * fills its image, texts and type icon from mData, tags the view with its position, and attaches
 * one shared click listener. That listener reads the tag back to find the HomeCourseItem, opens a
 * native detail screen or a web page, and then logs a "course" analytics event. destroyItem
 * removes the card view that instantiateItem returned.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.mine.activity.CourseDetailAudioActivity;
import com.belneren.mexue.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexue.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeCourseItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCourseItemAdapter extends PagerAdapter {
    private List<HomeCourseItem> mData;
    LayoutInflater inflater;
    private RoundedCornersTransformation transformation;

    /**
     * One listener serves every card: the position comes from the view tag, stored as an Integer
     * in instantiateItem and unboxed by this cast. The item is fetched at click time, so it
     * reflects mData at that moment.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = (int) v.getTag();
            HomeCourseItem homeCourseItem = mData.get(postion);
            Context context = v.getContext();
            // Native detail screens open only for channel 2 with course type 1, where content
            // types 1, 2 and 3 pick video, audio or image-text; any other course type or channel
            // opens getTarget() in a web view.
            if (homeCourseItem.getChannel() == 2) {
                if (homeCourseItem.getCourseType() == 1) {
                    Intent intent = new Intent();
                    if (homeCourseItem.getContentType() == 1) {
                        intent.setClass(context, CourseDetailVideoActivity.class);
                    } else if (homeCourseItem.getContentType() == 2) {
                        intent.setClass(context, CourseDetailAudioActivity.class);
                    } else if (homeCourseItem.getContentType() == 3) {
                        intent.setClass(context, CourseDetailImageContentActivity.class);
                    }
                    intent.putExtra("codeId", homeCourseItem.getTarget());
                    // Another content type has no detail screen, so nothing opens.
                    if (intent.getComponent() != null) context.startActivity(intent);
                } else {
                    WebViewLauncher.of(context)
                            .setUrl(homeCourseItem.getTarget())
                            .startCommonActivity();
                }
            } else {
                WebViewLauncher.of(context)
                        .setUrl(homeCourseItem.getTarget())
                        .startCommonActivity();
            }
            // The event is logged after every click, including a click on a course whose content
            // type opened nothing.
            UMengUtils.onEvent(v.getContext(), "course");
        }
    };

    public HomeCourseItemAdapter(List<HomeCourseItem> courses) {
        this.mData = courses;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so no page is instantiated and mData is not read.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the card view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is created lazily from the first container's context and then reused for
        // every later page.
        if (inflater == null) {
            inflater = LayoutInflater.from(container.getContext());
        }
        View view = inflater.inflate(R.layout.layout_home_course_item, container, false);
        container.addView(view);
        view.setTag(position);
        view.setOnClickListener(onClickListener);
        HomeCourseItem homeCourseItem = mData.get(position);
        ImageView iv_courseImg = (ImageView) view.findViewById(R.id.iv_courseImg);
        //设置加载图
        if (transformation == null) {
            // Built on the first page and reused for all later ones; only the top corners are
            // rounded, with a 6 dp radius.
            transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(iv_courseImg.getContext(), 6f), 0, RoundedCornersTransformation.CornerType.TOP);
        }
        String courseImg = homeCourseItem.getCourseImg();
        Picasso.with(container.getContext())
                .load(courseImg)
                .error(R.drawable.home_list_default)
                .placeholder(R.drawable.home_list_default)
                .transform(transformation)
                .into(iv_courseImg);

        String courseDesc = homeCourseItem.getCourseDesc();
        // The description is filled and shown only when it is non-empty; since each page is
        // inflated fresh, there is nothing left over from another course to hide.
        if (!TextUtils.isEmpty(courseDesc)) {
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(homeCourseItem.getCourseDesc());
        }
        //设置价格
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_price.setText(homeCourseItem.getPrice());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(homeCourseItem.getCourseTitle());
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_num.setText(homeCourseItem.getBuyNum());
        //设置课程播报的类型
        ImageView iv_course_type = (ImageView) view.findViewById(R.id.iv_course_type);
        // For course type 1, content type 1 shows the video icon, 2 shows audio, and any other
        // value shows the image-text icon, although the click path opens nothing for such a value.
        // Type 2 shows the album icon, and any other type hides the icon.
        if (homeCourseItem.getCourseType() == 1) {
            iv_course_type.setVisibility(View.VISIBLE);
            switch (homeCourseItem.getContentType()) {
                case 1:
                    iv_course_type.setImageResource(R.drawable.courseware_video_s);
                    break;
                case 2:
                    iv_course_type.setImageResource(R.drawable.courseware_audio_s);
                    break;
                default:
                    iv_course_type.setImageResource(R.drawable.courseware_textpic_s);
                    break;
            }
        } else if (homeCourseItem.getCourseType() == 2) {
            iv_course_type.setVisibility(View.VISIBLE);
            iv_course_type.setImageResource(R.drawable.courseware_album_s);
        } else {
            iv_course_type.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page is 0.4 of the pager width: a 1000 px pager lays out cards 400 px wide, two and
        // a half per screen.
        return 0.4f;
    }
}
