/*
 * Shows a vertical RecyclerView backed by LogisticsAdapter under the logistics title. onCreate
 * sets up the layout manager and the adapter before calling showDefaultView(true).
 */
package com.belneren.mexue.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mall.adapter.LogisticsAdapter;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.recyclerview_logistics)
    RecyclerView recyclerview;
    @BindView(R.id.tv_logistics_orderno)
    TextView tvOrderno;
    @BindView(R.id.tv_logistics_company)
    TextView tvCompany;

    private LogisticsAdapter adapter;

    /**
     * No extras are attached, so the caller passes no order data to this screen.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_message);
        setTitle(R.string.view_logistics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new LogisticsAdapter(this);
        recyclerview.setAdapter(adapter);
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
    }
}
