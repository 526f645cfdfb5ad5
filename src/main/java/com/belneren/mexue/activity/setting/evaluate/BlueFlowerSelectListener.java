/*
 * Bridges the dialog to the activity: the chosen index selects a title from mFlowerTitles.
 */
package com.belneren.mexue.activity.setting.evaluate;

import com.belneren.mexue.widge.dialog.BlueFlowerDialog;

/**
 * 询问弹窗确定后，向选中的人发询问；whichNum 为所选评价点在弹窗列表中的位置
 */
class BlueFlowerSelectListener implements BlueFlowerDialog.BlueFlowerOk {

	private final EvaContactMessSendActivity activity;

	BlueFlowerSelectListener(EvaContactMessSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String content, int whichNum) {
		// whichNum must be a valid index of mFlowerTitles, or get throws.
		activity.releaseRequestion(content, activity.mFlowerTitles.get(whichNum), activity.getStudentIds());
	}
}
