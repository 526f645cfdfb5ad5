/*
 * Profile header showing an avatar, a name, a class name and a school name. It inflates
 * primary_homepage_header into itself, binds four views through ViewHolder, and later stretches
 * itself to the screen width. setHomePageMessage writes only the values that are non-empty, so a
 * null or empty argument leaves the text shown before.
 */
package com.belneren.mexue.growth.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;

public class PrimaryHomePageHeaderView extends LinearLayout {

    private Context context;
    private View contentView;

    private UserInformation userInformation = UserInformation.getInstance();
    private ViewHolder viewHolder;

    public PrimaryHomePageHeaderView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.primary_homepage_header,this);
        // View.post defers adjustWidth until the view's message queue runs it, by which time a
        // parent may have set layout params; adjustWidth does not touch viewHolder, so the order
        // of these two lines does not matter.
        contentView.post(() -> adjustWidth());
        viewHolder = new ViewHolder(contentView);
    }

    private void adjustWidth() {
        ViewGroup.LayoutParams ll = this.contentView.getLayoutParams();
        // Layout params are null until a parent assigns them, and in that case the width is left
        // alone.
        if(ll != null) {
            ll.width = ScreenUtils.getScreenWidth(context);
            this.contentView.setLayoutParams(ll);
        }
    }



    public void setHomePageMessage(String type, String iconUrl, String name, String cName, String sName){
        if(!TextUtils.isEmpty(iconUrl)){
            // Only the exact string "1" picks the teacher default image; any other type, including
            // null, gets the student default. Both choices are skipped when iconUrl is empty.
            if("1".equals(type)){
                //需要判断用户的类型
                loadAvatar(iconUrl,R.drawable.teacher_avatar_default);
            }else{
                loadAvatar(iconUrl,R.drawable.student_avatar_default);
            }
        }
        if(!TextUtils.isEmpty(name)){
            viewHolder.tvGrowupName.setText(name);
        }
        if(!TextUtils.isEmpty(cName)){
            viewHolder.tvGrowupClassname.setText(cName);
        }
        if(!TextUtils.isEmpty(sName)){
            viewHolder.tvGrowupSchoolname.setText(sName);
        }
    }

    /**
     * iconId is passed to loadCircle along with the converted URL; any exception is printed and
     * the current image stays.
     */
    public void loadAvatar(String iconUrl, int iconId) {
        try {
            GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(iconUrl), viewHolder.ivGrowupAvater, iconId, new GlideImageUtils.CircleCropTransformation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner holder whose four fields are filled by ButterKnife.bind through
     * PrimaryHomePageHeaderView$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.iv_growup_avater)
        ImageView ivGrowupAvater;
        @BindView(R.id.tv_growup_name)
        TextView tvGrowupName;
        @BindView(R.id.tv_growup_classname)
        TextView tvGrowupClassname;
        @BindView(R.id.tv_growup_schoolname)
        TextView tvGrowupSchoolname;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
