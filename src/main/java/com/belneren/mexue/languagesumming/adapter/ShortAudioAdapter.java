/*
 * Lists ResultBean items in an adapter-backed list, each row showing the item's content text.
 * getView inflates a row only when no recycled view is passed in, and keeps its TextView in a
 * TextHolder tag so that reused rows skip the lookup.
 */
package com.belneren.mexue.languagesumming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.languagesumming.bean.ResultBean;

public class ShortAudioAdapter extends BaseListAdapter<ResultBean> {
    public ShortAudioAdapter(Context context) {
      super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        if (convertView == null) {
            holder = new TextHolder();
            // With a null parent, the layout_ attributes on the row's root in the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.short_audio_animation_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position).getContent());
        return convertView;
    }

    class TextHolder {
        TextView textView;
    }
}
