/*
 * Wires AddAddressActivity's views. The constructor looks up each bound id in the source view and
 * assigns the typed views to the activity's fields. It also attaches click listeners to the city
 * row, the default row and the save button, and all three call onViewClicked. The three clickable
 * views are also kept here so unbind can detach their listeners. unbind clears the activity's
 * fields and listeners, then runs the base unbind, and it may be called only once.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.PhoneEditText;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are already
   * released.
   */
  private AddAddressActivity target;

  /**
   * Kept only so unbind can remove the listener from the city row.
   */
  private View view2131231769;

  private View view2131231770;

  private View view2131230998;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this is
   * built.
   */
  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    // The base binding runs first, and only then does this class assign its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view has another type.
    // The quoted string names the field in that message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_add_address_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_add_address_phone, "field 'etPhone'", PhoneEditText.class);
    target.tvSelectCity = Utils.findRequiredViewAsType(source, R.id.tv_add_address_select_city, "field 'tvSelectCity'", TextView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_add_address_detail, "field 'etDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_add_address_select_city, "field 'llSelectCity' and method 'onViewClicked'");
    target.llSelectCity = Utils.castView(view, R.id.ll_add_address_select_city, "field 'llSelectCity'", LinearLayout.class);
    view2131231769 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSetDefault = Utils.findRequiredViewAsType(source, R.id.iv_add_address_set_default, "field 'ivSetDefault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_address_select_default, "field 'llSelectDefault' and method 'onViewClicked'");
    target.llSelectDefault = Utils.castView(view, R.id.ll_add_address_select_default, "field 'llSelectDefault'", LinearLayout.class);
    view2131231770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_address_new, "field 'btNew' and method 'onViewClicked'");
    target.btNew = Utils.castView(view, R.id.bt_add_address_new, "field 'btNew'", Button.class);
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second call fails here instead of reaching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvSelectCity = null;
    target.etDetail = null;
    target.llSelectCity = null;
    target.ivSetDefault = null;
    target.llSelectDefault = null;
    target.btNew = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131231769.setOnClickListener(null);
    view2131231769 = null;
    view2131231770.setOnClickListener(null);
    view2131231770 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;

    super.unbind();
  }
}
