/*
 * Connects each view field of DramaSignupActivity to the view with the matching id under a source
 * view, and routes clicks on four of those views to onViewClicked. The one-argument constructor
 * uses the window's decor view as the source, and the base class binding runs first through super.
 * The four clickable views are also kept in private fields, so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class DramaSignupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DramaSignupActivity target;

  /**
   * Held only so unbind can detach the click listeners from these four views.
   */
  private View textUpContainerView;
  private View imageUpContainerView;
  private View btNextView;
  private View btnReloadView;

  @UiThread
  public DramaSignupActivity_ViewBinding(DramaSignupActivity target) {
    // Binds against the whole window, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DramaSignupActivity_ViewBinding(final DramaSignupActivity target, View source) {
    // Lets BaseActivity_ViewBinding bind the base class's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. A layout that drops one of these ids therefore fails at bind time rather than
    // later.
    target.myChildrenAvatar = Utils.findRequiredViewAsType(source, R.id.my_children_avatar, "field 'myChildrenAvatar'", ImageView.class);
    target.myChildrenName = Utils.findRequiredViewAsType(source, R.id.my_children_name, "field 'myChildrenName'", TextView.class);
    target.tvMychildSex = Utils.findRequiredViewAsType(source, R.id.tv_mychild_sex, "field 'tvMychildSex'", TextView.class);
    target.tvMychildAge = Utils.findRequiredViewAsType(source, R.id.tv_mychild_age, "field 'tvMychildAge'", TextView.class);
    target.tvMychildProvince = Utils.findRequiredViewAsType(source, R.id.tv_mychild_province, "field 'tvMychildProvince'", TextView.class);
    target.tvMychildCity = Utils.findRequiredViewAsType(source, R.id.tv_mychild_city, "field 'tvMychildCity'", TextView.class);
    target.tvMychildSchool = Utils.findRequiredViewAsType(source, R.id.tv_mychild_school, "field 'tvMychildSchool'", TextView.class);
    target.tvMychildGrade = Utils.findRequiredViewAsType(source, R.id.tv_mychild_grade, "field 'tvMychildGrade'", TextView.class);
    target.tvMychildClasses = Utils.findRequiredViewAsType(source, R.id.tv_mychild_classes, "field 'tvMychildClasses'", TextView.class);
    target.tvHeadTeacher = Utils.findRequiredViewAsType(source, R.id.tv_head_teacher, "field 'tvHeadTeacher'", TextView.class);
    target.etParentName = Utils.findRequiredViewAsType(source, R.id.et_parent_name, "field 'etParentName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etGuideTeacher = Utils.findRequiredViewAsType(source, R.id.et_guide_teacher, "field 'etGuideTeacher'", EditText.class);
    target.rlGuideTeacher = Utils.findRequiredViewAsType(source, R.id.rl_guide_teacher, "field 'rlGuideTeacher'", RelativeLayout.class);
    // line is bound as a plain View, so no type cast is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.gvArticleType = Utils.findRequiredViewAsType(source, R.id.gv_article_type, "field 'gvArticleType'", RecyclerView.class);
    // The description names both the field and the method, so a missing-view error also mentions
    // the click handler.
    view = Utils.findRequiredView(source, R.id.text_up_container, "field 'textUpContainer' and method 'onViewClicked'");
    target.textUpContainer = Utils.castView(view, R.id.text_up_container, "field 'textUpContainer'", LinearLayout.class);
    textUpContainerView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, then passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_up_container, "field 'imageUpContainer' and method 'onViewClicked'");
    target.imageUpContainer = Utils.castView(view, R.id.image_up_container, "field 'imageUpContainer'", LinearLayout.class);
    imageUpContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons and group get no listener here. The activity attaches its own
    // checked-change listener in initViews.
    target.rbUploadOne = Utils.findRequiredViewAsType(source, R.id.rb_upload_one, "field 'rbUploadOne'", RadioButton.class);
    target.rbUploadTwo = Utils.findRequiredViewAsType(source, R.id.rb_upload_two, "field 'rbUploadTwo'", RadioButton.class);
    target.rgUploadType = Utils.findRequiredViewAsType(source, R.id.rg_upload_type, "field 'rgUploadType'", RadioGroup.class);
    target.upTypeContainer = Utils.findRequiredViewAsType(source, R.id.up_type_container, "field 'upTypeContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DramaSignupActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what lets showApplyInfo's check on myChildrenAvatar detect
    // that the views are gone.
    target.myChildrenAvatar = null;
    target.myChildrenName = null;
    target.tvMychildSex = null;
    target.tvMychildAge = null;
    target.tvMychildProvince = null;
    target.tvMychildCity = null;
    target.tvMychildSchool = null;
    target.tvMychildGrade = null;
    target.tvMychildClasses = null;
    target.tvHeadTeacher = null;
    target.etParentName = null;
    target.etPhone = null;
    target.etGuideTeacher = null;
    target.rlGuideTeacher = null;
    target.line = null;
    target.etAddress = null;
    target.gvArticleType = null;
    target.textUpContainer = null;
    target.imageUpContainer = null;
    target.rbUploadOne = null;
    target.rbUploadTwo = null;
    target.rgUploadType = null;
    target.upTypeContainer = null;
    target.btNext = null;
    target.rlContent = null;
    target.imageView1 = null;
    target.textView1 = null;
    target.btnReload = null;

    // Listeners are removed through the kept view references, because the matching activity fields
    // were already set to null above.
    textUpContainerView.setOnClickListener(null);
    textUpContainerView = null;
    imageUpContainerView.setOnClickListener(null);
    imageUpContainerView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
