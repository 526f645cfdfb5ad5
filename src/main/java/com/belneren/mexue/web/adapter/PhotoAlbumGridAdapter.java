/*
 * Backs a grid of one album's photos. Each cell shows an image, a select toggle, and an overlay
 * that is visible while the photo is selected. A click on the select area flips the bean's flag,
 * keeps a local count within maxSelect, tells the listener the position and new state, then
 * redraws. The count starts from the value passed in and changes only through these clicks, so an
 * owner that wants a fresh total builds a new adapter. The constructor casts the context to
 * GrowthPhotoAlbum to read the screen width, so it must be given that activity.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.mexue.web.widget.GrowthPhotoAlbum;

import java.util.List;

public class PhotoAlbumGridAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<ListBean> list;
    private int maxSelect;
    /**
     * Holds the total selected at construction plus or minus this grid's own clicks.
     */
    private int selectedCount;
    /**
     * Side length of a square cell: a third of the screen width less 3dp. At 1080px and density 3
     * this is 360 - 9 = 351px.
     */
    private int itemSize;

    private OnSelectClickListener listener;

    @Override
    public Object getItem(int position) {
        return this.getBean(position);
    }

    private void setSelectedCount(int selectedCount){
        this.selectedCount = selectedCount;
    }

    public interface OnSelectClickListener{
        public void onSelectClick(int position, boolean isSelect);
    }

    public void setOnSelectClickListener(OnSelectClickListener listener){
        this.listener = listener;
    }

    public PhotoAlbumGridAdapter(Context context, List<ListBean> list, int maxSelect, int selectedCount) {
        super();
        this.context = context;
        this.list = list;
        this.maxSelect = maxSelect;
        this.selectedCount = selectedCount;
        inflater = LayoutInflater.from(context);
        this.itemSize = ScreenUtil.getScreenWidth((GrowthPhotoAlbum)context)/3 - ScreenUtils.dpToPx(context, 3);
    }

    /**
     * Replaces the list reference and redraws; a null list shows no cells.
     */
    public void setList(List<ListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    public ListBean getBean(int position) {
        // Throws if the position lies outside the list.
        return (ListBean) list.get(position);
    }

    class ItemViewHolder {
        ImageView photoImage;
        ImageView selectButton;
        RelativeLayout selectLayout;
        View overlay;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ItemViewHolder holder;
        if (view == null) {
            holder = new ItemViewHolder();
            view = inflater.inflate(R.layout.growth_photo_album_items, parent, false);
            holder.photoImage = (ImageView) view.findViewById(R.id.photo_album_image);
            holder.selectButton = (ImageView) view.findViewById(R.id.select_btn_img);
            holder.selectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);
            holder.overlay = view.findViewById(R.id.over_view);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        final ListBean item = list.get(position);
        // The overlay is hidden first; the selection check below decides whether to show it.
        holder.overlay.setVisibility(View.GONE);
        // One params object is given to both overlay and photo, so both become itemSize squares.
        // This assumes the overlay sits in a RelativeLayout.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.overlay.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        holder.overlay.setLayoutParams(layoutParams);
        holder.photoImage.setLayoutParams(layoutParams);

        // The image path is turned into a full URL by IApiConfig before loading.
        GlideImageUtils.load(IApiConfig.getCompleteUrl(item.getViewImgUrl()), holder.photoImage);
        if(item.isSelect()){
            holder.selectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_pic_focused));
            holder.overlay.setVisibility(View.VISIBLE);
        }else{
            holder.selectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_pic_nomal));
            holder.overlay.setVisibility(View.GONE);
        }
        // A new click listener is set on every bind and captures this position and item, so a
        // recycled cell always acts on the photo it currently shows.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A photo without an id cannot be toggled; a toast reading 图片错误 appears and
                // nothing changes.
                if(TextUtils.isEmpty(item.getId())){
                    ToastUtil.showToast("图片错误");
                    return ;
                }
                if(!item.isSelect()) {
                    // Selection succeeds only below the limit. With maxSelect 9 and 9 already
                    // selected, the click shows the limit toast and the photo stays unselected.
                    if(selectedCount < maxSelect){
                        // The ternary only negates the flag, which on this branch always gives
                        // true.
                        item.setSelect(!item.isSelect() ? true : false);
                        selectedCount++;
                        if(listener != null){
                            listener.onSelectClick(position, item.isSelect());
                        }
                        // The redraw swaps the button drawable and shows the overlay.
                        notifyDataSetChanged();
                    }else{
                        ToastUtil.showToast("最多选择" + maxSelect + "张");
                    }
                }else {
                    // Deselecting is always allowed; the flag becomes false and the count drops by
                    // one.
                    item.setSelect(!item.isSelect() ? true : false);
                    selectedCount--;
                    if(listener != null){
                        listener.onSelectClick(position, item.isSelect());
                    }
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

}
