/*
 * Renders the student profile header of the grow-up screen: avatar, name, school, class, and
 * counts for medals, red flowers and sport. It also opens detail screens when those sections are
 * tapped. The host calls setOtherUserId and then setData, and setData fills the views through
 * volleyStudentInfoSuccess. Both onClick and volleyStudentInfoSuccess compare against mOtherUserId
 * or the stored StudentInfo, so that call order matters. The grade code stored in PrefUtil decides
 * which sections are shown. Every click handler casts the context to ChildrenGrowUp, so this view
 * must be hosted by that activity.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.evaluate.SmallRedFlowersActivity;
import com.belneren.mexue.activity.setting.sports.SunSportList;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.growth.activity.MyMedalActivity;
import com.belneren.mexue.model.StudentInfo;
import com.belneren.mexue.growth.bean.MedalItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

/**
 * Clicks on the five section layouts are all routed to the single onClick below and are told apart
 * by view id.
 */
public class ChildrenGrowUpInfoHeader extends LinearLayout implements View.OnClickListener {
    private View view;
    private Context context;
    private View mLayoutMedal;
    private View mLayoutFlower;
    private View mLayoutSport;
    private View mLayoutStudentGrowth;

    private View mLayoutStudentGrowthRecord;
    /**
     * Holds the last value passed to setData, and may be null. The growth-archive and
     * quality-report clicks read their URLs from it at click time.
     */
    private StudentInfo mStudentInfo;
    private ImageView mAvatarImage;
    private TextView mStudentName;
    private TextView mClassName;
    private TextView mSchoolName;
    private TextView mSunSportCount;
    private TextView mFlowerCount;
    private TextView mMedalClassCount;
    private TextView mMedalGradeCount;
    private TextView mMedalSchoolCount;
    /**
     * Id of the user whose growth page is shown. It is passed to the medal screen and compared
     * with the logged-in user id, so only the owner sees the growth archive and report entries.
     */
    private String mOtherUserId;

    private ImageView mSubscriptAvatarImage;
    private LinearLayout linearLayout_for_primary;

    private TextView growthRecordTextView;// 综合素质报告
    private View mLayoutMedalClass;
    private View mLayoutMedalGrade;
    private View mLayoutMedalSchool;


    public ChildrenGrowUpInfoHeader(Context context) {
        super(context);
        init(context);
    }

    public ChildrenGrowUpInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildrenGrowUpInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout to this LinearLayout, so the
        // findViewById calls below can search either view or this.
        view = LayoutInflater.from(context).inflate(R.layout.children_grow_up_header, this);

        mStudentName = (TextView) view.findViewById(R.id.tv_student_name);
        mClassName = (TextView) view.findViewById(R.id.tv_class_name);
        mSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        mMedalClassCount = (TextView) view.findViewById(R.id.tv_medal_class);
        mMedalGradeCount = (TextView) view.findViewById(R.id.tv_medal_grade);
        mMedalSchoolCount = (TextView) view.findViewById(R.id.tv_medal_school);
        mFlowerCount = (TextView) view.findViewById(R.id.tv_flower_count);
        mSunSportCount = (TextView) view.findViewById(R.id.tv_sport_count);
        mAvatarImage = (ImageView) view.findViewById(R.id.children_grow_up_avatar);

        mLayoutMedal = view.findViewById(R.id.layout_medal);
        mLayoutFlower = view.findViewById(R.id.layout_flower);
        mLayoutSport = view.findViewById(R.id.layout_sport);
        mLayoutStudentGrowth = view.findViewById(R.id.layout_growth_archives);
        mLayoutStudentGrowthRecord = view.findViewById(R.id.layout_growth_record);
        growthRecordTextView = (TextView) view.findViewById(R.id.growth_record_text);

        mLayoutMedalClass = findViewById(R.id.layout_medal_class);
        mLayoutMedalGrade = findViewById(R.id.layout_medal_grade);
        mLayoutMedalSchool = findViewById(R.id.layout_medal_school);
        mSubscriptAvatarImage = (ImageView) view.findViewById(R.id.group_is_teacher);
        linearLayout_for_primary = (LinearLayout) findViewById(R.id.layout_for_primary);
        // The grade code is read once, at construction. A grade code that changes later will not
        // re-hide or re-show this block unless the view is rebuilt.
        String gradeCode = PrefUtil.getUserVersionCode(this.getContext());
        if (!TextUtils.isEmpty(gradeCode) && "2".equals(gradeCode)) {
            //小学班级没有这些内容所以隐藏掉
            linearLayout_for_primary.setVisibility(View.GONE);
        } else {
            linearLayout_for_primary.setVisibility(View.VISIBLE);
        }

