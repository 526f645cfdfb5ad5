/*
 * Teacher header for the growth page. It inflates primary_growth_teacher_header into itself, binds
 * the child views through ViewHolder, and offers setters for the name, the avatar and the mili
 * count. setTeacherMili also builds webUrl by adding query parameters, taken from saved
 * preferences and the UserInformation singleton, to a given url. The constructor calls initView,
 * which creates viewHolder, so every setter can rely on the bound views.
 */
package com.belneren.mexue.growth.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.StringUtils;

public class PrimaryGrowthTeacherHeaderView extends LinearLayout {

    private Context context;
    private View contentView;

    /**
     * Taken once when the view is created; the ids are read from it each time setTeacherMili runs,
     * so they reflect the values current at that call.
     */
    private UserInformation userInformation = UserInformation.getInstance();
    private ViewHolder viewHolder;
    private String webUrl;

    public PrimaryGrowthTeacherHeaderView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // With a non-null root, inflate attaches the layout to this LinearLayout and returns the
        // root, so contentView refers to this view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.primary_growth_teacher_header,this);
        viewHolder = new ViewHolder(contentView);
    }

    public void setTeacherInfo(String name, String avatar){
        viewHolder.tvGrowupName.setText(name);
        // A null or empty avatar skips loading, so the ImageView keeps whatever it already shows.
        if(!TextUtils.isEmpty(avatar)){
            loadAvatar(avatar);
        }
    }

    public void loadAvatar(String avatar) {
        // Any exception from building the URL or from Glide is printed and swallowed, and the
        // avatar stays unchanged.
        try {
            GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(avatar), viewHolder.ivGrowupAvater, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTeacherMili(int mili,String url){
        // Concatenating with "" turns the int into text, for example 12 becomes "12".
        viewHolder.tvGrowupMiliNumber.setText(mili+"");
        // This value is replaced below in every case, so after the call webUrl is always the built
        // string, and it is "" when url is null or empty.
        webUrl = url;
        StringBuilder sbUrl = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            // If no token is saved, the default "" leaves the token parameter empty.
            String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
            String userId = userInformation.getUserId();
            String childId = userInformation.getChildId();
            String schoolId = userInformation.getSchoolId();
            // Each parameter starts with "&" and values are appended as is, so a url of "P?a=1"
            // becomes "P?a=1&subUserId=...&userType=parent&token=..." and ends with
            // "&isVideoReferer=false#/scoreList".
            sbUrl.append(url)
                    .append("&subUserId=").append(StringUtils.toSafeString(""))
                    .append("&userType=").append("parent")
                    .append("&token=").append(token)
                    .append("&userId=").append(StringUtils.toSafeString(userId))
                    .append("&protocolVersion=").append("1.6")
                    .append("&schoolId=").append(StringUtils.toSafeString(schoolId))
                    .append("&appVersion=").append(AppUtil.getVersionName(context))
                    .append("&childId=").append(StringUtils.toSafeString(childId))
                    .append("&isVideoReferer=").append(false)
                    .append("#/scoreList");
        }
        webUrl = sbUrl.toString();
    }

    /**
     * A non-static inner holder; ButterKnife.bind fills its fields through the matching
     * ViewBinding class, which reads and writes them directly.
     */
    class ViewHolder {
        @BindView(R.id.iv_growup_avater)
        ImageView ivGrowupAvater;
        @BindView(R.id.tv_growup_name)
        TextView tvGrowupName;
        @BindView(R.id.tv_growup_mili_number)
        TextView tvGrowupMiliNumber;
        @BindView(R.id.tv_growup_mili_arrow)
        TextView tvGrowupMiliArrow;
        @BindView(R.id.ll_growup_mili)
        LinearLayout llGrowupMili;
        @BindView(R.id.rl_primary_info)
        RelativeLayout rlPrimaryInfo;
        @BindView(R.id.tv_camera_icon)
        TextView tvCameraIcon;
        @BindView(R.id.ll_camera_more)
        LinearLayout llCameraMore;
        @BindView(R.id.primary_camera_top)
        RelativeLayout primaryCameraTop;

        /**
         * Binding happens once, here; a missing id or a wrong view type throws at construction.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
