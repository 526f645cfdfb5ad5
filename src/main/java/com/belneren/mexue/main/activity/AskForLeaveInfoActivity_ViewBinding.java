/*
 * Looks up the eight display views of AskForLeaveInfoActivity under the given root and assigns
 * them to its fields. No click listeners are installed. unbind() nulls those fields once and then
 * lets the base class release its own bindings.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class AskForLeaveInfoActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Nulled by unbind(). A second call finds it null and throws.
     */
    private AskForLeaveInfoActivity activityTarget;

    @UiThread
    public AskForLeaveInfoActivity_ViewBinding(AskForLeaveInfoActivity target) {
        // Uses the decor view as the root, so ids anywhere in the activity layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskForLeaveInfoActivity_ViewBinding(AskForLeaveInfoActivity target, View source) {
        super(target, source);

        this.activityTarget = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // fails at bind time.
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.afli_avatar, "field 'avatarImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.afli_title, "field 'tvTitle'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.afli_tag, "field 'tag'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.afli_type_right, "field 'tvType'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.afli_starttime_right, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.afli_endtime_right, "field 'tvEndTime'", TextView.class);
        target.stateImg = Utils.findRequiredViewAsType(source, R.id.afli_state_img, "field 'stateImg'", ImageView.class);
        target.leaveCause = Utils.findRequiredViewAsType(source, R.id.afli_leave_cause, "field 'leaveCause'", TextView.class);
    }

    @Override
    public void unbind() {
        AskForLeaveInfoActivity target = this.activityTarget;
        // Bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activityTarget = null;

        target.avatarImg = null;
        target.tvTitle = null;
        target.tag = null;
        target.tvType = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.stateImg = null;
        target.leaveCause = null;


        // The base bindings are released after this class's own fields.
        super.unbind();
    }
}
