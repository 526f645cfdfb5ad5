package com.belneren.mexue.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belneren.mexue.R;

/**
 * Top of the order detail screen for an order waiting to be received.
 */
public class OrderWaitReceiptHeaderView extends LinearLayout {

    public OrderWaitReceiptHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_order_wait_receipt_header, this);
    }
}
