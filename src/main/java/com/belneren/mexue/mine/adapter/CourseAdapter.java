/*
 * Shows course list rows, one per CourseListBean, each with a rounded cover image, a small badge
 * over the cover, the title, introduction, prices and a count. Which badge appears depends on the
 * bean's course type, its media type and the albumType string set through setAlbumType. albumType
 * should therefore be set before rows are bound; until then it is null and never equals "3". Rows
 * are recycled, so any branch that leaves a view untouched keeps what an earlier item put there.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mine.bean.CourseListBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;

public class CourseAdapter extends BaseAdapter2 {
    /**
     * Only ever compared against "3". A null value is allowed, because equals is called on the
     * literal.
     */
    private String albumType;

    public CourseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder baseHolder, Object item, int position) {
        bindItem(baseHolder, (CourseListBean) item, position);
    }

    public void bindItem(BaseViewHolder baseHolder, CourseListBean bean, int position) {
        if (baseHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseHolder;
            // A null bean leaves the recycled row showing its previous item.
            if(bean == null) {
                return;
            }
            // Course type 2 always gets the album badge, and type 1 picks its badge by media type.
            // Any other course type leaves the badge and description views as they were.
            if (bean.getCourseType() == 2) {
                String description = "" + mContext.getResources().getString(R.string.contains_course);
                // The contains_course string resource is used as a format pattern, with the course
                // count filled in.
                description = String.format(description, bean.getCourseNum());
                holder.albumDescription.setVisibility(View.GONE);
                holder.albumDescription.setText(description);
                if ("3".equals(albumType)) {
                    holder.coverType.setVisibility(View.VISIBLE);
                    holder.coverType.setImageResource(R.drawable.courseware_album_s);
                } else {
                    holder.coverType.setVisibility(View.VISIBLE);
                    holder.coverType.setImageResource(R.drawable.courseware_album_s);
                }
            } else if (bean.getCourseType() == 1) {
                holder.albumDescription.setVisibility(View.GONE);
                // For type 1, albumType "3" hides the badge. Otherwise media types 1, 2 and 3
                // select the video, audio and text-picture drawables. Any other media type shows
                // the badge with whatever image it last had.
                if ("3".equals(albumType)) {
                    holder.coverType.setVisibility(View.GONE);
                } else {
                    holder.coverType.setVisibility(View.VISIBLE);
                    if (bean.getMediaType() == 1) {
                        holder.coverType.setImageResource(R.drawable.courseware_video_s);
                    } else if (bean.getMediaType() == 2) {
                        holder.coverType.setImageResource(R.drawable.courseware_audio_s);
                    } else if (bean.getMediaType() == 3) {
                        holder.coverType.setImageResource(R.drawable.courseware_textpic_s);
                    }
                }
            }
            loadCover(bean.getFrontImg(), holder.cover);
            holder.courseTitle.setText(bean.getTitle());
            holder.courseContent.setText(bean.getIntroduction());
            // A value of 0 shows a fixed text label in place of a price. setText(null) clears the
            // original price to empty text.
            if (bean.getSaleFreePay() == 0) {
                holder.currentPrice.setText("免费");
                    holder.currentPrice.setTextColor(Color.parseColor("#FF3E5F"));
                holder.originalPrice.setText(null);
            } else {
                // Paid items show the sale price next to the list price, and the list price is
                // struck through.
                holder.currentPrice.setText(bean.getSalePrice());
                    holder.currentPrice.setTextColor(Color.parseColor("#FF3E5F"));
                holder.originalPrice.setText(bean.getPrice());
                // Strike-through is added to the paint's flags, and it stays on this view after
                // recycling.
                holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder.purchaseNum.setText(bean.getScanNum());
        }
    }

    public void loadCover(String url, ImageView imageview) {
        // The 3 dp corner radius is converted to pixels for the current screen before the
        // transformation is built.
        int radius = ScreenUtils.dp2px(mContext, 3);
        GlideImageUtils.RoundedCornersTransformation transformation =
                new GlideImageUtils.RoundedCornersTransformation(radius);
        GlideImageUtils.loadRounded(
                ImageUrlUtils.toGrowthFileUrl(url), imageview, 0, transformation);
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_course, parent, false));
    }

    /**
     * Applies to rows bound after this call; rows already on screen change only when they are
     * rebound.
     */
    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_cover)
        ImageView cover;
        @BindView(R.id.iv_cover_type)
        ImageView coverType;
        @BindView(R.id.tv_album_description)
        TextView albumDescription;
        @BindView(R.id.course_title)
        TextView courseTitle;
        @BindView(R.id.course_content)
        TextView courseContent;
        @BindView(R.id.course_current_price)
        TextView currentPrice;
        @BindView(R.id.course_original_price)
        TextView originalPrice;
        @BindView(R.id.course_purchase_num)
        TextView purchaseNum;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
