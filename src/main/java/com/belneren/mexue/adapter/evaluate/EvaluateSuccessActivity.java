/*
 * Shows the evaluation-success screen with three actions: open the full history, go back to keep
 * evaluating, or end and return to the main screen. Taps reach onClick through listeners
 * registered on the activity, and the history and end actions log an analytics event before
 * navigating. The history action opens ProcessInfoListActivity only when the application instance
 * exists and schoolGradeStartDate is non-empty.
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.setting.evaluate.ProcessInfoListActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.MainActivity;

/**
 * 评价结果活动（评价成功界面）
 */
public class EvaluateSuccessActivity extends BaseActivity {

    private String schoolGradeStartDate;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_success);
        initView();
    }

    private void initView() {
        resources = getResources();
        TextView titleNameTv = (TextView) findViewById(R.id.title_name);
        titleNameTv.setText(resources.getString(R.string.evaluate_success));
        titleNameTv.setVisibility(View.VISIBLE);

        // The activity itself is the listener for all three views, and onClick dispatches on the
        // view id.
        findViewById(R.id.tv_check_all_history_record).setOnClickListener(this);
        findViewById(R.id.btn_continue_evaluate).setOnClickListener(this);
        findViewById(R.id.btn_end_evaluate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_check_all_history_record: //查看全部历史记录
                // If either check fails, the tap does nothing at all.
                if (TsApplication.getInstance() != null) {
                    if (!TextUtils.isEmpty(schoolGradeStartDate)) {  // 有数据（可以获取）
                        //查看全部
                        UMengUtils.onEvent(EvaluateSuccessActivity.this,
                                "flower_click_history_33");
                        Intent intent = new Intent(EvaluateSuccessActivity.this, ProcessInfoListActivity.class);
                        // The target screen reads this extra under the key "SchoolGradeStartDate".
                        intent.putExtra("SchoolGradeStartDate",schoolGradeStartDate);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
                break;
            case R.id.btn_continue_evaluate://继续评价=》回退=》回到评价主页面
                // Finishing returns to the screen that opened this one.
                finish();
                break;
            case R.id.btn_end_evaluate: //结束评价==》回到主页面
                //评价结束
                UMengUtils.onEvent(EvaluateSuccessActivity.this,
                        "flower_click_finish_33");
                // Starts MainActivity and then finishes this screen. The left-in, right-out
                // animation mirrors the right-in, left-out animation of the history action.
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }
}
