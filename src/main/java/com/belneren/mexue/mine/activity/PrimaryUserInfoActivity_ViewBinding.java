/*
 * Connects the parent info activity to its layout. The constructor looks up each view by id under
 * the root view and stores it in the activity's package-private fields. For the nine clickable
 * rows, it also installs a debouncing listener that forwards to onViewClicked. Those nine views
 * are kept in fields here so unbind can detach their listeners. unbind clears the activity fields
 * and listeners and can run only once.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class PrimaryUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * The bound activity; it is set to null by unbind, which is how a second unbind is detected.
     */
    private PrimaryUserInfoActivity target;

    /**
     * Kept only so unbind can remove the click listeners they hold.
     */
    private View modifyAvatarView;
    private View reSchoolNameView;
    private View reClassNameView;
    private View reSexView;
    private View reBirthdayView;
    private View reNameView;
    private View modifyPhoneView;
    private View modifyPasswordView;
    private View reRelationView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    @UiThread
    public PrimaryUserInfoActivity_ViewBinding(PrimaryUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrimaryUserInfoActivity_ViewBinding(final PrimaryUserInfoActivity target, View source) {
        // The base binding binds its own views before this class binds the screen's views.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the description string names the field in that error.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.my_children_avatar, "field 'avatar'", ImageView.class);
        // The view is looked up once and used both as the field's value and as the click source.
        View modifyAvtar = Utils.findRequiredView(source, R.id.my_children_modify_avatar, "field 'myChildrenModifyAvatar' and method 'onViewClicked'");
        target.myChildrenModifyAvatar = Utils.castView(modifyAvtar, R.id.my_children_modify_avatar, "field 'myChildrenModifyAvatar'", ConstraintLayout.class);
        modifyAvatarView = modifyAvtar;
        // A DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a double tap does not open a screen or send a request twice.
        modifyAvtar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.schoolName = Utils.findRequiredViewAsType(source, R.id.my_school_name, "field 'schoolName'", TextView.class);
        View reSchoolName = Utils.findRequiredView(source, R.id.re_school_name, "field 'reSchoolName' and method 'onViewClicked'");
        target.reSchoolName = Utils.castView(reSchoolName, R.id.re_school_name, "field 'reSchoolName'", ConstraintLayout.class);
        reSchoolNameView = reSchoolName;
        reSchoolName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.className = Utils.findRequiredViewAsType(source, R.id.my_class_name, "field 'className'", TextView.class);
        View reClassName = Utils.findRequiredView(source, R.id.re_class_name, "field 'reClassName' and method 'onViewClicked'");
        target.reClassName = Utils.castView(reClassName, R.id.re_class_name, "field 'reClassName'", ConstraintLayout.class);
        reClassNameView = reClassName;
        reClassName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.childSexTv = Utils.findRequiredViewAsType(source, R.id.tv_mychild_sex, "field 'childSexTv'", TextView.class);
        View reSex = Utils.findRequiredView(source, R.id.re_sex, "field 'reSex' and method 'onViewClicked'");
        target.reSex = Utils.castView(reSex, R.id.re_sex, "field 'reSex'", ConstraintLayout.class);
        reSexView = reSex;
        reSex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.childBirthdayTv = Utils.findRequiredViewAsType(source, R.id.my_children_birthday, "field 'childBirthdayTv'", TextView.class);
        View reBirthday = Utils.findRequiredView(source, R.id.re_birthday, "field 'reBirthday' and method 'onViewClicked'");
        target.reBirthday = Utils.castView(reBirthday, R.id.re_birthday, "field 'reBirthday'", ConstraintLayout.class);
        reBirthdayView = reBirthday;
        reBirthday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRelativeName = Utils.findRequiredViewAsType(source, R.id.tv_relative_name, "field 'tvRelativeName'", TextView.class);
        View reName = Utils.findRequiredView(source, R.id.re_name, "field 'reName' and method 'onViewClicked'");
        target.reName = Utils.castView(reName, R.id.re_name, "field 'reName'", ConstraintLayout.class);
        reNameView = reName;
        reName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'phoneNumTv'", TextView.class);
        View modifyPhone = Utils.findRequiredView(source, R.id.account_set_modify_phone, "field 'accountSetModifyPhone' and method 'onViewClicked'");
        target.accountSetModifyPhone = Utils.castView(modifyPhone, R.id.account_set_modify_phone, "field 'accountSetModifyPhone'", ConstraintLayout.class);
        modifyPhoneView = modifyPhone;
        modifyPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the other rows, the password row has no text view bound with it.
        View modifyPassword = Utils.findRequiredView(source, R.id.account_set_modify_password, "field 'accountSetModifyPassword' and method 'onViewClicked'");
        target.accountSetModifyPassword = Utils.castView(modifyPassword, R.id.account_set_modify_password, "field 'accountSetModifyPassword'", ConstraintLayout.class);
        modifyPasswordView = modifyPassword;
        modifyPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The relation text view is bound after its sibling rows, before its own clickable row.
        target.relationship = Utils.findRequiredViewAsType(source, R.id.my_children_relationship, "field 'relationship'", TextView.class);
        View reRelation = Utils.findRequiredView(source, R.id.re_relation, "field 'reRelation' and method 'onViewClicked'");
        target.reRelation = Utils.castView(reRelation, R.id.re_relation, "field 'reRelation'", ConstraintLayout.class);
        reRelationView = reRelation;
        reRelation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrimaryUserInfoActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field resets, so any later unbind sees the binding as
        // released.
        this.target = null;

        // Nulling these fields drops the activity's references to the layout's views.
        target.avatar = null;
        target.myChildrenModifyAvatar = null;
        target.schoolName = null;
        target.reSchoolName = null;
        target.className = null;
        target.reClassName = null;
        target.childSexTv = null;
        target.reSex = null;
        target.childBirthdayTv = null;
        target.reBirthday = null;
        target.tvRelativeName = null;
        target.reName = null;
        target.phoneNumTv = null;
        target.accountSetModifyPhone = null;
        target.accountSetModifyPassword = null;
        target.relationship = null;
        target.reRelation = null;

        // Each listener is removed because it references the activity through target.
        modifyAvatarView.setOnClickListener(null);
        modifyAvatarView = null;
        reSchoolNameView.setOnClickListener(null);
        reSchoolNameView = null;
        reClassNameView.setOnClickListener(null);
        reClassNameView = null;
        reSexView.setOnClickListener(null);
        reSexView = null;
        reBirthdayView.setOnClickListener(null);
        reBirthdayView = null;
        reNameView.setOnClickListener(null);
        reNameView = null;
        modifyPhoneView.setOnClickListener(null);
        modifyPhoneView = null;
        modifyPasswordView.setOnClickListener(null);
        modifyPasswordView = null;
        reRelationView.setOnClickListener(null);
        reRelationView = null;
        // The base class releases its own bindings last, after this class's fields are cleared.
        super.unbind();
    }
}
