/*
 * Shows a child's growth header: avatar, name, class, school, medal and mili counts, and entry
 * points to a record page, a report page and a growth-time page. The data flows in through
 * setChildInfo and setGrowthMili. These fill the text views and store the target URLs in fields,
 * and onClick later reads those fields to open a web page or an activity. Call setChildInfo before
 * a tap matters. Until it runs, the URLs are null, so the record and report taps do nothing and
 * the growth-time tap opens the native activity.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.growth.activity.GrowthTimeAxisCopyActivity;
import com.belneren.mexue.growth.activity.MyMedalActivity;
import com.belneren.mexue.growth.bean.ChildInfoBean;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.web.WebLauncher;

public class PrimaryGrowthHeaderView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private UserInformation userInfo = UserInformation.getInstance();
    private String miliUrl;
    private String growthReportUrl;
    private String growthRecordUrl;
    private String timePhotoUrl;
    private View rootView;
    HeaderViewHolder holder;

    public PrimaryGrowthHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout to this view. The call returns this
        // view itself, so rootView is the header.
        rootView = LayoutInflater.from(context).inflate(R.layout.primary_growth_new_header, this);
        // Posted so the width is set after the view has been given layout params by its parent.
        // Without a parent yet, updateWidth skips the change.
        rootView.post(() -> updateWidth());

        // The holder must be bound before listeners are set, since each line below dereferences a
        // bound view.
        holder = new HeaderViewHolder(rootView);
        holder.llGrowthStartTime.setOnClickListener(this);
        holder.tvGrowthStartCount.setOnClickListener(this);
        holder.tvGrowupMiliNumber.setOnClickListener(this);
        holder.rlGrowupRecord.setOnClickListener(this);
        holder.rlGrowupReport.setOnClickListener(this);
    }

    private void updateWidth() {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            rootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves five views, so the branch is chosen by the clicked view's id.
        switch (v.getId()) {
            case R.id.tv_growth_start_count://徽章
                context.startActivity(MyMedalActivity.createIntent(context, userInfo
                        .getUserId()));
                break;
            case R.id.tv_growup_mili_number://米粒
                // Unlike the other web branches, this one does not check for an empty URL. miliUrl
                // is whatever setGrowthMili last built, which can be "".
                WebLauncher.from(context)
                        .setUrl(miliUrl)
                        .start();
                break;
            case R.id.rl_growup_record://成长档案
                if (!TextUtils.isEmpty(growthRecordUrl)) {
                    WebLauncher.from(context)
                            .setUrl(growthRecordUrl)
                            .setTitle(context.getString(R.string.setting_user_self_record))
                            .start();
                }
                break;
            case R.id.rl_growup_report://成长报告
                if (!TextUtils.isEmpty(growthReportUrl)) {
                    WebLauncher.from(context)
                            .setUrl(growthReportUrl)
                            .setTitle(context.getString(R.string.growth_report))
                            .start();
                }
                break;
            case R.id.ll_growth_start_time://成长时光
                // Tapping the growth-time entry clears its red dot before navigating, whichever
                // target is chosen.
                setGrowthTimeRed(false);
                if (!TextUtils.isEmpty(timePhotoUrl)) {
                    WebLauncher.from(context)
                            .setUrl(timePhotoUrl)
                            .start();
                } else {
                    // With no time-photo URL, the native growth-time screen is opened instead of a
                    // web page.
                    context.startActivity(GrowthTimeAxisCopyActivity.newIntent(context));
                }
                break;
        }
    }

    /**
     * true shows the red dot; false removes it from layout with GONE rather than hiding it.
     */
    public void setGrowthTimeRed(boolean isShowRed) {
        if (isShowRed) {
            holder.ivGrowthTimeRed.setVisibility(VISIBLE);
        } else {
            holder.ivGrowthTimeRed.setVisibility(GONE);
        }
    }

    public void setGrowthMili(int value, String miliUrl) {
        // Position 1 selects the mili text view.
        setTextViewGrowth(1, value);
        this.miliUrl = miliUrl;
        // Stays empty when miliUrl is empty, so the stored URL becomes "" in that case.
        StringBuilder mForMalUrl = new StringBuilder();
        if (!TextUtils.isEmpty(miliUrl)) {
            String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
            String userId = userInfo.getRootUserId();
            String childId = userInfo.getChildId();
            String schoolId = userInfo.getSchoolId();
            // Every parameter starts with "&", so the incoming URL must already carry a query
            // string. The "#/scoreList" fragment is appended last, after all the parameters.
            mForMalUrl.append(miliUrl)
                    .append("&subUserId=").append(StringUtils.toSafeString(""))
                    .append("&userType=").append("parent")
                    .append("&token=").append(token)
                    .append("&userId=").append(StringUtils.toSafeString(userId))// 账户userId
                    .append("&protocolVersion=").append("1.6")
                    .append("&schoolId=").append(StringUtils.toSafeString(schoolId))
                    .append("&appVersion=").append(AppUtil.getVersionName(context))
                    .append("&childId=").append(StringUtils.toSafeString(childId))
                    .append("&isVideoReferer=")
                    .append(false)
                    .append("#/scoreList");
        }
        // Overwrites the raw URL stored above with the one carrying the user parameters.
        this.miliUrl = mForMalUrl.toString();
    }

    public void setChildInfo(ChildInfoBean childInfoBean) {
        // Any grade code other than 1 hides the growth-time entry, and the block below hides the
        // report and record entries as well. For grade 1, the report and record entries each
        // follow their own flag on the bean.
        if (userInfo.getGradeCode() != 1) {
            holder.llGrowthStartTime.setVisibility(GONE);
        } else {
            holder.llGrowthStartTime.setVisibility(VISIBLE);
        }
        if (userInfo.getGradeCode() != 1) {
            holder.rlGrowupReport.setVisibility(GONE);
            holder.rlGrowupRecord.setVisibility(GONE);
        } else {
            if (childInfoBean.isOnGrowthReportIndex()) {
                holder.rlGrowupReport.setVisibility(VISIBLE);
            } else {
                holder.rlGrowupReport.setVisibility(GONE);
            }
            if (childInfoBean.isOnGrowthRecordIndex()) {
                holder.rlGrowupRecord.setVisibility(VISIBLE);
            } else {
                holder.rlGrowupRecord.setVisibility(GONE);
            }
        }
        // Each text field is only overwritten when the new value is non-empty. An empty value
        // leaves the previous text in place.
        if (!TextUtils.isEmpty(childInfoBean.getUserName())) {
            holder.tvGrowupName.setText(childInfoBean.getUserName());
        }
        if (!TextUtils.isEmpty(childInfoBean.getClassName())) {
            holder.tvGrowupClassname.setText(childInfoBean.getClassName());
        }
        if (!TextUtils.isEmpty(childInfoBean.getSchoolName())) {
            holder.tvGrowupSchoolname.setText(childInfoBean.getSchoolName());
        }
        if (!TextUtils.isEmpty(childInfoBean.getPhotoUrl())) {
            loadAvatar(childInfoBean.getPhotoUrl());
        }
        // Position 0 selects the medal view. A medal sum of 0 shows the dash placeholder.
        setTextViewGrowth(0, childInfoBean.getMedalSum());
        if (!TextUtils.isEmpty(childInfoBean.getGrowthTerm())) {
            holder.tvGrowupRecordNumber.setText(childInfoBean.getGrowthTerm());
        }
        if (!TextUtils.isEmpty(childInfoBean.getGrowthReport())) {
            holder.tvGrowupReportNumber.setText(childInfoBean.getGrowthReport());
        }
        //成长时光是否有红点
        if (childInfoBean.isTimePhotoState()) {
            holder.ivGrowthTimeRed.setVisibility(VISIBLE);
        } else {
            holder.ivGrowthTimeRed.setVisibility(GONE);
        }

        //成长记录
        growthRecordUrl = childInfoBean.getGrowthUrl();
        //成长报告
        growthReportUrl = childInfoBean.getListUrl();
        //成长时光
        timePhotoUrl = childInfoBean.getTimePhotoUrl();
        // Stores the bean's time-photo month under "growth_time_red_show" in shared preferences.
        SharedPreferenceUtil.putInt("growth_time_red_show", childInfoBean.getTimePhotoMonth());
    }

    public void loadAvatar(String url) {
        // Any exception from building the photo URL or starting the circular load is printed and
        // swallowed. The avatar is then left as it was.
        try {
            GlideImageUtils
                    .loadCircle(ImageUrlUtils.toUserPhotoUrl(url), holder.ivGrowupAvater, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String fromHtml(String text, int value) {
        if (value == 0) {
            return text + "&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color=\'#ffc643\'>—&nbsp;&nbsp;—</font>";
        }
        return text + "&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color=\'#ffc643\'>" + value + "</font>";
    }

    /**
     * Colours the text from start to the end with the rgbffc643 colour resource.
     * SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text later inserted at start but not at end.
     */
    private SpannableStringBuilder setTextColor(String str, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rgbffc643)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Builds "title + four spaces + count" and colours it from a fixed offset to the end. Position
     * 0 offsets by 8 (medals) and position 1 by 6 (mili), so which characters are coloured depends
     * on the title string's length. Other positions change nothing.
     */
    public void setTextViewGrowth(int position, int value) {
        String number = formatCount(value);
        switch (position) {
            case 0:
                String honor = getResources().getString(R.string.honor_list_title) + "    " + number;
                holder.tvGrowthStartCount.setText(setTextColor(honor, 8, honor.length()));
                break;
            case 1:
                String mili = getResources().getString(R.string.mili) + "    " + number;
                holder.tvGrowupMiliNumber.setText(setTextColor(mili, 6, mili.length()));
                break;
        }
    }

    // Zero is shown as a placeholder dash pair
    private String formatCount(int value) {
        // For example, 12 gives "12", and 0 gives "--".
        return value != 0 ? "" + value : "--";
    }

    class HeaderViewHolder {
        @BindView(R.id.iv_growth_time_red)
        ImageView ivGrowthTimeRed;
        @BindView(R.id.iv_growup_avater)
        ImageView ivGrowupAvater;
        @BindView(R.id.tv_growup_name)
        TextView tvGrowupName;
        @BindView(R.id.tv_growup_classname)
        TextView tvGrowupClassname;
        @BindView(R.id.tv_growup_schoolname)
        TextView tvGrowupSchoolname;
        @BindView(R.id.ll_growth_start_time)
        LinearLayout llGrowthStartTime;
        @BindView(R.id.tv_growth_start_count)
        TextView tvGrowthStartCount;
        @BindView(R.id.tv_growup_mili_number)
        TextView tvGrowupMiliNumber;
        @BindView(R.id.tv_growup_record_number)
        TextView tvGrowupRecordNumber;
        @BindView(R.id.rl_growup_record)
        ConstraintLayout rlGrowupRecord;
        @BindView(R.id.tv_growup_report_number)
        TextView tvGrowupReportNumber;
        @BindView(R.id.rl_growup_report)
        ConstraintLayout rlGrowupReport;

        public HeaderViewHolder(View view) {
            // Binds the annotated fields of this holder against views found under view.
            ButterKnife.bind(this, view);
        }
    }
}
