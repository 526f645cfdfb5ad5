/*
 * Looks up the activity's list, add button and type header by id from the decor view and routes
 * add button clicks to onViewClicked. unbind reverses this: it clears the fields and the listener,
 * and a second unbind throws.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.main.widget.DramaTopicTypeHeader;

public class DramaActivitysActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DramaActivitysActivity target;

  private View addBtnView;

  @UiThread
  public DramaActivitysActivity_ViewBinding(DramaActivitysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DramaActivitysActivity_ViewBinding(final DramaActivitysActivity target, View source) {
    super(target, source);

    this.target = target;

    // The findRequired lookups throw when the id is missing from the layout, so a layout without
    // these views fails right away.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils
        .castView(view, R.id.add_btn, "field 'addBtn'", ImageView.class);
    addBtnView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", DramaTopicTypeHeader.class);
  }

  @Override
  public void unbind() {
    DramaActivitysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.addBtn = null;
    target.typeView = null;

    // Removing the listener stops the button from keeping a reference to the target after unbind.
    addBtnView.setOnClickListener(null);
    addBtnView = null;

    super.unbind();
  }
}
