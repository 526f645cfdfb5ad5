/*
 * Connects the views of a ChildrenMessageActivity to its fields. It also routes clicks on four row
 * containers and the modify button to the activity's onViewClicked. The constructor looks up every
 * id under the source view and fails at once if one is missing or has the wrong type. The
 * clickable views are kept in this object's own fields so that unbind can detach their listeners
 * after the activity fields are nulled. An instance is meant to be unbound exactly once, and a
 * second unbind throws.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class ChildrenMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, and unbind uses null here as the sign that the
     * bindings were already cleared.
     */
    private ChildrenMessageActivity target;

    /**
     * These five views are held separately from the activity fields because unbind nulls those
     * fields first and still needs these views to remove the click listeners.
     */
    private View childrenAvaterView;
    private View childrenNameView;
    private View childrenGenderView;
    private View childrenBirthdayView;
    private View childrenModifyView;

    @UiThread
    public ChildrenMessageActivity_ViewBinding(ChildrenMessageActivity target) {
        // Searches the whole window's decor view, so it only works after the activity has set its
        // content view containing all the ids below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildrenMessageActivity_ViewBinding(final ChildrenMessageActivity target, View source) {
        // The base binding runs first, so base-class fields are set before this class binds its
        // own.
        super(target, source);

        this.target = target;

        View view;
        target.ivChildrenAvater = Utils.findRequiredViewAsType(source, R.id.iv_children_avater, "field 'ivChildrenAvater'", ImageView.class);
        // Finding the view untyped and then casting separately lets one lookup serve both the
        // typed ConstraintLayout field and the plain View kept for the listener.
        view = Utils.findRequiredView(source, R.id.cl_children_avater, "field 'clChildrenAvater' and method 'onViewClicked'");
        target.clChildrenAvater = Utils.castView(view, R.id.cl_children_avater, "field 'clChildrenAvater'", ConstraintLayout.class);
        childrenAvaterView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click's
        // re-enable has been posted back to the main thread, so a fast double tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method, and the activity tells them apart by
                // the clicked view's id.
                target.onViewClicked(v);
            }
        });
        target.tvChildrenName = Utils.findRequiredViewAsType(source, R.id.tv_children_name, "field 'tvChildrenName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_children_name, "field 'clChildrenName' and method 'onViewClicked'");
        target.clChildrenName = Utils.castView(view, R.id.cl_children_name, "field 'clChildrenName'", ConstraintLayout.class);
        childrenNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // School and class are display-only, so they get no listener and no entry in this class's
        // view fields.
        target.tvChildrenSchool = Utils.findRequiredViewAsType(source, R.id.tv_children_school, "field 'tvChildrenSchool'", TextView.class);
        target.tvChildrenClass = Utils.findRequiredViewAsType(source, R.id.tv_children_class, "field 'tvChildrenClass'", TextView.class);
        target.tvChildrenGender = Utils.findRequiredViewAsType(source, R.id.tv_children_gender, "field 'tvChildrenGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_children_gender, "field 'clChildrenGender' and method 'onViewClicked'");
        target.clChildrenGender = Utils.castView(view, R.id.cl_children_gender, "field 'clChildrenGender'", ConstraintLayout.class);
        childrenGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvChildrenBirthday = Utils.findRequiredViewAsType(source, R.id.tv_children_birthday, "field 'tvChildrenBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_children_birthday, "field 'clChildrenBirthday' and method 'onViewClicked'");
        target.clChildrenBirthday = Utils.castView(view, R.id.cl_children_birthday, "field 'clChildrenBirthday'", ConstraintLayout.class);
        childrenBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_children_modify, "field 'btChildrenModify' and method 'onViewClicked'");
        target.btChildrenModify = Utils.castView(view, R.id.bt_children_modify, "field 'btChildrenModify'", Button.class);
        childrenModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies into a local so the field can be nulled first while teardown still reaches the
        // activity.
        ChildrenMessageActivity target = this.target;
        if (target == null) {
            // Calling unbind twice is treated as an error rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivChildrenAvater = null;
        target.clChildrenAvater = null;
        target.tvChildrenName = null;
        target.clChildrenName = null;
        target.tvChildrenSchool = null;
        target.tvChildrenClass = null;
        target.tvChildrenGender = null;
        target.clChildrenGender = null;
        target.tvChildrenBirthday = null;
        target.clChildrenBirthday = null;
        target.btChildrenModify = null;

        // Each anonymous listener captures the activity, so leaving it on the view would keep the
        // activity reachable through the view tree.
        childrenAvaterView.setOnClickListener(null);
        childrenAvaterView = null;
        childrenNameView.setOnClickListener(null);
        childrenNameView = null;
        childrenGenderView.setOnClickListener(null);
        childrenGenderView = null;
        childrenBirthdayView.setOnClickListener(null);
        childrenBirthdayView = null;
        childrenModifyView.setOnClickListener(null);
        childrenModifyView = null;

        // Base teardown runs last, after every field owned by this subclass has been cleared.
        super.unbind();
    }
}
