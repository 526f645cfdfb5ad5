/*
 * Shows one group of album photos as square cells, three per row, each with a select toggle. Each
 * ListBean holds its own selected flag, and selectCount holds how many are selected, capped at
 * maxCount. A tap flips the bean's flag, moves selectCount by one, tells the OnSelectClickListener
 * and redraws. The constructor measures the screen through a cast to GrowthPhotoAlbum, so the
 * context must be that activity.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.web.widget.GrowthPhotoAlbum;
import com.belneren.mexue.util.Resolution;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumRecyclerAdapter extends BaseAdapter {
    Context context;
    List<ListBean> list;
    LayoutInflater layoutInflater;
    private int image_width;
    /**
     * Upper limit on selected photos; a tap past it shows a toast instead of selecting.
     */
    private int maxCount;//最多选择张数
    /**
     * Starts from the value the creator passes in, so photos already selected elsewhere count
     * toward maxCount.
     */
    private int selectCount;//已选择的张数

    private void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    private OnSelectClickListener selectClickListener;

    public void setClickListener(OnSelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    public AlbumRecyclerAdapter(Context context, List<ListBean> list, int maxCount, int selectCount) {
        this.context = context;
        this.list = list;
        this.maxCount = maxCount;
        this.selectCount = selectCount;
        layoutInflater = LayoutInflater.from(context);
        // The cast throws a ClassCastException if the context is not a GrowthPhotoAlbum.
        int width = Resolution.getWidth((GrowthPhotoAlbum) this.context);
        // A third of the screen width minus the pixel value for 3dp. For example, a width of 1080
        // with a 3dp value of 9 gives 360 - 9 = 351.
        image_width = (width / 3) - ConvertUtils.dp2px(context, 3.0F);
    }
    public void setList(List<ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.growth_photo_album_items, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_album_image);
            holder.selectBtn = (ImageView) convertView.findViewById(R.id.select_btn_img);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.select_layout);
            holder.overView = convertView.findViewById(R.id.over_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ListBean bean = list.get(position);
        holder.overView.setVisibility(View.GONE);

        // The overlay's parent must be a RelativeLayout for this cast to hold. The one params
        // object is then given to both the overlay and the image, so both become image_width
        // square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.overView.getLayoutParams();
        params.height = image_width;
        params.width = image_width;
        holder.overView.setLayoutParams(params);
        holder.imageView.setLayoutParams(params);

        String url = UrlUtil.getCompleteUrl(bean.getViewImgUrl());
        // Each load is tagged with the context so its requests can be handled as a group. RGB_565
        // uses two bytes per pixel, and resizing to the cell size keeps the decoded bitmaps small.
        Picasso.with(context).load(url).tag(context).noPlaceholder().config(Bitmap.Config.RGB_565).resize(image_width, image_width).into(holder.imageView);
        // The selected state picks the focused icon and shows the overlay. Both branches set both,
        // so a recycled cell never keeps the state of another photo.
        if (bean.isSelect()) {
            holder.selectBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.select_pic_focused));
            holder.overView.setVisibility(View.VISIBLE);
        } else {
            holder.selectBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.select_pic_nomal));
            holder.overView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this bind's bean and position.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isSelect()) {//点击的当前的ImageView，如果没有被选择
                    // For example, with maxCount 9 and selectCount 9, a tenth tap shows the limit
                    // toast and changes nothing.
                    if (selectCount < maxCount) {//未超过最多选择张数
                        // The bean is known to be unselected here, so this always sets it to
                        // selected.
                        bean.setSelect(bean.isSelect() ? false : true);
                        selectCount++;
                        if (selectClickListener != null) {
                            selectClickListener.onSelectClick(position, bean.isSelect());
                        }
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, "最多选择" + maxCount + "张");
                    }
                } else {
                    // Deselecting has no limit check; it clears the flag and lowers the count by
                    // one.
                    bean.setSelect(bean.isSelect() ? false : true);
                    selectCount--;
                    if (selectClickListener != null) {
                        selectClickListener.onSelectClick(position, bean.isSelect());
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView selectBtn;
        RelativeLayout selectLayout;
        View overView;
    }

    public interface OnSelectClickListener {
        void onSelectClick(int position, boolean isSlect);
    }
}
