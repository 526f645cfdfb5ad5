/*
 * Header view that shows a logo image above a title and a description. The logo height is set once
 * from the screen width, and setData loads the image into that box with Picasso.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.utils.DeviceUtils;
import com.squareup.picasso.Picasso;

public class DramaInfoHeader extends LinearLayout {
    private ImageView logo;
    private TextView titleView;
    private TextView describeView;
    private View view;
    private Context context;
    private int height;

    public DramaInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_drama_info, this);
        logo = (ImageView) view.findViewById(R.id.logo);
        titleView = (TextView) view.findViewById(R.id.title);
        describeView = (TextView) view.findViewById(R.id.describe);

        LayoutParams params = (LayoutParams) logo.getLayoutParams();
        // Keeps a 375:200 width-to-height ratio. For a 1080 px wide screen, 1080*200/375 = 576.
        // Multiplying first avoids losing precision in the integer division.
        params.height = DeviceUtils.getScreenWidth(context) * 200 / 375;
        logo.setLayoutParams(params);
        // Cached so setData can resize the image to the same box.
        this.height = params.height;
    }

    public void setData(String logoUrl, String title, String describe) {
        // Resizes to full screen width by the cached height and center-crops so the image fills
        // the box. The default drawable covers both loading and failure.
        Picasso.with(context).load(logoUrl)
                .resize(DeviceUtils.getScreenWidth(context), this.height)
                .centerCrop()
                .placeholder(R.drawable.myvideo_list_default)
                .error(R.drawable.myvideo_list_default)
                .into(logo);

        titleView.setText(title);
        describeView.setText(describe);
    }
}
