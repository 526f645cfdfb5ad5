/*
 * Screen for a parents list: newIntent builds an explicit intent that starts it, and onCreate only
 * runs the base class setup.
 */
package com.belneren.mexue.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexue.base.BaseActivity;

/**
 * 家长列表
 */

public class ParentsListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ParentsListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
