/*
 * Common base for the paid-member rows; bindHolder receives the item, the total row count and this
 * row's position, which subclasses use to find the last row.
 */
package com.belneren.mexue.activity.paid.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belneren.sdk.model.PaidMemberItem;

public abstract class PaidMemberViewHolder extends RecyclerView.ViewHolder {
    public PaidMemberViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindHolder(PaidMemberItem item, int count, int position);

}
