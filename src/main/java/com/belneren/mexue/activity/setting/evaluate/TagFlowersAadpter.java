/*
 * Only passes a null second argument to TagRemindAadpter; all behavior is inherited.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;

/**
 * 评价点标签，选中的标签显示为选中状态; 列表由 setList 给出
 */
public class TagFlowersAadpter extends TagRemindAadpter {

	public TagFlowersAadpter(Context context) {
		super(context, null);
	}
}
