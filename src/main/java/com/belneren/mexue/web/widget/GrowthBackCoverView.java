/*
 * Back cover page of the growth book showing a contact phone, a web text and two images. initViews
 * tints the background and makes the back image visible; setData then fills only the values that
 * are non-empty, leaving layout defaults for the rest. setParamas ignores its arguments and always
 * passes false for all three to the base view.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;

public class GrowthBackCoverView extends GrowthBaseView {

    private ImageView urlImageView;
    private TextView telView;
    private TextView netView;
    private RelativeLayout backLayout;
    private ImageView backImageView;


    public GrowthBackCoverView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        urlImageView = (ImageView) layoutView.findViewById(R.id.url_view);
        telView = (TextView) layoutView.findViewById(R.id.tel_view);
        netView = (TextView) layoutView.findViewById(R.id.net_view);
        backLayout = (RelativeLayout) layoutView.findViewById(R.id.back_layout);
        backImageView = (ImageView) layoutView.findViewById(R.id.back_img);

        backLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rgb9ed7f2));
        backImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Each empty or null argument is skipped, so that view keeps its layout default or an earlier
     * value.
     */
    public void setData(String tel, String net, String url, String backImgUrl) {
        if (!TextUtils.isEmpty(tel)) {
            telView.setText(tel);
        }

        if (!TextUtils.isEmpty(net)) {
            netView.setText(net);
        }

        if (!TextUtils.isEmpty(url)) {
            GlideImageUtils.load(url, urlImageView);
        }

        if (!TextUtils.isEmpty(backImgUrl)) {
            GlideImageUtils.load(backImgUrl, backImageView);
        }
    }

    /**
     * Whatever the caller passes, this page is never treated as first or last and is passed false
     * for internal storage.
     */
    @Override
    public void setParamas(boolean isFirstPage, boolean isLastPage, boolean hasInternalStorage) {
        super.setParamas(false, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_back_cover_view;
    }
}
