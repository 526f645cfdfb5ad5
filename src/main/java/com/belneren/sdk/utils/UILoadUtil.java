package com.belneren.sdk.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;

/**
 * Fills the rows of the "mine" page, each an include of R.layout.ui_load_item: icon, title, a
 * note after the title, a text at the right and a red dot.
 */
public class UILoadUtil {

    private final Activity activity;

    public UILoadUtil(Activity activity) {
        this.activity = activity;
    }

    public void initItem(RelativeLayout item, String titleKey, boolean visible, int titleRes,
                         Drawable icon, boolean clickable, View.OnClickListener listener) {
        initItem(item, titleKey, visible, titleRes, icon, clickable, listener, "", "", View.GONE);
    }

    public void initItem(RelativeLayout item, String titleKey, boolean visible, int titleRes,
                         Drawable icon, boolean clickable, View.OnClickListener listener,
                         String desc, String rightText) {
        initItem(item, titleKey, visible, titleRes, icon, clickable, listener, desc, rightText, View.GONE);
    }

    /**
     * Shows the row only when visible. Its title is the text saved under titleKey (the server's
     * name for the entry) or else titleRes; it answers taps only when clickable.
     */
    public void initItem(RelativeLayout item, String titleKey, boolean visible, int titleRes,
                         Drawable icon, boolean clickable, View.OnClickListener listener,
                         String desc, String rightText, int redPointVisibility) {
        if (!visible) {
            item.setVisibility(View.GONE);
            return;
        }
        item.setVisibility(View.VISIBLE);
        String title = titleKey == null ? null : PrefUtil.getStringPref(activity, titleKey);
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(titleRes);
        }
        ((TextView) item.findViewById(R.id.ui_item_title)).setText(title);
        ((ImageView) item.findViewById(R.id.ui_item_icon)).setImageDrawable(icon);
        ((TextView) item.findViewById(R.id.ui_item_desc)).setText(desc);
        ((TextView) item.findViewById(R.id.ui_item_right_text)).setText(rightText);
        item.findViewById(R.id.ui_item_red_point).setVisibility(redPointVisibility);
        item.setOnClickListener(clickable ? listener : null);
    }
}
