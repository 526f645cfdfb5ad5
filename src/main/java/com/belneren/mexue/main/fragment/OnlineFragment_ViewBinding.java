/*
 * Connects OnlineFragment's six view fields to the views of an inflated layout and disconnects
 * them again, as a ButterKnife Unbinder. The constructor looks each view up by id in source and
 * assigns it to the matching package-private field. unbind nulls those fields and the stored
 * target, so it can succeed only once.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;

public class OnlineFragment_ViewBinding implements Unbinder {
  private OnlineFragment target;

  @UiThread
  public OnlineFragment_ViewBinding(OnlineFragment target, View source) {
    this.target = target;

    // Each lookup is a required, typed one, and the quoted text names the field that the lookup
    // fills.
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.onlineRadiogroup = Utils.findRequiredViewAsType(source, R.id.online_radiogroup, "field 'onlineRadiogroup'", RadioGroup.class);
    target.onlineListview = Utils.findRequiredViewAsType(source, R.id.online_listview, "field 'onlineListview'", XRecyclerView.class);
    target.flDefaultContent = Utils.findRequiredViewAsType(source, R.id.fl_default_content, "field 'flDefaultContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineFragment target = this.target;
    // Because the first unbind nulls target, a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.onlineRadiogroup = null;
    target.onlineListview = null;
    target.flDefaultContent = null;
  }
}
