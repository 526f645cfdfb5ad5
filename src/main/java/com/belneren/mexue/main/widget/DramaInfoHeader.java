/*
 * Header showing a wide logo image above a title and description. The logo's height is fixed once
 * at construction to 200/375 of the screen width, and setData asks the image loader for exactly
 * that size.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

public class DramaInfoHeader extends LinearLayout {
    private Context context;
    private View rootView;

    private ImageView logoView;
    private TextView titleView;
    private TextView describeView;

    private int logoHeight;

    public DramaInfoHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_info, this, true);
        logoView = (ImageView) rootView.findViewById(R.id.logo);
        titleView = (TextView) rootView.findViewById(R.id.title);
        describeView = (TextView) rootView.findViewById(R.id.describe);
        LinearLayout.LayoutParams lp = (LayoutParams) logoView.getLayoutParams();
        // Integer math scales the screen width by 200/375: a 1080 px wide screen gives
        // 1080*200/375 = 576 px, and 720 px gives 384 px. The cast requires the logo's parent in
        // the layout to be a LinearLayout.
        lp.height = ScreenUtils.getScreenWidth(context) * 200 / 375;
        logoView.setLayoutParams(lp);
        logoHeight = lp.height;
    }

    public void setData(String logoUrl, String title, String describe) {
        GlideImageUtils.loadWithSize(logoUrl, logoView, R.drawable.myvideo_list_default, ScreenUtils.getScreenWidth(context), logoHeight);
        titleView.setText(title);
        describeView.setText(describe);
    }
}
