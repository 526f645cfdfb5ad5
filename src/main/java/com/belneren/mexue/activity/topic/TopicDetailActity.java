/*
 * Hosts a TopicDetailFragment for one topic and, when destroyed, sends a statistics broadcast
 * carrying the module and entry codes it was started with.
 */
package com.belneren.mexue.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

public class TopicDetailActity extends BaseActivity {
    private String moduleCode;
    private String position;

    /**
     * Builds the start intent; the topic string reaches the fragment, and the two codes are only
     * echoed in the onDestroy broadcast.
     */
    public static Intent getIntent(Context context, String topic, String moduleCode, String position) {
        Intent intent = new Intent();
        intent.setClass(context, TopicDetailActity.class);
        intent.putExtra("topic", topic);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("entryCode", position);
        // The number extra is the inherited end value as text.
        intent.putExtra("number", end + "");
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_class);
        String topic = getIntent().getStringExtra("topic");
        position = getIntent().getStringExtra("position");
        moduleCode = getIntent().getStringExtra("moduleCode");

        TopicDetailFragment f = TopicDetailFragment.newInstance(topic);
        // The fragment fills frame_layout; commitAllowingStateLoss lets the commit go through even
        // if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, f).commitAllowingStateLoss();
    }
}
