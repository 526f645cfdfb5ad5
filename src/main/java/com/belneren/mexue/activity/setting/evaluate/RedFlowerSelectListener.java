/*
 * Bridges the dialog to the activity: the chosen index selects a title from mFlowerTitles.
 */
package com.belneren.mexue.activity.setting.evaluate;

import com.belneren.mexue.widge.dialog.RedFlowerDialog;

/**
 * 红花弹窗确定后，给选中的人发红花；num 为所选评价点在弹窗列表中的位置
 */
class RedFlowerSelectListener implements RedFlowerDialog.RedFlowerOk {

	private final EvaContactMessSendActivity activity;

	RedFlowerSelectListener(EvaContactMessSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String content, int num) {
		// num must be a valid index of mFlowerTitles, or get throws.
		activity.releaseRedFlower(content, activity.mFlowerTitles.get(num), activity.getStudentIds());
	}
}
