/*
 * Finds the ten views of IndividualContactsBookActivity and stores them in its fields. Clicks on
 * the teacher and parent layouts go to the activity's single onClick through debouncing listeners.
 * The two clickable views are also kept here so unbind can remove their listeners. unbind nulls
 * every target field, detaches both listeners and throws if called a second time.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class IndividualContactsBookActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IndividualContactsBookActivity target;

  /**
   * Held here rather than read from the target, because unbind nulls the target's fields before it
   * removes the listeners.
   */
  private View teacherLayoutClickTarget;

  private View parentsLayoutClickTarget;

  @UiThread
  public IndividualContactsBookActivity_ViewBinding(IndividualContactsBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndividualContactsBookActivity_ViewBinding(final IndividualContactsBookActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.avaterImg = Utils.findRequiredViewAsType(source, R.id.individual_contacts_avater, "field 'avaterImg'", ImageView.class);
    target.clsssTitleTv = Utils.findRequiredViewAsType(source, R.id.individual_contacts_class_title, "field 'clsssTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.individual_contacts_time, "field 'timeTv'", TextView.class);
    target.actionTitleTv = Utils.findRequiredViewAsType(source, R.id.individual_contacts_action_title, "field 'actionTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.individual_contacts_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Fetched without a type first, so the same reference serves both the LinearLayout cast and
    // the listener registration.
    view = Utils.findRequiredView(source, R.id.teacher_said_to_me_layout, "field 'teacherLayout' and method 'onClick'");
    target.teacherLayout = Utils.castView(view, R.id.teacher_said_to_me_layout, "field 'teacherLayout'", LinearLayout.class);
    teacherLayoutClickTarget = view;
    // The debouncing listener suppresses rapid repeated clicks. It passes the clicked view itself,
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherSaidTv = Utils.findRequiredViewAsType(source, R.id.teacher_said_to_me, "field 'teacherSaidTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parents_said_to_me_layout, "field 'parentsLayout' and method 'onClick'");
    target.parentsLayout = Utils.castView(view, R.id.parents_said_to_me_layout, "field 'parentsLayout'", LinearLayout.class);
    parentsLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parentsSaidTv = Utils.findRequiredViewAsType(source, R.id.parents_said_to_me, "field 'parentsSaidTv'", TextView.class);
    // Assigned but never given a listener, so taps on submit are not routed to onClick.
    target.submit = Utils.findRequiredViewAsType(source, R.id.individual_contacts_submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    IndividualContactsBookActivity target = this.target;
    // The guard makes a second unbind fail loudly instead of setting nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avaterImg = null;
    target.clsssTitleTv = null;
    target.timeTv = null;
    target.actionTitleTv = null;
    target.mRecyclerView = null;
    target.teacherLayout = null;
    target.teacherSaidTv = null;
    target.parentsLayout = null;
    target.parentsSaidTv = null;
    target.submit = null;

    // The click targets are this object's own references, so they are still valid after the
    // target's fields were nulled above.
    teacherLayoutClickTarget.setOnClickListener(null);
    teacherLayoutClickTarget = null;
    parentsLayoutClickTarget.setOnClickListener(null);
    parentsLayoutClickTarget = null;

    super.unbind();
  }
}
