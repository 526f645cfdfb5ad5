/*
 * Connects DramaUpLoadImageActivity to its layout. The constructor finds each view by id under a
 * root view, stores it in the activity's matching field, and routes clicks on the agreement text
 * and the submit button to onViewClicked. unbind later undoes all of that; it must follow the
 * constructor and run only once, since a second call throws.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.publish.PublishPicView;

public class DramaUpLoadImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DramaUpLoadImageActivity target;

  private View agreementView;

  private View submitView;

  @UiThread
  public DramaUpLoadImageActivity_ViewBinding(DramaUpLoadImageActivity target) {
    // Uses the window's decor view as the search root, so the ids may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DramaUpLoadImageActivity_ViewBinding(final DramaUpLoadImageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type.
    target.editTextElementView = Utils.findRequiredViewAsType(source, R.id.editText_elementView, "field 'editTextElementView'", EditText.class);
    target.picElementView = Utils.findRequiredViewAsType(source, R.id.pic_elementView, "field 'picElementView'", PublishPicView.class);
    target.uplaodReadAgreement = Utils.findRequiredViewAsType(source, R.id.uplaod_read_agreement, "field 'uplaodReadAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    agreementView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which keeps a quick double tap from starting two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept so unbind can detach this view's listener.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.publisherBase = Utils.findRequiredViewAsType(source, R.id.publisher_base, "field 'publisherBase'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DramaUpLoadImageActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextElementView = null;
    target.picElementView = null;
    target.uplaodReadAgreement = null;
    target.agreement = null;
    target.llCheckbox = null;
    target.btnSubmit = null;
    target.publisherBase = null;

    // Listeners are removed so the views no longer reach the activity through these callbacks.
    agreementView.setOnClickListener(null);
    agreementView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
