/*
 * Butter Knife binding that finds the upload screen's two TextViews and two Buttons by id and
 * assigns them to the activity's fields. Each lookup fails at once if the id is absent or the view
 * has another type. The base binding is set up before these fields and released after them in
 * unbind.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class UploadPcActivity_ViewBinding extends BaseActivity_ViewBinding {
	private UploadPcActivity target;

	@UiThread
	public UploadPcActivity_ViewBinding(UploadPcActivity target) {
		// Uses the window's decor view as the search root, so the activity's layout must already
		// be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UploadPcActivity_ViewBinding(UploadPcActivity target, View source) {
		super(target, source);
		this.target = target;

		target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
		target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
		target.btUploadeSucess = Utils.findRequiredViewAsType(source, R.id.bt_uploade_sucess, "field 'btUploadeSucess'", Button.class);
		target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", Button.class);
	}

	@Override
	public void unbind() {
		UploadPcActivity target = this.target;
		// Because target is cleared just below, a second unbind call fails here instead of nulling
		// the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvUrl = null;
		target.tvCode = null;
		target.btUploadeSucess = null;
		target.btBack = null;

		super.unbind();
	}
}
