/*
 * A compound header view that inflates the paid-member user layout into itself and shows the
 * user's photo, name, membership badge and membership text. Every constructor goes through init,
 * so the child views exist before setData is called. setData must be passed a non-null item.
 */
package com.belneren.mexue.activity.paid.member;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.model.PaidMemberUserInfo;

public class PaidMemberUserInfoView extends LinearLayout {
    private View view;
    private Context context;
    private ImageView userLogo;
    private ImageView memberLogo;
    private TextView userName;
    private TextView memberTime;

    public PaidMemberUserInfoView(Context context) {
        super(context);
        init(context);
    }


    public PaidMemberUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaidMemberUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;

        // Passing this as the root attaches the layout to this LinearLayout, and inflate then
        // returns that root, so view and this are the same object.
        view = LayoutInflater.from(context).inflate(R.layout.item_userinfo_paid_member, this);
        userLogo = (ImageView) view.findViewById(R.id.user_logo);
        userName = (TextView) view.findViewById(R.id.user_name);
        memberLogo = (ImageView)view.findViewById(R.id.member_logo);
        memberTime = (TextView) view.findViewById(R.id.member_time);
    }

    public void setData(PaidMemberUserInfo item) {
        // An empty photo URL skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            PicassoHelp.loadImage(context, item.getPhotoUrl(), userLogo);
        }

        userName.setText(item.getRealName());

        // memberTime shows the description for members and is cleared for non-members.
        if (item.isPm()) {
            // The membership badge is visible only when isPm is true.
            memberLogo.setVisibility(View.VISIBLE);
            memberTime.setText(item.getPmDesc());
        } else {
            memberLogo.setVisibility(View.GONE);
            memberTime.setText("");
        }
    }
}
