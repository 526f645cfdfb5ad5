/*
 * Binds the red flower home screen's views to the fields of RedFlowerHomeActivity and sends taps
 * on the term bar and the write button, through debouncing listeners, to its onClick. unbind nulls
 * every bound field and detaches both listeners, and calling it twice throws.
 */
package com.belneren.mexue.redflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class RedFlowerHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedFlowerHomeActivity target;

  private View viewTermContainer;

  private View viewWriteEvaluate;

  @UiThread
  public RedFlowerHomeActivity_ViewBinding(RedFlowerHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedFlowerHomeActivity_ViewBinding(final RedFlowerHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The term bar is both a field and a click target, so it is found as a plain view first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.term_container, "field 'termContainer' and method 'onClick'");
    target.termContainer = Utils.castView(view, R.id.term_container, "field 'termContainer'", LinearLayout.class);
    // Kept so unbind can detach this listener.
    viewTermContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.termName = Utils.findRequiredViewAsType(source, R.id.term_name, "field 'termName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.write_evaluate_view, "field 'writeEvaluateView' and method 'onClick'");
    target.writeEvaluateView = Utils.castView(view, R.id.write_evaluate_view, "field 'writeEvaluateView'", TextView.class);
    viewWriteEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RedFlowerHomeActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termContainer = null;
    target.termName = null;
    target.mRecyclerView = null;
    target.writeEvaluateView = null;

    // Both click views are detached so neither keeps a reference to the activity.
    viewTermContainer.setOnClickListener(null);
    viewTermContainer = null;
    viewWriteEvaluate.setOnClickListener(null);
    viewWriteEvaluate = null;

    super.unbind();
  }
}
