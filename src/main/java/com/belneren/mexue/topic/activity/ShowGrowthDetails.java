/*
 * Declares an activity that adds nothing of its own to BaseActivity.
 */
package com.belneren.mexue.topic.activity;

import com.belneren.mexue.base.BaseActivity;

public class ShowGrowthDetails extends BaseActivity {
}
