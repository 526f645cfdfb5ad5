/*
 * Binds six views of one activity-center row to its ViewHolder: the image container, header label,
 * image, state tag, title and time range. Each lookup fails at once if its id is missing or has
 * the wrong type, and unbind clears all six fields.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ActionCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
	private ActionCenterAdapter.ViewHolder target;

	@UiThread
	public ActionCenterAdapter$ViewHolder_ViewBinding(ActionCenterAdapter.ViewHolder target, View source) {
		this.target = target;

		target.layout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'layout'", RelativeLayout.class);
		target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.acli_imageview, "field 'imageView'", ImageView.class);
		target.tvTag = Utils.findRequiredViewAsType(source, R.id.acli_tag, "field 'tvTag'", TextView.class);
		target.tvLeft = Utils.findRequiredViewAsType(source, R.id.acli_tv_left, "field 'tvLeft'", TextView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.acli_tv_right, "field 'tvRight'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ActionCenterAdapter.ViewHolder target = this.target;
		// The target is nulled right after this check, so a second unbind throws here instead of
		// clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout = null;
		target.tvTop = null;
		target.imageView = null;
		target.tvTag = null;
		target.tvLeft = null;
		target.tvRight = null;
	}
}
