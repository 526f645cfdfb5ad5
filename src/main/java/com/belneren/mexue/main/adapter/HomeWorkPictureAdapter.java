/*
 * Shows homework detail images as square cells in a RecyclerView. setImageSize supplies the side
 * length, which bindImage applies to each cell's ImageView before loading the picture. Taps go to
 * an optional ImageClickListener along with the bound position.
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
import com.belneren.mexue.main.bean.HomeWorkDetailsBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class HomeWorkPictureAdapter extends BaseAdapter2 {
    /**
     * Both dimensions stay 0 until setImageSize is called, so the size must be set before rows are
     * bound.
     */
    private int imageWidth;
    private int imageHeight;
    ImageClickListener listener;

    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.listener = imageClickListener;
    }

    public HomeWorkPictureAdapter(Context context) {
        super(context);
    }

    public interface ImageClickListener {
        void onImageClick(HomeWorkDetailsBean.ImagesBean image,int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder view, Object data, int position) {
        // data must be a HomeWorkDetailsBean.ImagesBean, or this cast throws.
        bindItem(view, (HomeWorkDetailsBean.ImagesBean) data, position);
    }

    public void bindItem(BaseViewHolder holder, HomeWorkDetailsBean.ImagesBean bean, int position) {
        if (bean == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            bindImage((ViewHolder) holder, bean, position);
        }
    }

    private void bindImage(final ViewHolder holder, final HomeWorkDetailsBean.ImagesBean bean,  int position) {
        // The cast requires the ImageView's parent in the item layout to be a LinearLayout, and
        // otherwise throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        holder.imageView.setLayoutParams(params);
        // The bean's url is converted by toGrowthFileUrl before loading.
        GlideImageUtils.load(ImageUrlUtils.toGrowthFileUrl(bean.getUrl()), holder.imageView);
        holder.imageView.setOnClickListener(v -> onImageClicked(bean, position, v));
    }

    private void onImageClicked(HomeWorkDetailsBean.ImagesBean bean, int position, View v) {
        if (listener != null) listener.onImageClick(bean,position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.pictures_recyclerview_items,
                parent, false));

    }

    /**
     * Width and height get the same value, so every cell is square.
     */
    public void setImageSize(int width) {
        this.imageWidth = width;
        this.imageHeight = width;
    }

    class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.pri_image)
        ImageView imageView;
    }

}
