/*
 * Shows the my-class screen: the fragment from MyClassPagerFragment.newInstance(1) fills
 * frame_layout, and the title bar gets a title and a back button that finishes the activity.
 */
package com.belneren.mexue.activity.myclass;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

/**
 * @Title: MyClassActivity
 * @Package com.belneren.mexue.activity.myclass
 * @Description: 我的班级
 */
public class MyClassActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_class);
        MyClassPagerFragment fragment = MyClassPagerFragment.newInstance(1);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, where
        // commit would throw, though the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,fragment).commitAllowingStateLoss();
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我的班级");
        title_name.setVisibility(View.VISIBLE);
        TextView back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() { //结束返回监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
