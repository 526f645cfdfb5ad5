/*
 * Custom LinearLayout header that inflates the user info layout into itself and shows a work's
 * student photo, name, school, code and vote count. setData must be called before updateUserInfo
 * has any effect, since that method changes only the stored UserWorkInfo. updateTicketNum
 * overwrites the vote text directly, while setTopInfo sets text, bold, size and colour for the
 * vote and rank views together.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.model.UserWorkInfo;

public class HandCopyUserInfoHeader extends LinearLayout {
    private Context context;
    private View view;

    private ImageView userLogoView;
    private TextView userNameView;
    private TextView userSchoolView;
    private TextView rankView;
    private TextView numberView;
    private TextView ticketView;

    private UserWorkInfo userInfo;
    private boolean isMySelf;

    public HandCopyUserInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the layout to the header, so findViewById on
        // the header and on view find the same children.
        view = LayoutInflater.from(context).inflate(R.layout.header_hand_copy_user_info, this);
        userLogoView = (ImageView) findViewById(R.id.avatar_image);
        userNameView = (TextView) view.findViewById(R.id.name);
        userSchoolView = (TextView) view.findViewById(R.id.school);
        numberView = (TextView) view.findViewById(R.id.number);
        ticketView = (TextView) view.findViewById(R.id.ticket);
        rankView = (TextView) view.findViewById(R.id.rank);
    }

    public void setData(UserWorkInfo userWorkInfo, boolean isMySelf) {
        this.userInfo = userWorkInfo;
        this.isMySelf = isMySelf;
        // A null work stores null and leaves every view showing its earlier content; the rank view
        // is not filled here.
        if (userWorkInfo != null) {
            PicassoHelp.loadImage(context, userWorkInfo.getStudentPhoto(), userLogoView);
            userNameView.setText(userWorkInfo.getStudentName());
            userSchoolView.setText(userWorkInfo.getSchoolName());
            numberView.setText(userWorkInfo.getCode());
            ticketView.setText(String.valueOf(userWorkInfo.getBallot()));
        }
    }

    /**
     * 更新作品状态
     */
    public void updateUserInfo(int status) {
        // Changes only the stored object, not any view, and does nothing before setData has stored
        // a work.
        if (userInfo != null) {
            userInfo.setStatus(status);
        }
    }

    public void updateTicketNum(String ticketNum) {
        ticketView.setText(ticketNum);
    }

    private void setTopInfo(String ticket, int ticketColor, String rank, int rankColor, boolean isBold, int textSize) {
        ticketView.getPaint().setFakeBoldText(isBold);
        rankView.getPaint().setFakeBoldText(isBold);
        ticketView.setText(ticket);
        rankView.setText(rank);
        ticketView.setTextSize(textSize);
        rankView.setTextSize(textSize);
        // The colour arguments are resource ids, resolved through the context's resources.
        ticketView.setTextColor(context.getResources().getColor(ticketColor));
        rankView.setTextColor(context.getResources().getColor(rankColor));
    }
}
