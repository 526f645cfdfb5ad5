/*
 * Renders a section header row: type 1 shows a fixed privilege title with a divider line, and
 * every other type blanks the title and hides the line.
 */
package com.belneren.mexue.activity.paid.member;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.model.PaidMemberItem;

public class PaidMemberPrivilegeTitleHolder extends PaidMemberViewHolder {

    private Context context;
    private TextView titleView;
    private View viewLine;


    public PaidMemberPrivilegeTitleHolder(Context context, View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.item_title);
        viewLine = itemView.findViewById(R.id.view_line);
    }

    @Override
    public void bindHolder(PaidMemberItem items, int count, int position) {
        // items must be non-null, since getType is called without a check.
        if (items.getType() == 1) {
            titleView.setText("超级会员特权");
            viewLine.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            viewLine.setVisibility(View.GONE);
        }
    }
}
