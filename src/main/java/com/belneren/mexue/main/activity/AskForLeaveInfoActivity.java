/*
 * Detail screen for one leave request, identified by the id and list position passed in the
 * intent. onCreate reads those extras through initView and then asks LeavePresenter for the
 * details. onLeaveInfoLoaded stores the result in leaveInfo and draws it through bindLeaveInfo.
 * From the description view, a pending request can be repealed; on success the local status
 * becomes "3" and the screen is redrawn. Leaving with back returns the position and status, so the
 * caller can update its row.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.main.presenter.LeavePresenter;
import com.belneren.mexue.main.bean.LeaveInfoBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ToastUtil;

/**
 * 申请详情
 */
public class AskForLeaveInfoActivity extends BaseActivity implements LeavePresenter.LeaveCallback {

    @BindView(R.id.afli_avatar)
    ImageView avatarImg;

    @BindView(R.id.afli_title)
    TextView tvTitle;

    @BindView(R.id.afli_tag)
    TextView tag;

    @BindView(R.id.afli_type_right)
    TextView tvType;

    @BindView(R.id.afli_starttime_right)
    TextView tvStartTime;

    @BindView(R.id.afli_endtime_right)
    TextView tvEndTime;

    @BindView(R.id.afli_state_img)
    ImageView stateImg;

    @BindView(R.id.afli_leave_cause)
    TextView leaveCause;

    /**
     * Read from the "id" extra in initView and sent to both presenter calls.
     */
    String leaveId;

    /**
     * Defaults to -1 when the extra is missing. It is only echoed back in the result.
     */
    int position;

    LeavePresenter presenter;

    Context context;

    LeaveInfoBean leaveInfo;

    /**
     * Indexed by status code through getStateIcon. Index 0 is also the fallback.
     */
    int[] stateIcons = {
            R.drawable.leave_icon_wait,
            R.drawable.leave_icon_fail,
            R.drawable.leave_icon_adopt,
            R.drawable.leave_icon_cancel};


    /**
     * The extra keys here must match the ones initView reads.
     */
    public static Intent newIntent(Context context, String id, int position) {
        Intent intent = new Intent(context, AskForLeaveInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_info);

        presenter = new LeavePresenter(this);

        context = this;

        // initView must run first because it fills leaveId. Otherwise the load request would be
        // sent with a null id.
        initView();

        presenter.loadLeaveInfo(leaveId);
    }

    private void initView() {
        setTitleContainerBg(R.color.white);
        setTitle(R.string.leave_record);
        setTextColor(titleView, R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        setDescText(R.string.repeal);
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        viewLine.setVisibility(View.VISIBLE);
        viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.rgbe2e2e2));

        leaveId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);

    }

    @Override
    public void onBackPressed() {
        // Result code 2 carries the position and the current status. The status is null if the
        // details never loaded.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("status", leaveInfo != null ? leaveInfo.getStatus() : null);
        setResult(2, intent);
        super.onBackPressed();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same result on the back key. It runs before onBackPressed, so the result gets
        // set twice with equal values.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("status", leaveInfo != null ? leaveInfo.getStatus() : null);
            setResult(2, intent);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        new NormalRemindDialog(this, new NormalRemindDialog.OnRemindListener() {

            @Override
            public void onRemind(View v) {
                // Only the confirm button acts. Dismissing the dialog does nothing.
                if (v.getId() == R.id.sure_btn) {
                    if (leaveInfo != null) {
                        // only a pending request ("0") can be repealed
                        if ("0".equals(leaveInfo.getStatus())) {
                            showSmallDialog();
                            // This presenter call performs the repeal. Its outcome arrives in
                            // onLeaveRecordLoaded or onLeaveRecordFailed.
                            presenter.loadLeaveRecord(leaveId);
                        } else {
                            ToastUtil.showToast(getString(R.string.no_repeal_info));
                        }
                    }
                }
            }
        }).setContentRes(R.string.ask_for_leave_prompt).setSureTextRes(R.string.repeal).show();

    }

    private void bindLeaveInfo() {

        // Nothing is drawn until the details have loaded.
        if (leaveInfo == null) {
            return;
        }

        GlideImageUtils.loadCircle(leaveInfo.getStudentIcon(), avatarImg, R.drawable.hosh_icon_single, new GlideImageUtils.CircleCropTransformation());

        // The status string is parsed to an int and mapped to its icon.
        stateImg.setImageResource(getStateIcon(Integer.parseInt(leaveInfo.getStatus())));

        tvTitle.setText(leaveInfo.getStudentName());
        // The comparison ignores case, so the "PL" type sent by the request form matches. Any
        // other type shows the second label.
        tvType.setText("Pl".equalsIgnoreCase(leaveInfo.getTypes()) ? "事假" : "病假");
        // Only the first two characters of the time are shown, which is the hour: "08:30" is
        // displayed as "08时".
        tvStartTime.setText(leaveInfo.getStartDate() + " " + leaveInfo.getStartTime().substring(0, 2) + "时");
        tvEndTime.setText(leaveInfo.getEndDate() + " " + leaveInfo.getEndTime().substring(0, 2) + "时");
        leaveCause.setText(leaveInfo.getReason());
    }

    /**
     * States 0 to 3 map to the icon at the same index. Any other value, e.g. 7, falls back to
     * stateIcons[0].
     */
    private int getStateIcon(int state) {
        switch (state) {
            case 0:
                return stateIcons[0];
            case 1:
                return stateIcons[1];
            case 2:
                return stateIcons[2];
            case 3:
                return stateIcons[3];
            default:
                return stateIcons[0];
        }
    }

    @Override
    public void onLeaveInfoLoaded(Response<LeaveInfoBean> response) {
        // Only code "0" is treated as success. Other codes and failures show the same toast.
        if ("0".equals(response.getCode())) {
            leaveInfo = response.getData();
            bindLeaveInfo();
        } else {
            ToastUtil.showToast(getString(R.string.no_leave_info));
        }
    }

    @Override
    public void onLeaveInfoFailed(String message) {
        ToastUtil.showToast(getString(R.string.no_leave_info));
    }

    @Override
    public void onLeaveRecordLoaded(Response<Object> response) {
        dismissSmallDialog();
        if ("0".equals(response.getCode())) {
            // The status is updated locally instead of reloading, so stateIcons[3] shows at once
            // and "3" is what back returns.
            leaveInfo.setStatus("3");
            bindLeaveInfo();
        } else {
            ToastUtil.showToast(getString(R.string.repeal_failed));
        }
    }

    @Override
    public void onLeaveRecordFailed(String message) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.repeal_failed));
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the base teardown.
        presenter.dispose();
        super.onDestroy();
    }


}
