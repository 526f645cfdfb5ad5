package com.belneren.mexue.activity.growup;

import android.os.Bundle;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.main.GrowUpOfParent;

/**
 * 成长记录: the growth record pages of the parent, on a screen of their own.
 */
public class GrowupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growup);
        // A restored screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.growup_container, GrowUpOfParent.newInstance())
                    .commit();
        }
    }
}
