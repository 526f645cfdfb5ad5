/*
 * Shows image folders in a list whose first row is a combined entry over all folders, followed by
 * one row per folder. setFolders swaps the data and refreshes, while getCount, getFolder and
 * getView all rely on the same one-row offset between adapter positions and folder indexes. Each
 * row keeps its views in a FolderViewHolder stored as the row's tag, so recycled rows skip the
 * lookups. selectedIndex is an adapter position, so 0 marks the combined row, and only that row
 * shows its indicator.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.Folder;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Cover images are requested at 36 dp converted to pixels, in both width and height.
     */
    int itemSize;

    private List<Folder> folders = new ArrayList<>();

    /**
     * Uses adapter positions, not folder indexes, so folder k is selected with k + 1.
     */
    int selectedIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemSize = ScreenUtils.dip2px(context, 36.0F);
    }

    /**
     * A non-empty list is kept by reference, not copied. A null or empty argument instead clears
     * whatever list is currently held, which may be a list a caller passed earlier.
     */
    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        }else{
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the combined entry, so 3 folders give 4 rows, and an empty list still
        // gives 1.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    // position 0 is the "all images" entry, so folders are shifted by one
    public Folder getFolder(int i) {
        if(i == 0) return null;
        // Position 2, for example, maps to folders.get(1).
        return folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FolderViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            // The holder constructor calls setTag, which is what makes this cast work for recycled
            // rows.
            holder = (FolderViewHolder) view.getTag();
        }
        if (holder != null) {
            if (position == 0) {
                holder.nameView.setText(R.string.folder_all);
                // The count is the sum over all folders; see countAllImages.
                holder.sizeView.setText("(" + countAllImages() + ")");
                // With no folders there is no cover to load, so the combined row's cover is not
                // set here.
                if(folders.size() > 0){
                    GlideImageUtils.loadWithSize(folders.get(0).getCover().getImgUrl(), holder.coverView, R.drawable.change_pic_camera_unknow, itemSize, itemSize);
                }
            } else {
                holder.bind(getFolder(position));
            }
            if (selectedIndex == position) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the row
                // is selected.
                holder.indicatorView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * Adds up the image counts of every folder, so folders with 3 and 5 images give 8.
     */
    private int countAllImages(){
        int total = 0;
        if(folders != null && folders.size() > 0){
            for(Folder folder : folders){
                total += folder.getImages().size();
            }
        }
        return total;
    }

    /**
     * A non-static inner class, so bind can read the adapter's itemSize.
     */
    class FolderViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView sizeView;
        ImageView indicatorView;

        FolderViewHolder(View rootView) {
            coverView = (ImageView) rootView.findViewById(R.id.cover);
            nameView = (TextView) rootView.findViewById(R.id.name);
            sizeView = (TextView) rootView.findViewById(R.id.size);
            indicatorView = (ImageView) rootView.findViewById(R.id.indicator);
            rootView.setTag(this);
        }

        void bind(Folder folder) {
            nameView.setText(folder.getName());
            sizeView.setText("(" + folder.getImages().size() + ")");
            GlideImageUtils.loadWithSize(folder.getCover().getImgUrl(), coverView, R.drawable.change_pic_camera_unknow, itemSize, itemSize);
        }
    }

    public void setSelectedIndex(int i) {
        // Returns without redrawing the list when the same row is selected again.
        if (selectedIndex == i) return;
        selectedIndex = i;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
