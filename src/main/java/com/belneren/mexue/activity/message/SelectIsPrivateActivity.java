/*
 * Lets the user choose who sees a post, either the class it was opened with or only themselves,
 * and returns that choice to the caller. getdata reads the launch extras, then iniView binds the
 * views and calls setIsVisible to set the starting state. Row taps go through clickPulic and
 * clickPrivate to selectedPublic and selectedprivate, which keep the two check boxes and their
 * colours in step and write the shared isPrivate code. The confirm button returns that code as the
 * "isprivate" result extra, but only when it is "0" or "1".
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

/**
 * 选择可见范围：班级公开或仅自己可见
 */
public class SelectIsPrivateActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleName;
    private Resources resources;
    private TextView publicClassTv;
    private TextView privateMyselfTv;
    /**
     * Visibility label passed in. A value equal to myselfSeeStr means the post is set to only me;
     * any other non-empty value is shown after publicClassStr as the class choice.
     */
    private String growthClassStr;
    private int blue;
    private int gray;
    private RelativeLayout publicClassRe;
    private String className;
    private String classIds;
    /**
     * Code written by the two selection methods: "0" for class, "1" for only me, "3" when the
     * only-me box was just cleared and nothing is checked. It stays null until setIsVisible runs.
     */
    private String isPrivate;
    private TextView titleRightTv;
    private CheckBox publicClassCb;
    private CheckBox privateMyselfCb;
    private String myselfSeeStr;
    private String publicClassStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_isprivate);
        getdata();
        iniView();
    }

    /**
     * If the intent has no extras, all three fields stay null, and setIsVisible then hides the
     * class row.
     */
    private void getdata() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                growthClassStr = extras.getString("growthClassStr");
                className = extras.getString("className");
                classIds = extras.getString("classIds");
            }
        }
    }

    private void iniView() {
        resources = getResources();
        blue = resources.getColor(R.color.text_blue);
        gray = resources.getColor(R.color.text_total);
        myselfSeeStr = resources.getString(R.string.selectisprivate_see);
        publicClassStr = resources.getString(R.string.selectisprivate_toclass);

        TextView title_back_iv = (TextView) findViewById(R.id.title_back_iv);
        title_back_iv.setVisibility(View.VISIBLE);
        title_back_iv.setOnClickListener(this);

        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(resources.getString(R.string.selectisprivate_title));

        titleRightTv = (TextView) findViewById(R.id.title_right);
        titleRightTv.setText(resources.getString(R.string.unit_activity_ok));
        titleRightTv.setTextColor(resources.getColor(R.color.text_blue));
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setOnClickListener(this);

        publicClassRe = (RelativeLayout) findViewById(R.id.public_class_relayout);
        publicClassRe.setOnClickListener(this);
        findViewById(R.id.private_myself_relayout).setOnClickListener(this);
        publicClassTv = (TextView) findViewById(R.id.public_class_tv);
        privateMyselfTv = (TextView) findViewById(R.id.private_myself_tv);
        publicClassCb = (CheckBox) findViewById(R.id.public_class_cb);
        privateMyselfCb = (CheckBox) findViewById(R.id.private_myself_cb);
        setIsVisible();
    }

    private void setIsVisible() {
        // With no label, only the only-me choice is offered.
        if (TextUtils.isEmpty(growthClassStr)) {
            selectedprivate();
            publicClassRe.setVisibility(View.GONE);
        } else {
            // Example: a label "Class 2" shows the row as publicClassStr + "Class 2" and starts as
            // public, with code "0".
            if (!growthClassStr.equals(myselfSeeStr)) {
                publicClassRe.setVisibility(View.VISIBLE);
                publicClassTv.setText(publicClassStr + growthClassStr);
                selectedPublic();
            } else {
                selectedprivate();
                // Already set to only me. The class row is still offered, named by className, but
                // only when both className and classIds were passed.
                if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(classIds)) {
                    publicClassRe.setVisibility(View.VISIBLE);
                    publicClassTv.setText(publicClassStr + className);
                } else {
                    publicClassRe.setVisibility(View.GONE);
                }
            }
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.title_right:
                intentHairGroup();
                break;
            case R.id.public_class_relayout:
                clickPulic();
                break;
            case R.id.private_myself_relayout:
                clickPrivate();
                break;


            default:
                break;
        }
    }

    /**
     * If the class box is checked, the tap switches to only me; otherwise it switches to public.
     */
    private void clickPulic() {
        if (publicClassCb.isChecked()) {
            selectedprivate();
        } else {
            selectedPublic();
        }
    }

    /**
     * With the class row visible and only-me checked, a tap moves back to public. In every other
     * case selectedprivate toggles only-me, so with the class row hidden a second tap clears it
     * and leaves code "3".
     */
    private void clickPrivate() {
        if (publicClassRe.getVisibility() == View.VISIBLE && privateMyselfCb.isChecked()) {
            selectedPublic();
        } else {
            selectedprivate();
        }
    }


    private void intentHairGroup() {
        // While the code is unset or "3", the confirm button does nothing, so no result is
        // returned until one option is checked.
        if (TextUtils.isEmpty(isPrivate) || "3".equals(isPrivate)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isprivate", isPrivate);
        //设置返回数据
        this.setResult(RESULT_OK, intent);
        this.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void selectedPublic() {
        publicClassTv.setTextColor(blue);
        privateMyselfTv.setTextColor(gray);
        publicClassCb.setChecked(true);
        privateMyselfCb.setChecked(false);
        isPrivate = "0";
    }

    /**
     * Toggles rather than sets. A checked only-me box is cleared, greyed and coded "3"; an
     * unchecked one is checked, turned blue and coded "1". The class box is cleared in both cases.
     */
    private void selectedprivate() {
        privateMyselfTv.setTextColor(blue);
        publicClassTv.setTextColor(gray);
        if (privateMyselfCb.isChecked()) {
            privateMyselfCb.setChecked(false);
            privateMyselfTv.setTextColor(gray);
            isPrivate = "3";
        } else {
            privateMyselfCb.setChecked(true);
            privateMyselfTv.setTextColor(blue);
            isPrivate = "1";
        }
        publicClassCb.setChecked(false);
    }
}
