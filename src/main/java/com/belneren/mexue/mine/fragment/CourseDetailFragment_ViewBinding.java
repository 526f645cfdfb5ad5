/*
 * Connects CourseDetailFragment's view fields to its inflated layout. The constructor looks up
 * each id in the source view and assigns the cast result to the matching field. The quoted field
 * name is used in the error message if a view is missing or has another type. unbind sets the same
 * fields back to null so the fragment no longer holds the views, and it can succeed only once per
 * binding.
 */
package com.belneren.mexue.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private CourseDetailFragment target;

  @UiThread
  public CourseDetailFragment_ViewBinding(CourseDetailFragment target, View source) {
    this.target = target;

    // Each view is required: findRequiredViewAsType throws rather than leaving a field null, so a
    // layout without one of these ids fails here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_buy_num = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tv_buy_num'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_sale_price = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tv_sale_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.paidMemberPriceView = Utils.findRequiredViewAsType(source, R.id.paid_member_price, "field 'paidMemberPriceView'", TextView.class);
    target.iv_teacher_avatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'iv_teacher_avatar'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_info = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tv_teacher_info'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.tv_comment_num2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_num2, "field 'tv_comment_num2'", TextView.class);
    target.bt_all_comment = Utils.findRequiredViewAsType(source, R.id.bt_all_comment, "field 'bt_all_comment'", Button.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is kept in a local so its fields can still be cleared after the binding drops
    // its own reference.
    CourseDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_buy_num = null;
    target.tv_comment_num = null;
    target.tv_sale_price = null;
    target.tv_price = null;
    target.paidMemberPriceView = null;
    target.iv_teacher_avatar = null;
    target.tv_teacher_name = null;
    target.tv_teacher_info = null;
    // Once mWebView and mScrollView are null, the fragment's lifecycle and onHiddenChanged null
    // checks skip their work.
    target.mWebView = null;
    target.tv_comment_num2 = null;
    target.bt_all_comment = null;
    target.mLayout = null;
    target.mScrollView = null;
  }
}
