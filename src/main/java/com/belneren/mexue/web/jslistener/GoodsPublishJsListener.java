/*
 * Builds a goods-channel PublishGrowthBean from a ShareParameter JSON payload and opens
 * PublishGrowthActivity for a result with request code 2. The payload's order id is kept for later
 * reads through getOrderId.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.web.WebCallbackAdapter;

import java.io.StringReader;

public class GoodsPublishJsListener extends WebCallbackAdapter {
    private String orderId;

    public GoodsPublishJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        super.onAction(id, data);
        // JsonReader over a StringReader lets Gson read the payload text as a stream into
        // ShareParameter.
        ShareParameter par = new Gson().fromJson(new JsonReader(new StringReader(data)), ShareParameter.class);
        // Both image id lists must be present; if either is empty, nothing is launched and orderId
        // keeps its previous value.
        if (par == null || TextUtils.isEmpty(par.getImageId()) || TextUtils.isEmpty(par.getViewImgId())) {
            return;
        }
        orderId = par.getOrderId();
        PublishGrowthBean bean = new PublishGrowthBean();
        bean.setGrowthType(par.getGrowthType());
        bean.setChannel("goods");
        bean.setTitle(par.getTitle());
        bean.setImgIds(par.getImageId());
        bean.setContent(par.getContent());
        bean.setViewImgIds(par.getViewImgId());
        bean.setTagIds(par.getTagId());
        // The card always uses a fixed default drawable rather than one taken from the payload.
        bean.setDrawable(R.drawable.select_default_card);
        bean.setRegularContent(par.getRegularContent());
        ((BaseActivity) context).startActivityForResult(PublishGrowthActivity.newIntent(context, bean), 2);
    }

    /**
     * Returns the order id of the last accepted payload, or null before any.
     */
    public String getOrderId() {
        return orderId;
    }
}
