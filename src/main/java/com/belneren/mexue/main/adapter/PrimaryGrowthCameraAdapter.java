/*
 * Lists the photos of a growth album, one ImageView per
 * PrimaryGrowthCameraBean.AlbumBean.PhotosBean. onCreateViewHolder inflates
 * primary_item_growth_camera into a ViewHolder. onInitView casts each list item to a photo bean
 * and passes it to bindHolder, which builds the growth file URL from the bean's image URL and
 * loads it with GlideImageUtils.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.PrimaryGrowthCameraBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class PrimaryGrowthCameraAdapter extends BaseAdapter2 {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        // Items of any other type fail this cast with ClassCastException.
        bindHolder(holder, (PrimaryGrowthCameraBean.AlbumBean.PhotosBean) data, position);
    }

    public PrimaryGrowthCameraAdapter(Context context) {
        super(context);

    }

    public void bindHolder(BaseViewHolder holder, PrimaryGrowthCameraBean.AlbumBean.PhotosBean bean, int position) {

        if (holder instanceof ViewHolder) {
            //网络图片
            GlideImageUtils.load(ImageUrlUtils.toGrowthFileUrl(bean.getImgUrl()), ((ViewHolder) holder).imageView);
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item take its layout params from the
        // RecyclerView without being added to it here.
        View view = mInflater.inflate(R.layout.primary_item_growth_camera, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_growth_camera)
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);

        }
    }


}
