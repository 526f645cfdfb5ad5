/*
 * Lists album groups, each row showing a title and a grid of that group's photos through a new
 * AlbumRecyclerAdapter. The selection count is shared by all groups. When a photo is tapped, the
 * selected flags of every group are counted again, and the total is stored here and in each group.
 * The list is then redrawn, so every child adapter is built again with the new count. Each change
 * is then passed on to the OnTimeClickListener.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.sdk.model.GrowthPhotoAlbumBean;
import com.belneren.mexue.web.bean.ListBean;

import java.util.List;

public class AlbumXListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<GrowthPhotoAlbumBean.PhotoAlbum> list;
    private int maxCount;
    private NoDataAndErrorPage errorPage;
    private int selectCount;

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }
    private OnTimeClickListener onTimeClickListener;

    /**
     * Sets the count that child adapters start from on their next bind; it does not redraw.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public AlbumXListViewAdapter(Context context, List<GrowthPhotoAlbumBean.PhotoAlbum> list, int maxCount) {
        this.context = context;
        this.list = list;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        // The placeholder page is built once, hidden, and returned by getView in place of rows
        // when the list is empty.
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    public void setList(List<GrowthPhotoAlbumBean.PhotoAlbum> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public GrowthPhotoAlbumBean.PhotoAlbum getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (list.size() == 0 && errorPage != null) {
            return errorPage;
        }
        // A recycled view without a ViewHold tag is dropped, so a fresh row is inflated instead of
        // casting a missing tag.
        if (convertView != null && convertView.getTag() == null)
            convertView = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.growth_album_list_items, parent, false);
            viewHold.title = (TextView) convertView.findViewById(R.id.album_list_title);
            viewHold.mGridView = (MGridView) convertView.findViewById(R.id.growth_album_grid);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        String title = getItem(position).getTitle();
        if (!TextUtils.isEmpty(title)) {
            viewHold.title.setVisibility(View.VISIBLE);
            viewHold.title.setText(title );
        } else {
            viewHold.title.setVisibility(View.GONE);
        }
        final List<ListBean> listBeans = getItem(position).getList();
        // A group with no photos returns at this point. The grid's adapter is cleared first so a
        // recycled row shows no photos from another group.
        if (listBeans == null || listBeans.size() <= 0) {
            viewHold.mGridView.setAdapter(null);
            return convertView;
        }
        // Each child adapter starts from the total selected across all groups, which makes
        // maxCount a limit for the whole album. For example, with maxCount 9 and 4 photos chosen
        // in one group, another group's grid allows 5 more.
        final AlbumRecyclerAdapter recyclerAdapter = new AlbumRecyclerAdapter(context, listBeans, maxCount, selectCount);
        // A transparent selector keeps the grid from drawing its default press highlight over the
        // photos.
        viewHold.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        viewHold.mGridView.setAdapter(recyclerAdapter);
        recyclerAdapter.setList(listBeans);
        recyclerAdapter.setClickListener(new AlbumRecyclerAdapter.OnSelectClickListener() {
            @Override
            public void onSelectClick(int position1, boolean isSlect) {
                // Every flag in every group is recounted rather than the total being adjusted by
                // one. Groups whose getList() is null are skipped.
                list.get(position).getList().get(position1).setSelect(isSlect);
                int sc = 0;
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; list.get(i).getList() != null && j < list.get(i).getList().size(); j++) {
                        if (list.get(i).getList().get(j).isSelect()) {
                            sc++;
                        }
                    }
                }
                // For example, groups holding 2 and 3 selected photos give a total of 5, and every
                // group then stores 5.
                selectCount = sc;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelectCount(selectCount);
                }
                // The redraw rebinds every row, so each grid gets a new child adapter that starts
                // from the new total.
                notifyDataSetChanged();
                if (onTimeClickListener != null) {
                    // Passes the group position, the photo position, the new flag and the tapped
                    // bean.
                    onTimeClickListener.onSelectClick(position, position1, isSlect, listBeans.get(position1));
                }
            }
        });
        return convertView;
    }

    private static class ViewHold {
        TextView title;
        MGridView mGridView;
    }

    public interface OnTimeClickListener {
        void onSelectClick(int groupPosition, int childPosition, boolean isSlect, ListBean listBean);
    }
}
