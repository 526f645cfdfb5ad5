/*
 * Shows growth-album pictures as square tiles, and a tap opens PicShowActivity over the whole list
 * at the tapped index. BaseAdapter2 hands each item to onInitView, which casts it to PicShowBean
 * and passes it to bindPicItem, so every item in the adapter must be a PicShowBean. One shared
 * showStartButton flag decides whether every tile shows the video play overlay.
 */
package com.belneren.mexue.adapter;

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

public class GrowthAlbumMoreAdapter extends BaseAdapter2 {

    private GlideImageUtils.CircleCropTransformation imageOptions = new GlideImageUtils.CircleCropTransformation();
    private int itemMargin;
    private int contentWidth;
    private int itemSize;
    private boolean showStartButton;

    public GrowthAlbumMoreAdapter(Context context) {
        super(context);
        // itemMargin is dipToPx of 10. contentWidth takes four margins off the screen width and
        // itemSize splits the rest in three, e.g. with a margin of 30 on a 1080 screen, 1080 - 120
        // = 960 gives 320.
        itemMargin = ScreenUtils.dipToPx(mContext,10);
        contentWidth = ScreenUtils.getScreenWidth(mContext) - itemMargin * 4;
        itemSize = contentWidth/3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindPicItem(holder, (PicShowBean) data, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.growth_album_more_item, viewGroup, false));
    }

    public void bindPicItem(final BaseViewHolder baseViewHolder, final PicShowBean picShowBean, final int position){
        // A holder of any other class is left unbound.
        if (!(baseViewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;

        // 如果显示视频播放控件
        if(showStartButton){
            viewHolder.videoStartBtn.setVisibility(View.VISIBLE);
        }else{
            viewHolder.videoStartBtn.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) viewHolder.itemContainer.getLayoutParams();
        // The tile is sized from the screen width alone, e.g. 1080 / 3 = 360 by 360. The cast
        // above requires the container's layout params to be LinearLayout ones.
        itemParams.width = ScreenUtils.getScreenWidth(mContext)/3;
        itemParams.height = ScreenUtils.getScreenWidth(mContext)/3;
        // Only positions 0 to 2 get a top margin of half of itemMargin. Setting 0 otherwise resets
        // a recycled holder that earlier showed one of those positions.
        if (position <= 2) {
            itemParams.topMargin = itemMargin / 2;
        } else {
            itemParams.topMargin = 0;
        }
        viewHolder.itemContainer.setLayoutParams(itemParams);
        GlideImageUtils.load(ImageUrlUtils.toGrowthFileUrl(picShowBean.getImgUrl()), viewHolder.imageView);
        // The position is stored on the view at bind time, so the listener reads the index this
        // row is showing now.
        viewHolder.itemContainer.setTag(position);
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iPosition = (int) view.getTag();
                // A fresh list is built at click time with one entry per item, each holding only
                // the converted image URL, so PicShowActivity gets the adapter's order and starts
                // at iPosition.
                ArrayList<PicShowBean> list = new ArrayList<PicShowBean>();
                for(int i=0; i< getItemCount(); i++) {
                    PicShowBean temp = new PicShowBean();
                    PicShowBean picBean = (PicShowBean) getItem(i);
                    temp.setImgUrl(ImageUrlUtils.toGrowthFileUrl(picBean.getImgUrl()));
                    list.add(temp);
                }
                mContext.startActivity(PicShowActivity.createIntent(mContext,list, iPosition,"",""));
            }
        });

    }

    /**
     * The setter does not refresh rows, so only rows bound afterwards pick up the new value.
     */
    public void setShowStartButton(boolean showStartButton) {
        this.showStartButton = showStartButton;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.pic_item)
        ImageView imageView;
        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.video_start_btn)
        ImageView videoStartBtn;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
