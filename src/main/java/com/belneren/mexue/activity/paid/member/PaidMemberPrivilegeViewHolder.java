/*
 * Binds one privilege row: a logo loaded through Picasso, a title, a description, a bottom
 * divider, and an optional link button that opens the privilege URL in a web view. Only
 * PaidMemberPrivilegeItem instances are bound; any other item leaves the views as the previous
 * binding set them.
 */
package com.belneren.mexue.activity.paid.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.view.CustomListView;
import com.belneren.sdk.model.PaidMemberItem;
import com.belneren.sdk.model.PaidMemberPrivilegeItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class PaidMemberPrivilegeViewHolder extends PaidMemberViewHolder {

    private Context context;
    LinearLayout layout;
    ImageView logo;
    TextView courseTitle, rightBtn, courseContent;
    View bottomLine;
    private CustomListView listView;
    private TextView mealTitle;


    public PaidMemberPrivilegeViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        logo = (ImageView)itemView.findViewById(R.id.logo);
        courseTitle = (TextView) itemView.findViewById(R.id.title);
        rightBtn = (TextView) itemView.findViewById(R.id.right_btn);
        courseContent = (TextView) itemView.findViewById(R.id.content);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        layout=(LinearLayout) itemView.findViewById(R.id.linearLayout);
    }

    @Override
    public void bindHolder(PaidMemberItem item, int count, int position) {
        if (item != null && item instanceof PaidMemberPrivilegeItem) {
            final PaidMemberPrivilegeItem privilegeItem = (PaidMemberPrivilegeItem) item;

            // The logo is resized to a 60 dp square and center-cropped, so images of any shape
            // fill it. The default drawable covers both loading and failure.
            Picasso.with(context)
                    .load(privilegeItem.getLogo())
                    .resize(ConvertUtils.dp2px(context, 60), ConvertUtils.dp2px(context, 60))
                    .centerCrop()
                    .placeholder(R.drawable.courseware_default_list)
                    .error(R.drawable.courseware_default_list)
                    .into(logo);

            courseTitle.setText(privilegeItem.getTitle());
            courseContent.setText(privilegeItem.getDesc());

            // count is the total number of rows, so the divider is hidden only under the last one:
            // with count 5, position 4 hides it.
            if (position == count - 1){
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            // The button shows only when both its label and its URL are non-empty. Its text and
            // listener are still set when it is hidden, and a gone view receives no clicks.
            if (TextUtils.isEmpty(privilegeItem.getUrlDesc()) || TextUtils.isEmpty(privilegeItem.getUrl())) {
                rightBtn.setVisibility(View.GONE);
            } else {
                rightBtn.setVisibility(View.VISIBLE);
            }
            rightBtn.setText(privilegeItem.getUrlDesc());
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // privilegeItem is final, so the listener captures the item of this binding; a
                    // later rebind installs a new listener.
                    WebViewLauncher.of(context).setUrl(privilegeItem.getUrl()).startCommonActivity();
                }
            });
        }
    }
}
