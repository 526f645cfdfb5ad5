/*
 * Binds the single recommendation image of a row to its ViewHolder and clears it on unbind. The
 * lookup fails at once if the id is missing or is not an ImageView.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ActionRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
	private ActionRecommendAdapter.ViewHolder target;

	@UiThread
	public ActionRecommendAdapter$ViewHolder_ViewBinding(ActionRecommendAdapter.ViewHolder target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.acri_image, "field 'imageView'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ActionRecommendAdapter.ViewHolder target = this.target;
		// Clearing target after this check makes any later unbind call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
	}
}
