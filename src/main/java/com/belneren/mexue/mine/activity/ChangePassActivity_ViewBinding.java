/*
 * Connects ChangePassActivity to its layout. Each bound view is looked up in the source view, cast
 * and stored in the activity's package-visible fields. The submit button and three eye icons get
 * debouncing click listeners that all call onViewClicked, which switches on the view id. unbind
 * reverses this once, clearing fields and listeners and then calling the base unbind.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class ChangePassActivity_ViewBinding extends BaseActivity_ViewBinding {

	/**
	 * Non-null while bound; unbind sets it to null to mark the bindings cleared.
	 */
	private ChangePassActivity activity;
	/**
	 * The clickable views are kept as plain Views so unbind can remove their listeners after the
	 * typed fields are nulled.
	 */
	private View viewSubmit;
	private View viewShowPwd1;
	private View viewShowPwd2;
	private View viewShowPwd3;

	@UiThread
	public ChangePassActivity_ViewBinding(ChangePassActivity target) {
		// Uses the window's decor view as the search root, so every id must exist somewhere in the
		// activity's content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
		// The base binding runs first, so the base class's views are bound before this activity's.
		super(target, source);

		this.activity = target;

		// findRequiredViewAsType throws if the id is missing or the view is of another type; the
		// quoted text names the field in that message.
		target.etChangePassOldInput = Utils.findRequiredViewAsType(source, R.id.et_change_pass_old_input, "field 'etChangePassOldInput'", EditText.class);
		target.rlChangePassOld = Utils.findRequiredViewAsType(source, R.id.rl_change_pass_old, "field 'rlChangePassOld'", RelativeLayout.class);
		target.etChangePassNewInput = Utils.findRequiredViewAsType(source, R.id.et_change_pass_new_input, "field 'etChangePassNewInput'", EditText.class);
		target.rlChangePassNew = Utils.findRequiredViewAsType(source, R.id.rl_change_pass_new, "field 'rlChangePassNew'", RelativeLayout.class);
		target.etChangePassConfireInput = Utils.findRequiredViewAsType(source, R.id.et_change_pass_confire_input, "field 'etChangePassConfireInput'", EditText.class);
		target.rlChangePassConfire = Utils.findRequiredViewAsType(source, R.id.rl_change_pass_confire, "field 'rlChangePassConfire'", RelativeLayout.class);
		// Found as a plain View first, then cast, because the same reference is needed both for
		// the Button field and for the listener.
		viewSubmit = Utils.findRequiredView(source, R.id.bt_change_submit, "field 'btChangeSubmit' and method 'onViewClicked'");
		target.btChangeSubmit = Utils.castView(viewSubmit, R.id.bt_change_submit, "field 'btChangeSubmit'", Button.class);
		// The debouncing listener ignores repeat clicks until it re-enables itself, so a quick
		// double tap does not submit twice.
		viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The eye icons use the same find, cast and listen steps; onViewClicked tells them apart
		// by id.
		viewShowPwd1 = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd1, "field 'closeEye1' and method 'onViewClicked'");
		target.closeEye1 = Utils.castView(viewShowPwd1, R.id.imv_show_hidden_pwd1, "field 'closeEye1'", ImageView.class);
		viewShowPwd1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		viewShowPwd2 = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd2, "field 'closeEye2' and method 'onViewClicked'");
		target.closeEye2 = Utils.castView(viewShowPwd2, R.id.imv_show_hidden_pwd2, "field 'closeEye2'", ImageView.class);
		viewShowPwd2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		viewShowPwd3 = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd3, "field 'closeEye3' and method 'onViewClicked'");
		target.closeEye3 = Utils.castView(viewShowPwd3, R.id.imv_show_hidden_pwd3, "field 'closeEye3'", ImageView.class);
		viewShowPwd3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		ChangePassActivity target = this.activity;
		// A second unbind fails here instead of nulling fields that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		target.etChangePassOldInput = null;
		target.rlChangePassOld = null;
		target.etChangePassNewInput = null;
		target.rlChangePassNew = null;
		target.etChangePassConfireInput = null;
		target.rlChangePassConfire = null;
		target.btChangeSubmit = null;
		target.closeEye1 = null;
		target.closeEye2 = null;
		target.closeEye3 = null;

		// Listeners are removed so the views no longer hold the anonymous classes that capture the
		// activity.
		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
		viewShowPwd1.setOnClickListener(null);
		viewShowPwd1 = null;
		viewShowPwd2.setOnClickListener(null);
		viewShowPwd2 = null;
		viewShowPwd3.setOnClickListener(null);
		viewShowPwd3 = null;

		// Called last, after this class has cleared its own fields, matching the order in which
		// the constructor bound them.
		super.unbind();
	}
}