        mLayoutMedal.setOnClickListener(this);
        mLayoutFlower.setOnClickListener(this);
        mLayoutSport.setOnClickListener(this);
        mLayoutStudentGrowth.setOnClickListener(this);
        mLayoutStudentGrowthRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The medal entry opens for any viewer and carries mOtherUserId. The flower and sport
        // entries open only when the host reports that the page belongs to the viewer. The two web
        // entries also need a non-empty URL and an account that is not a public registration.
        switch (v.getId()) {
            case R.id.layout_medal://我的奖牌
                Intent intent = new Intent(context, MyMedalActivity.class);
                intent.putExtra("userId",mOtherUserId);
                context.startActivity(intent);
                break;
            case R.id.layout_flower:// 小红花详情
                // This cast throws ClassCastException if the header is used in any activity other
                // than ChildrenGrowUp.
                if (((ChildrenGrowUp) context).isMyselfe()) {
                    Intent intent1 = new Intent(context, SmallRedFlowersActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case R.id.layout_sport:// 阳光体育
                if (((ChildrenGrowUp) context).isMyselfe()) {
                    Intent intent2 = new Intent(context, SunSportList.class);
                    context.startActivity(intent2);
                }
                break;
            case R.id.layout_growth_archives:// 学生成长档案
                // The null and empty checks on mStudentInfo make a tap before setData, or a tap
                // with no growth URL, do nothing at all.
                if (((ChildrenGrowUp) context).isMyselfe() && mStudentInfo != null && !TextUtils.isEmpty(mStudentInfo.getGrowthUrl())) {
                    UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
                    if (!userUtils.isPublicRegister()) {
                        WebViewLauncher.of(context)
                                .setTitleName(context.getString(R.string.setting_user_self_record))
                                .setUrl(mStudentInfo.getGrowthUrl())
                                .startCommonActivity();
                    }
                }
                break;
            case R.id.layout_growth_record:// 综合素质报告
                if (((ChildrenGrowUp) context).isMyselfe() && mStudentInfo != null && !TextUtils.isEmpty(mStudentInfo.getListUrl())) {
                    UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
                    if (!userUtils.isPublicRegister()) {
                        // Unlike the growth archive, no title is set here. Only the URL from
                        // getListUrl is passed to the web view.
                        WebViewLauncher.of(context).setUrl(mStudentInfo.getListUrl()).startCommonActivity();
                    }
                }
                break;
        }
    }

    /**
     * Stores the info for later clicks, then renders it. Passing null stores null, which disables
     * the web entries, and leaves the displayed views unchanged.
     */
    public void setData(StudentInfo mStudentInfo) {
        this.mStudentInfo = mStudentInfo;
        volleyStudentInfoSuccess(mStudentInfo);
    }

    /**
     * Replaces the left drawable of the flower count with the given resource id. Passing 0 removes
     * it.
     */
    public void setFlowerDrawable(int drawable) {
        mFlowerCount.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    /**
     * Clears all four compound drawables from the sport count, leaving only its text.
     */
    public void setSport() {
        mSunSportCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void volleyStudentInfoSuccess(StudentInfo data2) {
        if (data2 != null) {
            // The avatar is loaded only for a non-empty photo URL. Otherwise the layout's default
            // image stays.
            if (!TextUtils.isEmpty(data2.getPhotoUrl())) {
                showAvatar(data2.getPhotoUrl());
            }

            // Views are only made visible in this method, never hidden again. So when setData is
            // called twice, a badge or section shown by the first call stays shown.
            if (data2.getUserType() == 1) {
                // 可能是认证教师
                mSubscriptAvatarImage.setVisibility(View.VISIBLE);
            }

            // Only user type 3 gets the class name, medals, flowers and sport time. Every other
            // type gets just the name and school name.
            if (data2.getUserType() == 3) {
                mSchoolName.setVisibility(View.VISIBLE);
                mClassName.setVisibility(View.VISIBLE);
                String gradeCode = PrefUtil.getUserVersionCode(context);
                // With an empty grade code, the four section layouts keep their current
                // visibility. Code "1" shows them, and any other non-empty code hides them.
                if(!TextUtils.isEmpty(gradeCode)) {
                    if ("1".equals(gradeCode)) {//初中以上有成长档案和综合素质报告
                        mLayoutMedal.setVisibility(View.VISIBLE);
                        mLayoutFlower.setVisibility(View.VISIBLE);
                        mLayoutSport.setVisibility(View.VISIBLE);
                        UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
                        // TextUtils.equals treats two nulls as equal. So if setOtherUserId was
                        // never called and getUserId also returns null, the owner-only entries are
                        // shown.
                        if(TextUtils.equals(userUtils.getUserId(), mOtherUserId)) {
                            mLayoutStudentGrowth.setVisibility(View.VISIBLE);
                            // The report entry needs both a display name and a URL, because the
                            // click handler opens getListUrl and the label comes from
                            // getReportName.
                            if (!TextUtils.isEmpty(data2.getReportName()) && !TextUtils.isEmpty(data2.getListUrl())) {
                                mLayoutStudentGrowthRecord.setVisibility(View.VISIBLE);
                                growthRecordTextView.setText(data2.getReportName());
                                if (data2.isHaveRead()) {
                                    Drawable drawable = getResources().getDrawable(R.drawable.shape_red_point);
                                    // setCompoundDrawables does not size the drawable itself, so
                                    // its bounds are set to its minimum size first. Without them
                                    // the red point would not appear.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    growthRecordTextView.setCompoundDrawables(null, null, drawable, null);
                                }
                            }
                        }
                    } else {
                        mLayoutMedal.setVisibility(View.GONE);
                        mLayoutFlower.setVisibility(View.GONE);
                        mLayoutSport.setVisibility(View.GONE);
                        mLayoutStudentGrowth.setVisibility(View.GONE);
                    }
                }

                mStudentName.setText(data2.getUserName());
                mSchoolName.setText(data2.getSchoolName());
                mClassName.setText(data2.getClassName());

                List<MedalItem> medalItems = data2.getMedalItems();
                // At least three items are needed. Index 0 fills the class count, 1 the grade
                // count, and 2 the school count. With fewer items, the medal labels keep their
                // layout text.
                if (medalItems != null && medalItems.size() > 2) {
                    MedalItem classMedal = medalItems.get(0);
                    MedalItem gradeMedal = medalItems.get(1);
                    MedalItem schoolMedal=medalItems.get(2);
                    int classCount = classMedal.getCount();
                    int gradeCount = gradeMedal.getCount();
                    int schoolCount=schoolMedal.getCount();
                    //设置奖牌
                    mMedalClassCount.setText("x" + classCount);
                    mMedalGradeCount.setText("x" + gradeCount);
                    mMedalSchoolCount.setText("x"+schoolCount);
                }

                //设置小红花
                mFlowerCount.setText("x" + data2.getRedFlowerCount());

                //设置阳光体育
                mSunSportCount.setText(data2.getSportTime());
            } else {
                mStudentName.setText(data2.getUserName());
                mSchoolName.setText(data2.getSchoolName());
            }
        }
    }

    /**
     * Builds the full image URL and loads it with Picasso. A non-empty URL is completed through
     * UrlUtil. An empty one falls back to the application's stored photo URL, and if that is also
     * empty, an empty string is passed to UrlUtil.
     */
    private void showAvatar(String avatarUrl) {
        String headUrl = "";
        if (!"".equals(avatarUrl)) {
            headUrl = avatarUrl;
            headUrl = UrlUtil.getCompleteUrl(headUrl);
        } else {
            String temp = TsApplication.getInstance().getPhotoUrl();
            if (!TextUtils.isEmpty(temp)) {
                headUrl = temp;
            }
            headUrl = UrlUtil.getCompleteUrl(headUrl);
        }

        // Any exception from the load is printed and swallowed, so a bad URL leaves the avatar
        // unchanged instead of crashing the screen.
        try {
            PicassoHelp.loadImage(context, headUrl, mAvatarImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before setData, because volleyStudentInfoSuccess compares this id with the
     * logged-in user when it decides on the owner-only entries.
     */
    public void setOtherUserId(String otherUserId) {
        this.mOtherUserId = otherUserId;
    }
}
