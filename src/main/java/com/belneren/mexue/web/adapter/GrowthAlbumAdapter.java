/*
 * Shows photo albums as RecyclerView rows, each with an optional title and a photo grid served by
 * a PhotoAlbumGridAdapter that is rebuilt on every bind. Selection is counted across all albums.
 * When a photo's state changes, the total is recounted over every album, written into each album,
 * and all rows are redrawn, so each new grid starts from the updated total. The listener hears of
 * the change last. maxSelect is fixed at construction, and setSelectedCount seeds the total before
 * the first bind.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.mexue.web.bean.PhotoAlbum;
import com.belneren.mexue.widget.MGridView;

import java.util.List;

public class GrowthAlbumAdapter extends BaseAdapter2 {

    private OnItemSelectListener listener;
    /**
     * The limit on selected photos, passed to every grid adapter this class creates.
     */
    private int maxSelect;
    /**
     * The number of selected photos across all albums; it is given to each new grid adapter and
     * recounted on every selection change.
     */
    private int selectedCount;

    public interface OnItemSelectListener{
        public void onItemSelected(int topPosition, int position, boolean isSelect, ListBean listBean);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        // Every item in the list is assumed to be a PhotoAlbum.
        final PhotoAlbum albumItem = (PhotoAlbum) item;
        bindItem(holder, albumItem, position);
    }

    public GrowthAlbumAdapter(Context context, int maxSelect){
        super(context);
        this.maxSelect = maxSelect;
    }

    public void bindItem(BaseViewHolder holder, PhotoAlbum album, int position){
        if (album == null) {
            return ;
        }
        // Only holders made by inflateViewHolder are bound; any other holder type is left
        // untouched.
        if (holder instanceof ViewHolder) {
            bindHolder((ViewHolder)holder, album, position);
        }
    }

    private void bindHolder(ViewHolder holder, final PhotoAlbum album, final int position){
        // An empty or null title hides the view with GONE, so it takes up no space in the row.
        final String title = ((PhotoAlbum)getItem(position)).getTitle();
        if(!TextUtils.isEmpty(title)){
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(title);
        }else{
            holder.title.setVisibility(View.GONE);
        }
        final List<ListBean> items = album.getList();
        // With no photos, the grid's adapter is cleared.
        if(items !=null && items.size()>0){
            final PhotoAlbumGridAdapter adapter = new PhotoAlbumGridAdapter(mContext, items, maxSelect, selectedCount);
            holder.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 取消GridView中Item选中时默认的背景色
            holder.mGridView.setAdapter(adapter);
            adapter.setList(items);
            adapter.setOnSelectClickListener(new PhotoAlbumGridAdapter.OnSelectClickListener() {
                public void onSelectClick(int index, boolean select) {
                    ((ListBean)album.getList().get(index)).setSelect(select);
                    // The total is counted again from zero instead of being adjusted by one; for
                    // example, albums with 2 and 1 selected photos give 3, whichever photo
                    // changed.
                    selectedCount = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        for (int j = 0; j < ((PhotoAlbum)mList.get(i)).getList().size(); j++) {
                            if (((ListBean)((PhotoAlbum)mList.get(i)).getList().get(j)).isSelect()) {
                                selectedCount++;
                            }
                        }
                    }
                    // Every album stores the same total.
                    for (int i = 0; i < mList.size(); i++) {
                        ((PhotoAlbum)mList.get(i)).setSelectCount(selectedCount);
                    }
                    // Redrawing rebinds every row, which builds fresh grid adapters that carry the
                    // new total, so the limit check agrees across all albums.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // The index and bean refer to the album that was bound at this position.
                        listener.onItemSelected(position, index, select, (ListBean)items.get(index));
                    }
                }
            });
        } else {
            holder.mGridView.setAdapter(null);
        }
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so RecyclerView can add
        // it itself.
        return new ViewHolder(mInflater.inflate(R.layout.growth_album_list_items, parent, false));
    }

    /**
     * Its fields are filled by GrowthAlbumAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.album_list_title)
        TextView title;
        @BindView(R.id.growth_album_grid)
        MGridView mGridView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
