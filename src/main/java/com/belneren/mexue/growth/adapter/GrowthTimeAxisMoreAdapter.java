/*
 * Shows an entry's pictures as a three-column grid of square thumbnails with rounded corners.
 * Tapping a cell builds a list of every picture in the adapter and opens the full-screen viewer at
 * the tapped position. bindData sizes and fills each cell and stores its position as the tag that
 * openPicShow reads back.
 */
package com.belneren.mexue.growth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.util.ArrayList;

public class GrowthTimeAxisMoreAdapter extends BaseAdapter2{

    public GrowthTimeAxisMoreAdapter(Context ctx) {
        super(ctx);
    }

    public void bindData(BaseViewHolder holder, PicShowBean item, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            // The play button is hidden on every bind, so cells show pictures only.
            h.videoStartBtn.setVisibility(View.GONE);
            // 设置item 的大小
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) h.itemContainer.getLayoutParams();
            // Each cell is a square a third of the screen width, e.g. 360px on a 1080px screen.
            params.width = ScreenUtils.getScreenWidth(mContext) / 3;
            params.height = ScreenUtils.getScreenWidth(mContext) / 3;
            // 第一行的顶部顶部加一个5dp 的空间
            if (position <= 2) {
                // Positions 0 to 2 form the first row of three, and only that row gets half the
                // item margin on top, e.g. 5dp from a 10dp margin.
                params.topMargin = itemMargin / 2;
            } else {
                params.topMargin = 0;
            }
            h.itemContainer.setLayoutParams(params);
            // 设置图片
            imageOptions = new GlideImageUtils.RoundedCornersTransformation(ScreenUtils.dip2px(mContext, 5));
            GlideImageUtils.loadRounded(ImageUrlUtils.toGrowthFileUrl(item.getViewImgUrl()), h.imageView, 0, imageOptions);
            h.itemContainer.setTag(Integer.valueOf(position));
            h.itemContainer.setOnClickListener(view -> openPicShow(view));
        }
    }

    /**
     * Builds new beans instead of passing the items themselves. Each copy's image URL becomes a
     * full growth file URL, and its id and collect flag are kept. The viewer opens at the tapped
     * position, with empty strings for its last two arguments.
     */
    private void openPicShow(View v) {
        int position = (int) v.getTag();
        ArrayList<PicShowBean> list = new ArrayList<PicShowBean>();
        for (int i = 0; i < getItemCount(); i++) {
            PicShowBean bean = new PicShowBean();
            bean.setImgUrl(ImageUrlUtils.toGrowthFileUrl(((PicShowBean) getItem(i)).getImgUrl()));
            bean.setImgId(((PicShowBean) getItem(i)).getImgId());
            bean.setCollect(((PicShowBean) getItem(i)).isCollect());
            list.add(bean);
        }
        mContext.startActivity(PicShowActivity.createIntent(mContext, list, position, "", ""));
    }

    private GlideImageUtils.RoundedCornersTransformation imageOptions;
    /**
     * Field initializers run after super(ctx) returns, so mContext must already be set by then for
     * these sizes to work.
     */
    private int itemMargin = ScreenUtils.dip2px(mContext, 10.0F);
    private int availableWidth = (ScreenUtils.getScreenWidth(mContext) - itemMargin * 4);
    private int itemSize = availableWidth / 3;

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.pic_item)
        ImageView imageView;
        @BindView(R.id.video_start_btn)
        ImageView videoStartBtn;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.growth_album_more_item, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object t, int position) {
        bindData(holder, (PicShowBean) t, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
