/*
 * Binds each MyCourseItem into a course list row: it picks a corner badge from the course and
 * media type, loads a rounded cover with Picasso, and fills the title, introduction, prices and
 * count text. The tab value given to setTabType hides the badge when it equals "3".
 * notifyDataSetChanged(List) swaps the whole backing list and redraws.
 */
package com.belneren.mexue.adapter.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.baseadapterhelper.CommonAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.belneren.mexue.bean.MyCourseItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCourseAdapter extends CommonAdapter<MyCourseItem> {

    /**
     * Built once with a 12dp radius converted to pixels, and shared by every cover load instead of
     * being created per row.
     */
    private RoundedCornersTransformation transformation;
    /**
     * Null until setTabType is called, which counts as not "3", so badges show by default.
     */
    private String tabType;// 当前选中的Tab，"3" 时不显示封面类型角标

    public MyCourseAdapter(Context context, List<MyCourseItem> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 12), 0);
    }

    @Override
    public void convert(ViewHolder helper, MyCourseItem item, int itemPosition) {

        TextView title = helper.getView(R.id.course_title);
        TextView content = helper.getView(R.id.course_content);
        ImageView coverImage = helper.getView(R.id.iv_cover);
        ImageView coverType = helper.getView(R.id.iv_cover_type);
        TextView currnetPrice = helper.getView(R.id.course_current_price);
        TextView originalPrice = helper.getView(R.id.course_original_price);
        TextView purchaseNum = helper.getView(R.id.course_purchase_num);
        TextView num = helper.getView(R.id.tv_album_description);
        // A null item leaves every view as the recycled row last had it. A course type other than
        // 1 or 2 likewise leaves the badge and lesson count untouched.
        if (item != null){
            // 是否是专辑 1:课件 2:专辑
            if (item.getCourseType() == 2){
                // For an album with 5 lessons the text reads "包含： 5堂课程".
                String ss = String.format("包含： %d堂课程", item.getCourseNum());
                num.setVisibility(View.VISIBLE);
                num.setText(ss);
                if ("3".equals(tabType)) {
                    coverType.setVisibility(View.GONE);
                } else {
                    coverType.setVisibility(View.VISIBLE);
                    coverType.setImageResource(R.drawable.courseware_album_s);
                }

            }else if (item.getCourseType() == 1){
                // The lesson count is hidden because a recycled view may still show it from an
                // earlier album row.
                num.setVisibility(View.GONE);
                if ("3".equals(tabType)) {
                    coverType.setVisibility(View.GONE);
                } else {
                    // A media type outside 1 to 3 sets no image, so the badge keeps whatever image
                    // the reused view held.
                    coverType.setVisibility(View.VISIBLE);
                    // 判断媒体类型
                    if (item.getMediaType() == 1){
                        coverType.setImageResource(R.drawable.courseware_video_s);
                    }else if (item.getMediaType() == 2){
                        coverType.setImageResource(R.drawable.courseware_audio_s);
                    }else if (item.getMediaType() == 3){
                        coverType.setImageResource(R.drawable.courseware_textpic_s);
                    }
                }
            }

            // 封面图
            Picasso.with(mContext)
                    .load(item.getFrontImg())
                    .transform(transformation)
                    .placeholder(R.drawable.courseware_default_list)
                    .error(R.drawable.courseware_default_list)
                    .into(coverImage);

            // 标题
            title.setText(item.getTitle());
            // 内容介绍
            content.setText(item.getIntroduction());
            // 现在价格
            if (item.getSaleFreePay() == 0){
                // A saleFreePay of 0 shows the free label and empties the original price, so a
                // recycled row shows no struck-out old price.
                currnetPrice.setText("免费");
                currnetPrice.setTextColor(Color.parseColor("#FF3E5F"));
                originalPrice.setText(null);
            }else{
                currnetPrice.setText(item.getSalePrice());
                currnetPrice.setTextColor(Color.parseColor("#FF3E5F"));
                originalPrice.setText(item.getPrice());
                // ORs the strike-through flag into the current paint flags so the other flags are
                // kept; nothing here clears it later.
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // 购买人数
            purchaseNum.setText(item.getScanNum());
        }

    }



    /**
     * 刷新数据集
     */
    public void notifyDataSetChanged(List<MyCourseItem> coursewareList) {
        // Assigns the caller's list reference, so later edits to that list appear on the next
        // redraw.
        this.mDatas = coursewareList;
        notifyDataSetChanged();
    }


    /**
     * Does not trigger a redraw itself; rows bound afterwards use the new value.
     */
    public void setTabType(String tabType){
        this.tabType = tabType;
    }

}
