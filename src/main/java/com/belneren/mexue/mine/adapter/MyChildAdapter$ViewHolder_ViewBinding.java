/*
 * Connects the four view fields of MyChildAdapter.ViewHolder to views inside an inflated item and
 * releases them again. The constructor finds each required view by id, checking the class of the
 * three typed ones, and stores the holder as target. unbind nulls all four fields and the target,
 * and throws IllegalStateException if it is called a second time.
 */
package com.belneren.mexue.mine.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class MyChildAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyChildAdapter.ViewHolder target;

    @UiThread
    public MyChildAdapter$ViewHolder_ViewBinding(MyChildAdapter.ViewHolder target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.iv_stu_list_head, "field 'head'", ImageView.class);
        target.realName = Utils.findRequiredViewAsType(source, R.id.tv_stu_list_realName, "field 'realName'", TextView.class);
        target.switchButtom = Utils.findRequiredViewAsType(source, R.id.tv_stu_list_change, "field 'switchButtom'", Button.class);
        // The separator is bound as a plain View, so no class check is made for it.
        target.line = Utils.findRequiredView(source, R.id.view_stu_list_line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyChildAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.realName = null;
        target.switchButtom = null;
        target.line = null;
    }
}
