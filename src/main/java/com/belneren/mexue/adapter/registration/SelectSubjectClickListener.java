/*
 * Flips the selection of one subject in the adapter's subjects list and then redraws.
 */
package com.belneren.mexue.adapter.registration;

import android.view.View;

/**
 * 点一下选中科目，再点一下取消；isSelect 是绑定时读到的状态
 */
class SelectSubjectClickListener implements View.OnClickListener {

	private final SelectSubjectAdapter adapter;
	/**
	 * This is the state read at bind time: only "false" turns into "true", and any other value,
	 * null included, gives "false".
	 */
	private final String isSelect;
	private final int position;

	SelectSubjectClickListener(SelectSubjectAdapter adapter, String isSelect, int position) {
		this.adapter = adapter;
		this.isSelect = isSelect;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.subjects.get(position).setIsSelect("false".equals(isSelect) ? "true" : "false");
		adapter.notifyDataSetChanged();
	}
}
