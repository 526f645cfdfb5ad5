/*
 * Shows a student's photo, name, school, code and ballot count in a header, and keeps the
 * UserWorkInfo it was last given so that its status can be updated later. setTicket and
 * applyTextStyle change the ticket and rank texts after the data is set.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.web.bean.UserWorkInfo;

/**
 * 手抄报用户信息布局
 */
public class HandCopyUserInfoHeader extends BaseView {
    @BindView(R.id.avatar_image)
    ImageView userLogoView;     //用户头像
    @BindView(R.id.name)
    TextView userNameView;   //用户姓名
    @BindView(R.id.school)
    TextView userSchoolView;      //用户学校
    @BindView(R.id.number)
    TextView numberView;
    @BindView(R.id.ticket)
    TextView ticketView;
    @BindView(R.id.rank)
    TextView rankView;

    /**
     * The last info passed to setData, which can be null; updateStatus writes to it.
     */
    private UserWorkInfo userInfo;
    private boolean isEditable;

    public HandCopyUserInfoHeader(Context context) {
        super(context);
    }

    /**
     * 为布局显示数据
     *
     * @param isEditable 是否是作品修改状态
     */
    public void setData(UserWorkInfo info, boolean isEditable) {
        // Both fields are stored before the null check, so a null info clears the stored info but
        // leaves the views showing their previous values.
        this.userInfo = info;
        this.isEditable = isEditable;
        if (info == null) {
            return;
        }
        GlideImageUtils.loadCircle(info.getStudentPhoto(), userLogoView, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
        userNameView.setText(info.getStudentName());
        userSchoolView.setText(info.getSchoolName());
        numberView.setText(info.getCode());
        // The ballot count goes through String.valueOf, so it is shown as text rather than passed
        // to setText as a number.
        ticketView.setText(String.valueOf(info.getBallot()));
    }


    public void updateStatus(int status) {
        // Has no effect until setData has been given non-null info.
        if (userInfo != null)
            userInfo.setStatus(status);
    }

    public void setTicket(String ticket) {
        ticketView.setText(ticket);
    }


    @Override
    protected int getContentView() {
        return R.layout.header_hand_copy_user_info;
    }

    private void applyTextStyle(String ticket, int ticketColor, String rank, int rankColor,
                                boolean useFakeBold, int size) {
        // Ticket and rank share the same bold flag and size; size is in sp, and both colours are
        // resource ids resolved through the context's resources.
        ticketView.getPaint().setFakeBoldText(useFakeBold);
        rankView.getPaint().setFakeBoldText(useFakeBold);
        ticketView.setText(ticket);
        rankView.setText(rank);
        ticketView.setTextSize(size);
        rankView.setTextSize(size);
        ticketView.setTextColor(mContext.getResources().getColor(ticketColor));
        rankView.setTextColor(mContext.getResources().getColor(rankColor));
    }
}
