/*
 * Butter Knife view binding for BaseActivity. The constructor looks up the title bar views under
 * the given root and stores them in the activity's fields. It then wires ten views to the
 * activity's single onClick through debouncing listeners. unbind reverses this by nulling each
 * activity field and removing each listener, and it may run only once per binding. The views that
 * carry listeners are kept in fields of their own, so unbind can still reach them after the
 * activity fields are cleared.
 */
package com.belneren.mexue.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

/**
 * Binds the title bar of base_layout and its click handlers. Subclass bindings extend this one.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private BaseActivity target;
  /**
   * Each of these fields holds a view that received a click listener, so unbind can detach that
   * listener again.
   */
  private View backViewClick;
  private View rightBtn1Click;
  private View rightBtn2Click;
  private View rightBtn3Click;
  private View webCloseViewClick;
  private View titleViewContainerClick;
  private View btMenuClick;
  private View descTextViewClick;
  private View reloadContainerClick;
  private View leftDescTextClick;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Without an explicit root, the whole window's decor view is searched. The activity's layout
    // must therefore already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up.
   */
  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has a different
    // type; the quoted text names the field in that error.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.rightImage1 = Utils.findRequiredViewAsType(source, R.id.right_btn1, "field 'rightImage1'", ImageView.class);
    target.rightImage2 = Utils.findRequiredViewAsType(source, R.id.right_btn2, "field 'rightImage2'", ImageView.class);
    target.rightImage3 = Utils.findRequiredViewAsType(source, R.id.right_btn3, "field 'rightImage3'", ImageView.class);
    target.baseTitleView = Utils.findRequiredViewAsType(source, R.id.title_all_view, "field 'baseTitleView'", BaseTitleView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_textView, "field 'descView'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.titleContainerView = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'titleContainerView'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.titleViewContainer = Utils.findRequiredViewAsType(source, R.id.title_view_container, "field 'titleViewContainer'", LinearLayout.class);
    target.titleArrow = Utils.findRequiredViewAsType(source, R.id.title_arrow, "field 'titleArrow'", ImageView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", View.class);
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.bt_menu, "field 'menuBtn'", ImageView.class);
    target.rightRemindView1 = Utils.findRequiredViewAsType(source, R.id.right_remind_view1, "field 'rightRemindView1'", View.class);
    target.rightRemindView2 = Utils.findRequiredViewAsType(source, R.id.right_remind_view2, "field 'rightRemindView2'", TextView.class);
    target.webCloseView = Utils.findRequiredViewAsType(source, R.id.web_close_view, "field 'webCloseView'", ImageView.class);
    target.leftDescView = Utils.findRequiredViewAsType(source, R.id.left_desc_text, "field 'leftDescView'", TextView.class);
    // Views that also have a field are looked up again for their click wiring; the lookup returns
    // the same view object, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backViewClick = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners forward to the same onClick, so the activity must tell the views apart
        // by the clicked view p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn1, "method 'onClick'");
    rightBtn1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn2, "method 'onClick'");
    rightBtn2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn3, "method 'onClick'");
    rightBtn3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_close_view, "method 'onClick'");
    webCloseViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_view_container, "method 'onClick'");
    titleViewContainerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_menu, "method 'onClick'");
    btMenuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.desc_textView, "method 'onClick'");
    descTextViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // reload_container is looked up only to get its click and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.reload_container, "method 'onClick'");
    reloadContainerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_desc_text, "method 'onClick'");
    leftDescTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclass bindings that override unbind must call this method, so the title bar fields and
   * listeners are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means any later call fails, even though this
    // call goes on to clear everything.
    this.target = null;

    // Nulling the view fields drops the activity's references to the old views; code that uses
    // them after unbind gets null.
    target.backView = null;
    target.rightImage1 = null;
    target.rightImage2 = null;
    target.rightImage3 = null;
    target.baseTitleView = null;
    target.descView = null;
    target.titleContainer = null;
    target.titleContainerView = null;
    target.titleView = null;
    target.titleViewContainer = null;
    target.titleArrow = null;
    target.viewLine = null;
    target.menuBtn = null;
    target.rightRemindView1 = null;
    target.rightRemindView2 = null;
    target.webCloseView = null;
    target.leftDescView = null;

    // Each anonymous listener holds the activity, so removing the listeners cuts that link from
    // the views back to the activity.
    backViewClick.setOnClickListener(null);
    backViewClick = null;
    rightBtn1Click.setOnClickListener(null);
    rightBtn1Click = null;
    rightBtn2Click.setOnClickListener(null);
    rightBtn2Click = null;
    rightBtn3Click.setOnClickListener(null);
    rightBtn3Click = null;
    webCloseViewClick.setOnClickListener(null);
    webCloseViewClick = null;
    titleViewContainerClick.setOnClickListener(null);
    titleViewContainerClick = null;
    btMenuClick.setOnClickListener(null);
    btMenuClick = null;
    descTextViewClick.setOnClickListener(null);
    descTextViewClick = null;
    reloadContainerClick.setOnClickListener(null);
    reloadContainerClick = null;
    leftDescTextClick.setOnClickListener(null);
    leftDescTextClick = null;
  }
}
