/*
 * Attaches ModifyRelationAdapter.ViewHolder to its item view and detaches it again. The
 * constructor looks up the single required button by id and assigns it to the holder. unbind
 * clears that field and the stored target, and a second call throws IllegalStateException.
 */
package com.belneren.mexue.mine.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ModifyRelationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ModifyRelationAdapter.ViewHolder target;

    @UiThread
    public ModifyRelationAdapter$ViewHolder_ViewBinding(ModifyRelationAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup fails at once if the id is absent or the view found is not a Button.
        target.relation = Utils.findRequiredViewAsType(source, R.id.tv_father, "field 'relation'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyRelationAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relation = null;
    }
}
