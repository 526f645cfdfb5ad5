/*
 * Binds the size text, the name text and the download area of one attachment row to its
 * ViewHolder, and clears all three on unbind so the holder drops its view references.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class AccessoryRecylerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
	private AccessoryRecylerViewAdapter.ViewHolder target;

	@UiThread
	public AccessoryRecylerViewAdapter$ViewHolder_ViewBinding(AccessoryRecylerViewAdapter.ViewHolder target, View source) {
		this.target = target;

		// Each required lookup throws if the row layout lacks the id or holds a view of a
		// different type.
		target.tvSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'tvSize'", TextView.class);
		target.tvFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'tvFileName'", TextView.class);
		target.dowRelate = Utils.findRequiredViewAsType(source, R.id.file_down_relate, "field 'dowRelate'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AccessoryRecylerViewAdapter.ViewHolder target = this.target;
		// Setting target to null right after this check makes any repeated unbind throw rather
		// than run twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvSize = null;
		target.tvFileName = null;
		target.dowRelate = null;
	}
}
