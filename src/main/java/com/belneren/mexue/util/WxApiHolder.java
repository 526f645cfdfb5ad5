/*
 * Calls WXAPIFactory.createWXAPI with the context and null on construction, keeping only the
 * context.
 */
package com.belneren.mexue.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 新建WXAPI的实例
 */

public class WxApiHolder {

    private Context context;

    public WxApiHolder(final Context context){
        this.context = context;
        WXAPIFactory.createWXAPI(context, null);
    }
}
