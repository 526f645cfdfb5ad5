/*
 * Back-cover page of the growth book. It inflates its own layout into the shared page frame and
 * fills in a phone line and a web line.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 * Description:growth back cover page
 */
public class GrowthBackCoverViewDefault extends GrowthBaseView {
    private TextView telView;
    private TextView netView;

    public GrowthBackCoverViewDefault(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        telView = layoutView.findViewById(R.id.tel_view);
        netView = layoutView.findViewById(R.id.net_view);
    }

    /**
     * @param tel tel
     * @param net net
     */
    public void setData(String tel,String net){
        // Empty or null values leave the text from the layout in place rather than clearing it.
        if(!TextUtils.isEmpty(tel)){
            telView.setText(tel);
        }
        if(!TextUtils.isEmpty(net)){
            netView.setText(net);
        }
    }

    @Override
    public void setParamas(boolean marginsEnabled, boolean headerVisible, boolean pageNumberVisible) {
        // The caller's flags are ignored, and the base constructor calls this, so the back cover
        // always runs without margins, header or page number.
        super.setParamas(false, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_back_cover_view_default;
    }
}
