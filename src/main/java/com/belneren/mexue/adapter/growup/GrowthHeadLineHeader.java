/*
 * List header view that inflates the headline layout into itself and shows an avatar, a title and
 * a text. The constructor finds the three child views once, so setData can be called any number of
 * times to refill them.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.squareup.picasso.Picasso;

/**
 * 成长头条头部: the user's avatar with the headline's title and text.
 */
public class GrowthHeadLineHeader extends LinearLayout {
    private Context context;
    private ImageView avatarView;
    private TextView titleView;
    private TextView contentView;

    public GrowthHeadLineHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.header_growth_headline, this);
        avatarView = (ImageView) view.findViewById(R.id.iv_headline_avatar);
        titleView = (TextView) view.findViewById(R.id.tv_headline_title);
        contentView = (TextView) view.findViewById(R.id.tv_headline_content);
    }

    /** 设置数据 */
    public void setData(String photoUrl, String title, String content) {
        // A null or empty URL skips loading, so the avatar keeps whatever image it showed before.
        if (!TextUtils.isEmpty(photoUrl)) {
            // The placeholder shows until the picture has loaded.
            Picasso.with(context).load(photoUrl).placeholder(R.drawable.grow_up_default_avatar).into(avatarView);
        }
        titleView.setText(title);
        contentView.setText(content);
    }
}
