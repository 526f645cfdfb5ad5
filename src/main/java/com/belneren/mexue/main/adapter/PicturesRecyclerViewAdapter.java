/*
 * Shows homework file images, each HomeWorkFilesBean becoming one square ImageView. onInitView
 * casts each item and calls bindHolder, which skips null beans and passes real holders to
 * bindImage. bindImage sizes the view from the width and height set by setImageSize, then loads
 * the bean's URL through GlideImageUtils after turning it into a growth file URL.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.HomeWorkFilesBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class PicturesRecyclerViewAdapter extends BaseAdapter2 {

    /**
     * Both start at 0 and change only together through setImageSize, so setImageSize must run
     * before binding or each image gets zero size.
     */
    private int width,height;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindHolder(holder, (HomeWorkFilesBean) data,position);
    }

    public PicturesRecyclerViewAdapter(Context context) {
        super(context);

    }

    public void bindHolder(BaseViewHolder holder,HomeWorkFilesBean bean,int position) {
        if(bean==null)return;
       if( holder instanceof ViewHolder){
           bindImage((ViewHolder) holder, bean, position);
        }
    }

    private void bindImage(ViewHolder holder, HomeWorkFilesBean bean, int position) {
        // The cast holds only while pri_image sits inside a LinearLayout in the item layout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.imageView.setLayoutParams(params);
        GlideImageUtils.load(ImageUrlUtils.toGrowthFileUrl(bean.getUrl()), holder.imageView);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.pictures_recyclerview_items,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder{
        public ViewHolder(View view){
            super(view);

        }
        @BindView(R.id.pri_image)
        ImageView imageView;
    }
    /**
     * The argument is written unchanged into the layout params, which Android measures in pixels.
     */
    public void setImageSize(int dp){
        width = dp;
        height = dp;
    }


}
