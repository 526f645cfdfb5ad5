/*
 * Toggles the selection of the tapped class in one grade's class grid and leaves all other classes
 * unchanged, so several classes can be selected at once.
 */
package com.belneren.mexue.adapter.registration;

import android.view.View;
import android.widget.AdapterView;

import com.belneren.mexue.login.bean.ClassName;

/**
 * 可选多个班：点一下选中，再点一下取消
 */
class MultiGradeItemClickListener implements AdapterView.OnItemClickListener {

	private final MultiGradeName adapter;
	private final int gradePosition;

	MultiGradeItemClickListener(MultiGradeName adapter, int gradePosition) {
		this.adapter = adapter;
		this.gradePosition = gradePosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassName className = adapter.gradeData.get(gradePosition).getClasses().get(position);
		// "true" becomes "false", and any other value, null included, becomes "true".
		className.setIsSelect("true".equals(className.getIsSelect()) ? "false" : "true");
		adapter.notifyDataSetChanged();
	}
}
