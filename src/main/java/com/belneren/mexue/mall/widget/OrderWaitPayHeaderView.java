package com.belneren.mexue.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belneren.mexue.R;

/**
 * Top of the order detail screen for an order waiting for payment.
 */
public class OrderWaitPayHeaderView extends LinearLayout {

    public OrderWaitPayHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_order_wait_pay_header, this);
    }
}
