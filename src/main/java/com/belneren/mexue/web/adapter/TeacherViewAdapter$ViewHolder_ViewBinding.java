/*
 * Fills the avatar, name and edit button fields of a teacher row holder by looking up required
 * views by id, and clears them in unbind. findRequiredViewAsType fails when a view is absent or
 * has another type.
 */
package com.belneren.mexue.web.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TeacherViewAdapter$ViewHolder_ViewBinding implements Unbinder {

	private TeacherViewAdapter.ViewHolder holder;


	@UiThread
	public TeacherViewAdapter$ViewHolder_ViewBinding(TeacherViewAdapter.ViewHolder holder, View contentView) {
		this.holder = holder;
		holder.imageView = Utils.findRequiredViewAsType(contentView, R.id.logo,
				"field 'imageView'", ImageView.class);
		holder.name = Utils.findRequiredViewAsType(contentView, R.id.name,
				"field 'name'", TextView.class);
		holder.editBtn = Utils.findRequiredViewAsType(contentView, R.id.edit_btn,
				"field 'editBtn'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TeacherViewAdapter.ViewHolder holder = this.holder;
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The reference is cleared before the fields, so a second unbind call hits the check above
		// and throws.
		this.holder = null;

		holder.imageView = null;
		holder.name = null;
		holder.editBtn = null;
	}
}
