/*
 * Renders each screening option as a row with its title, plus a check mark that is visible only
 * for the selected option. Rows are recycled through a view holder kept in the view's tag, so the
 * child views are looked up only when a row is first inflated.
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
import com.belneren.mexue.bean.ScreeningBean;

public class HomeScreeningPopuAdapter extends BaseListAdapter<ScreeningBean> {

    public HomeScreeningPopuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout params declared on the row's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_screening_popu_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.seletedLogo = (ImageView) convertView.findViewById(R.id.seleted_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(getItem(position).getTitle());
        // Visibility is set in both branches because recycled rows keep the previous option's
        // state; GONE also frees the space of the check mark.
        if (getItem(position).isSeceted()) {
            viewHolder.seletedLogo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.seletedLogo.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView seletedLogo;
    }
}
