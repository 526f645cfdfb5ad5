/*
 * Binds each folder to a list row that shows a rounded cover thumbnail, the folder name, the
 * number of images it holds and a check mark when it is the selected folder. Rows are recycled
 * through a view holder stored as the view's tag, so the child views are looked up only when a row
 * is first inflated.
 */
package com.belneren.mexue.widget.popu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.bean.Folder;
import com.belneren.mexue.util.GlideImageUtils;

public class FolderPopuAdapter extends BaseListAdapter<Folder>{
    
    public FolderPopuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.folder_popu_item, null);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.logo);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.count);
            viewHolder.seletedLogo = (ImageView) convertView.findViewById(R.id.seleted_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loads the cover's image URL with rounded corners of 4, using the placeholder drawable
        // until it loads; the item and its cover must be non-null here.
        GlideImageUtils.loadRounded(getItem(position).getCover().getImgUrl(), viewHolder.logoView, R.drawable.soccccccra6, roundTransform);
        viewHolder.titleView.setText(getItem(position).getName());
        // The count is the size of the folder's image list; for example, a folder with 12 images
        // shows "12".
        viewHolder.countView.setText(String.valueOf(getTotalImageSize(getItem(position))));
        // Both branches set visibility because a recycled row may still carry the previous
        // folder's state.
        if (getItem(position).isSeceted()) {
            viewHolder.seletedLogo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.seletedLogo.setVisibility(View.GONE);
        }

        return convertView;
    }
    
    /**
     * One transformation instance is shared by every row.
     */
    private GlideImageUtils.RoundedCornersTransformation roundTransform = new GlideImageUtils.RoundedCornersTransformation(4);
    
    class ViewHolder {
        ImageView logoView;
        TextView titleView;
        TextView countView;
        ImageView seletedLogo;
    }
    
    /**
     * Returns 0 for a null folder instead of throwing.
     */
    private int getTotalImageSize(Folder folder){
        if (folder != null){
            return  folder.getImages().size();
        }else {
            return 0;
        }
    }
}
