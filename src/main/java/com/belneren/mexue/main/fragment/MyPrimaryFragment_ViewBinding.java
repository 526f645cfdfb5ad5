/*
 * Connects MyPrimaryFragment's view fields and its onViewClicked handler to an inflated layout,
 * then undoes that connection in unbind. The constructor looks up each id in source and casts it
 * to the field's type. For clickable ids it also installs a DebouncingOnClickListener that
 * forwards to target.onViewClicked, and keeps the view in a private field of this class. unbind
 * nulls the fragment's fields, then detaches and drops those kept views. The target reference
 * doubles as a flag, so a second unbind fails instead of running twice.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.CustomerScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPrimaryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind nulls it and checks it to detect a
   * repeated call.
   */
  private MyPrimaryFragment target;

  /**
   * The clickable views are kept here as well as on the fragment because unbind clears the
   * fragment's fields before removing listeners. cl_my_order has no fragment field at all, so
   * these copies are the only way to reach it.
   */
  private View settingAvatarParentPicView;

  private View tvChildInfoView;

  private View clMyWalletView;

  private View clMyChildView;

  private View clClassModifyView;

  private View clMyCourseView;

  private View clMyNoticeView;

  private View clMyHelpView;

  private View clMyInviteView;

  private View clMySettingView;

  private View clMyShareView;

  private View clMyMessageView;

  private View ivMySettingView;

  private View clMyOrderView;

  @UiThread
  public MyPrimaryFragment_ViewBinding(final MyPrimaryFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because this id serves both.
    view = Utils.findRequiredView(source, R.id.setting_avatar_parent_pic, "field 'settingAvatarParentPic' and method 'onViewClicked'");
    target.settingAvatarParentPic = Utils.castView(view, R.id.setting_avatar_parent_pic, "field 'settingAvatarParentPic'", ImageView.class);
    settingAvatarParentPicView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous one is
    // still pending, so a quick double tap runs onViewClicked once. Every listener below forwards
    // the clicked view, and onViewClicked tells the entries apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call, and no copy is kept because
    // there is no listener to remove later.
    target.settingUserNameParent = Utils.findRequiredViewAsType(source, R.id.setting_user_name_parent, "field 'settingUserNameParent'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    // tvChildInfo and clMyMessage end up in the same handler branch, so tapping either opens the
    // same screen.
    view = Utils.findRequiredView(source, R.id.tv_child_info, "field 'tvChildInfo' and method 'onViewClicked'");
    target.tvChildInfo = Utils.castView(view, R.id.tv_child_info, "field 'tvChildInfo'", TextView.class);
    tvChildInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_wallet, "field 'clMyWallet' and method 'onViewClicked'");
    target.clMyWallet = Utils.castView(view, R.id.cl_my_wallet, "field 'clMyWallet'", ConstraintLayout.class);
    clMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_child, "field 'clMyChild' and method 'onViewClicked'");
    target.clMyChild = Utils.castView(view, R.id.cl_my_child, "field 'clMyChild'", ConstraintLayout.class);
    clMyChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_class_modify, "field 'clClassModify' and method 'onViewClicked'");
    target.clClassModify = Utils.castView(view, R.id.cl_class_modify, "field 'clClassModify'", ConstraintLayout.class);
    clClassModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_course, "field 'clMyCourse' and method 'onViewClicked'");
    target.clMyCourse = Utils.castView(view, R.id.cl_my_course, "field 'clMyCourse'", ConstraintLayout.class);
    clMyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_notice, "field 'clMyNotice' and method 'onViewClicked'");
    target.clMyNotice = Utils.castView(view, R.id.cl_my_notice, "field 'clMyNotice'", ConstraintLayout.class);
    clMyNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_help, "field 'clMyHelp' and method 'onViewClicked'");
    target.clMyHelp = Utils.castView(view, R.id.cl_my_help, "field 'clMyHelp'", ConstraintLayout.class);
    clMyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_invite, "field 'clMyInvite' and method 'onViewClicked'");
    target.clMyInvite = Utils.castView(view, R.id.cl_my_invite, "field 'clMyInvite'", ConstraintLayout.class);
    clMyInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cl_my_setting gets a listener even though its handler case does nothing; the binding follows
    // the annotation's id list, not the handler's behaviour.
    view = Utils.findRequiredView(source, R.id.cl_my_setting, "field 'clMySetting' and method 'onViewClicked'");
    target.clMySetting = Utils.castView(view, R.id.cl_my_setting, "field 'clMySetting'", ConstraintLayout.class);
    clMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookups run in declaration order, and the order carries no meaning: any missing id fails the
    // whole constructor regardless of where it appears.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", CustomerScrollView.class);
    target.ivHeaderl = Utils.findRequiredViewAsType(source, R.id.iv_myprimary_head, "field 'ivHeaderl'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvMyNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_my_share, "field 'clMyShare' and method 'onViewClicked'");
    target.clMyShare = Utils.castView(view, R.id.cl_my_share, "field 'clMyShare'", ConstraintLayout.class);
    clMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_message, "field 'clMyMessage' and method 'onViewClicked'");
    target.clMyMessage = Utils.castView(view, R.id.cl_my_message, "field 'clMyMessage'", ConstraintLayout.class);
    clMyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_setting, "field 'ivMySetting' and method 'onViewClicked'");
    target.ivMySetting = Utils.castView(view, R.id.iv_my_setting, "field 'ivMySetting'", ImageView.class);
    ivMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivGaosi = Utils.findRequiredViewAsType(source, R.id.iv_show_gaosi, "field 'ivGaosi'", ImageView.class);
    // The description names only the method because the fragment declares no field for this id;
    // the view is kept only in clMyOrderView.
    view = Utils.findRequiredView(source, R.id.cl_my_order, "method 'onViewClicked'");
    clMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrimaryFragment target = this.target;
    // Rejects a second unbind, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips on any later call.
    this.target = null;

    // Dropping these references lets the fragment outlive its view hierarchy without holding the
    // views in memory.
    target.settingAvatarParentPic = null;
    target.settingUserNameParent = null;
    target.tvSchoolName = null;
    target.tvChildInfo = null;
    target.clMyWallet = null;
    target.clMyChild = null;
    target.clClassModify = null;
    target.clMyCourse = null;
    target.clMyNotice = null;
    target.clMyHelp = null;
    target.clMyInvite = null;
    target.clMySetting = null;
    target.mScrollView = null;
    target.ivHeaderl = null;
    target.refreshLayout = null;
    target.tvMyName = null;
    target.tvMyNickname = null;
    target.clMyShare = null;
    target.clMyMessage = null;
    target.ivMySetting = null;
    target.ivGaosi = null;

    // Listeners are removed from the kept views because each anonymous listener holds the fragment
    // through target; both the listener and the view reference are then dropped.
    settingAvatarParentPicView.setOnClickListener(null);
    settingAvatarParentPicView = null;
    tvChildInfoView.setOnClickListener(null);
    tvChildInfoView = null;
    clMyWalletView.setOnClickListener(null);
    clMyWalletView = null;
    clMyChildView.setOnClickListener(null);
    clMyChildView = null;
    clClassModifyView.setOnClickListener(null);
    clClassModifyView = null;
    clMyCourseView.setOnClickListener(null);
    clMyCourseView = null;
    clMyNoticeView.setOnClickListener(null);
    clMyNoticeView = null;
    clMyHelpView.setOnClickListener(null);
    clMyHelpView = null;
    clMyInviteView.setOnClickListener(null);
    clMyInviteView = null;
    clMySettingView.setOnClickListener(null);
    clMySettingView = null;
    clMyShareView.setOnClickListener(null);
    clMyShareView = null;
    clMyMessageView.setOnClickListener(null);
    clMyMessageView = null;
    ivMySettingView.setOnClickListener(null);
    ivMySettingView = null;
    // The last listener removed is the one for cl_my_order, whose view was reachable only through
    // this class.
    clMyOrderView.setOnClickListener(null);
    clMyOrderView = null;
  }
}
