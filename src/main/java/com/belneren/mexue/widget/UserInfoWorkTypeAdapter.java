/*
 * Adapter for a list of work types in which each row is a single centred TextView. It shows a
 * type's name and colours it by the bean's own select flag. The adapter reads selection from the
 * beans and never changes it, so whoever toggles isSelect must also refresh the list. setList
 * swaps the data but does not call notifyDataSetChanged, so the caller must do that.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.UserInfoWorkTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of work types; the selected one is shown in the accent colour.
 */
public class UserInfoWorkTypeAdapter extends BaseAdapter {

    private final Context context;
    private List<UserInfoWorkTypeBean> list = new ArrayList<>();

    public UserInfoWorkTypeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<UserInfoWorkTypeBean> list) {
        // Null becomes an empty list, so getCount and getView never see a null list. The caller's
        // list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<UserInfoWorkTypeBean>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserInfoWorkTypeBean getItem(int position) {
        // No bounds check is done: a position outside the list throws from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView being one of the TextViews this adapter created.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // Padding and size are set only when a row is created; reused rows keep them, and only
            // the text and colour are reset below.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER);
            // This single-argument setTextSize is in sp.
            textView.setTextSize(16);
        }
        UserInfoWorkTypeBean bean = getItem(position);
        textView.setText(bean.getTypeName());
        // Both text and colour are set on every bind, so a reused row never keeps the previous
        // item's colour.
        textView.setTextColor(context.getResources().getColor(bean.isSelect() ? R.color.rgb4a90e2 : R.color.rgb333333));
        return textView;
    }
}
