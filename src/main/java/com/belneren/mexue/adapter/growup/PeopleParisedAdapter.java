/*
 * List adapter for the family members who praised an entry: each row shows an avatar loaded with
 * PicassoHelp and the person's name in the relation text view. Avatar addresses are built by
 * joining photopix and the person's photo URL with a slash, then passing the result through
 * UrlUtil.getCompleteUrl.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

/**
 * 点赞家人
 */
public class PeopleParisedAdapter extends BaseAdapter{
    private Context context;
    private List<PraisePeople> praisePeoples;
    private LayoutInflater inflater;
    /**
     * Prefix placed before every photo URL. A null value would be concatenated as the text "null".
     */
    private String photopix;

    public PeopleParisedAdapter(Context context, List<PraisePeople> praisePeoples, String photopix) {
        this.context = context;
        this.praisePeoples = praisePeoples;
        this.photopix = photopix;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return praisePeoples != null ? praisePeoples.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return praisePeoples.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null){
            viewHold = new ViewHold();
            // Inflating with the parent and false applies the list's layout params without
            // attaching the row twice.
            convertView = inflater.inflate(R.layout.people_praised_item, parent, false);
            viewHold.avatar = (ImageView) convertView.findViewById(R.id.people_praised_avatars);
            viewHold.relation = (TextView) convertView.findViewById(R.id.people_praised_relation);
            convertView.setTag(viewHold);
        }else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // Example: photopix "p" and photo URL "a.jpg" give "p/a.jpg" before completion. The avatar
        // is reloaded on every bind, so a recycled row shows the right person.
        String avatar = UrlUtil.getCompleteUrl(photopix + "/" + praisePeoples.get(position).getPhotoUrl());
        PicassoHelp.loadImage(context, avatar, viewHold.avatar);

        // The name is shown as the relation label.
        String relation = praisePeoples.get(position).getName();
        viewHold.relation.setText(relation);

        return convertView;
    }

    private class ViewHold{
        private ImageView avatar;
        private TextView relation;
    }
}
