/*
 * Feeds a horizontal strip of contact avatars. Each cell shows only the contact's photo, loaded
 * from its completed URL through PicassoHelp, and rows are recycled through a tag holder.
 */
package com.belneren.mexue.adapter.message.contarecons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

/**
 * 横向通讯录适配器
 */
public class HorContacAddAda extends BaseAdapter {

    private Context mContext;
    private List<ContactUser> mDatas;
    private LayoutInflater mInflater;

    public HorContacAddAda(Context context, List<ContactUser> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives 0 cells, so getView is never asked for a position in that case.
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with the parent but not attached, so the item layout's own layout
            // parameters are kept.
            convertView = mInflater.inflate(R.layout.item_hor_conta_add, parent, false);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.image);
            // Looked up and stored with the holder, but getView sets no text on it.
            viewHolder.mIndex = (TextView) convertView.findViewById(R.id.id_index_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContactUser contactUser = mDatas.get(position);
        String avatarUrl = contactUser.getPhotoUrl();
        // The stored photo path is completed by UrlUtil before PicassoHelp loads it into the
        // recycled image view.
        avatarUrl = UrlUtil.getCompleteUrl(avatarUrl);
        PicassoHelp.loadImage(mContext, avatarUrl, viewHolder.mImg);

        return convertView;
    }

    private class ViewHolder {
        ImageView mImg;
        TextView mIndex;
    }
}
