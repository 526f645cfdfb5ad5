/*
 * BaseAdapter over a caller-supplied list of share targets, drawing each one as its icon image
 * above its name. The list is kept as given, so the count and the items read straight from it.
 * IShareOnClick is the callback type for reporting a tapped target.
 */
package com.belneren.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.constants.ShareAppConfig;

import java.util.List;

/**
 * The share dialog's targets, each drawn as its icon over its name.
 */
public class ShareToAppAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShareAppConfig.ShareAppConfigItem> items;

    public ShareToAppAdapter(Context context, List<ShareAppConfig.ShareAppConfigItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShareAppConfig.ShareAppConfigItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, which is why the image and the text are set again
        // below for every position.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_dialog_share, null);
        ShareAppConfig.ShareAppConfigItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_item_share_img)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.tv_item_share_name)).setText(item.getName());
        return view;
    }

    /**
     * Hears which target was tapped, before the dialog shares to it.
     */
    public interface IShareOnClick {
        void shareOnClick(ShareAppConfig.ShareAppConfigItem item);
    }
}
