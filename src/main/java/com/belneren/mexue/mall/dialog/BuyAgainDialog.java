/*
 * Builds a dialog from its layout with a vertical list and a confirm button, then fixes the outer
 * container's height after layout. The constructor runs the whole view setup, so every view field
 * is set before it returns.
 */
package com.belneren.mexue.mall.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseDialog;
import com.belneren.mexue.mall.address.AddressFilter;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;

public class BuyAgainDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private Button confirmButton;
    private LinearLayout shipLayout;

    private List<AddressFilter> products;

    public BuyAgainDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_buy_again);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_dialog_ship);
        confirmButton = (Button) findViewById(R.id.bt_dialog_ship_confirm);
        shipLayout = (LinearLayout) findViewById(R.id.ll_dialog_ship);
        // Deferred with post so the height change runs on the UI thread after the current layout
        // pass rather than during inflation.
        shipLayout.post(()->adjustLayoutHeight());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    private void adjustLayoutHeight(){
        ViewGroup.LayoutParams layoutParams = shipLayout.getLayoutParams();
        if(layoutParams != null){
            // 317 dp is converted to pixels for this screen's density, so the list area keeps the
            // same physical height on each device.
            layoutParams.height = ScreenUtils.dp2px(context,317);
            shipLayout.setLayoutParams(layoutParams);
        }
    }
}
