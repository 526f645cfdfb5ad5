/*
 * Shows a grid of picture thumbnails whose cell size is set from outside. getView recycles a
 * holder from the view tag, forces the ImageView to itemWidth by itemHeight, and loads a resized
 * image whose URL is built from each bean's URL and original dimensions.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;

public class PicShowAdapter2 extends BaseListAdapter<PicShowBean> {

    private int spanCount = 3;       //几列
    /**
     * Evaluated after super(context) returns, since field initializers run after the superclass
     * constructor.
     */
    private int screenWidth = ScreenUtils.getScreenWidth(mContext);
    private int spacing;           //间距
    /**
     * Both stay 0 until setItemSize is called, and getView applies them as they are, so the size
     * must be set before the grid shows items.
     */
    private int itemWidth;
    private int itemHeight;

    public PicShowAdapter2(Context context) {
        super(context);
        spacing = ScreenUtils.dp2px(context, 10);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        if (convertView == null) {
            holder = new PicHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pic_show_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.pic_item);
            convertView.setTag(holder);
        } else {
            holder = (PicHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.width = itemWidth;  //图片的宽度，即item的宽度
        layoutParams.height = itemHeight;  //item的高度
        holder.image.setLayoutParams(layoutParams);
        // A resize suffix chosen from the picture's original width and height is appended to its
        // URL, and the result is turned into a full file URL.
        String picUrl = ImageUrlUtils.toGrowthFileUrl(getItem(position).getUrl() + ImageUrlUtils.pickResizeSuffix(getItem(position).getImageWidth(), getItem(position).getImageHeight()));
        GlideImageUtils.loadWithPlaceholder(picUrl, holder.image, R.drawable.soededed);
        return convertView;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int count) {
        spanCount = count;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    class PicHolder {
        ImageView image;
    }

    public void setSpacing(int space) {
        spacing = space;
    }

    /**
     * Sets a square cell; call setItemHeight afterwards for a non-square one, because this call
     * overwrites the height.
     */
    public void setItemSize(int itemSize) {
        itemWidth = itemSize;
        itemHeight = itemSize;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
