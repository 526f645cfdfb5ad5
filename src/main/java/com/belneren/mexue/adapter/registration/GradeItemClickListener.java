/*
 * Handles a tap in one grade's class grid so that a single class is selected across all grades. It
 * changes the adapter's shared gradeData in place and then asks the adapter to redraw.
 */
package com.belneren.mexue.adapter.registration;

import android.view.View;
import android.widget.AdapterView;

import com.belneren.mexue.login.bean.ClassName;
import com.belneren.mexue.login.bean.GradeName;

/**
 * 班主任只能选一个班：点中的班级选中，其他年级、其他班级都取消选中
 */
class GradeItemClickListener implements AdapterView.OnItemClickListener {

	private final GradeNameOfHeadmaster adapter;
	private final int gradePosition;

	GradeItemClickListener(GradeNameOfHeadmaster adapter, int gradePosition) {
		this.adapter = adapter;
		this.gradePosition = gradePosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every class in every grade is cleared first, so a class picked earlier in another grade
		// loses its mark.
		for (GradeName grade : adapter.gradeData) {
			for (ClassName className : grade.getClasses()) {
				className.setIsSelect("false");
			}
		}
		// position indexes the classes of the grade at gradePosition; selection is stored as the
		// strings "true" and "false".
		adapter.gradeData.get(gradePosition).getClasses().get(position).setIsSelect("true");
		adapter.notifyDataSetChanged();
	}
}
