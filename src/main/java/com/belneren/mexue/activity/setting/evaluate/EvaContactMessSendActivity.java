/*
 * Lets a teacher pick contacts from a list, send them a red flower or a question through one of
 * two dialogs, and then update shared per-student counters. initData parses the contacts from the
 * launch extras. initView gives that list to the adapter and adds a header row holding the
 * selection count and the two send buttons. Item taps toggle each contact's select flag and keep
 * mSelectNum in step. The send buttons open a dialog whose title is built from the selection, and
 * the request methods post the chosen point and text for the selected student ids. The success
 * callbacks show the message, raise the counters and dismiss the dialog.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.evaluate.EvaContactSendAdapter;
import com.belneren.mexue.model.evaluate.EvaluatPoint;
import com.belneren.mexue.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.util.UrlConfig;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.widge.dialog.BlueFlowerDialog;
import com.belneren.mexue.widge.dialog.RedFlowerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名：EvaContactMessSendActivity 描述：发送 红花，蓝花，询问 人员选择
 */
public class EvaContactMessSendActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** 联系人列表 */
    private ListView mContact;
    /** 显示选择人员个数 */
    private TextView mContactNum;
    /** 显示人员信息集合 */
    private List<GradeRedBlueCircle> mContactSend = new ArrayList<GradeRedBlueCircle>();
    /** mContact适配器 */
    private EvaContactSendAdapter mContactSendAdapter;
    /** 当前请求 */
    private LoadControler mLoadControler = null;
    /** 记录选择人员个数 */
    private int mSelectNum;
    /** 清除选择人员 */
    private Button mReqeust;
    /** 红花请求类型 */
    final static int ReleaseRedFlower = ConstulInfo.ActionNet.ReleaseRedFlower.ordinal();
    /** 询问请求类型 */
    final static int ReleaseRequestion = ConstulInfo.ActionNet.ReleaseRequestion.ordinal();
    /**
     * Shared RequestManager fetched in initView; both request methods post through it.
     */
    private RequestManager rmInstance;
    /** 评价弹窗title */
    private String title1;
    /** 评价弹窗title */
    private String title2;
    /** 评价弹窗title */
    private String title3;
    /** 评价弹窗title */
    private String title4;
    private String blueTitle1;
    private String blueTitle2;
    /**
     * Token and user id read in initView and sent with every request.
     */
    private String tokensp;
    private String userIdsp;
    /** 红花dialog */
    private RedFlowerDialog redFlowerDialog;
    /** 蓝花dialog */
    private BlueFlowerDialog blueFlowerDialog;
    /**
     * Value of the isTodayNum extra, which getInt returns as 0 when missing. Only at 0 is
     * getmGradeStu loaded and are the counters updated after a send.
     */
    private int mIsToday;
    /**
     * Application-wide student list. redDialogSuc and blueDialogSuc index it with positions taken
     * from mContactSend, so both lists must hold the same students in the same order.
     */
    private List<GradeRedBlueCircle> getmGradeStu;
    /**
     * Options from the flowerTitleDialog extra. They stay null if the extra is absent and are
     * passed unchanged to both dialogs.
     */
    List<EvaluatPoint> mFlowerTitles;

    // 网络请求回调
    private RequestListener requestListener = new ContactSendRequestListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_send);
        // initData must run first: it replaces the field's empty mContactSend with the parsed list
        // that initView then hands to the adapter.
        initData();
        initView();
    }

    private void initView() {
        // 返回键
        findViewById(R.id.title_back_iv).setOnClickListener(this);
        // 联系人列表
        mContact = (ListView) findViewById(R.id.lv_contact_send);
        // 清除选择人员
        mReqeust = (Button) findViewById(R.id.title_btn);
        mReqeust.setVisibility(View.VISIBLE);
        mReqeust.setOnClickListener(this);
        // 设置headerview
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. addHeaderView below attaches it with no data, so
        // getItemAtPosition returns null for this row.
        View view = inflater.inflate(R.layout.layout_contact_send, null);
        // 选择人员个数
        mContactNum = (TextView) view.findViewById(R.id.tv_contact_num);
        // 给老师发花
        view.findViewById(R.id.tv_contact_flower).setOnClickListener(this);
        // 给家长发花
        view.findViewById(R.id.tv_contact_circle).setOnClickListener(this);
        // 添加headerview
        mContact.addHeaderView(view);
        mContactSendAdapter = new EvaContactSendAdapter(this);
        mContactSendAdapter.setList(mContactSend);
        mContact.setAdapter(mContactSendAdapter);
        mContact.setOnItemClickListener(this);
        title1 = getString(R.string.tea_contact_title1);
        title2 = getString(R.string.tea_contact_title2);
        title3 = getString(R.string.tea_contact_title3);
        title4 = getString(R.string.tea_contact_title4);
        blueTitle1 = getString(R.string.tea_blue_title1);
        blueTitle2 = getString(R.string.tea_blue_title2);
        rmInstance = RequestManager.getInstance();
        tokensp = ConstulTokenUserid.getToken(this);
        userIdsp = ConstulTokenUserid.getUserId(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // 接受联系人集合
        String gradeContact = bundle.getString("gradeContact");
        // Builds the contact list from the gradeContact JSON, using the list type given by
        // GradeCircleListToken.
        mContactSend = new Gson().fromJson(gradeContact, new GradeCircleListToken(this)
                .getType());
        // 弹窗弹出list
        Serializable FlowerTitle = bundle.getSerializable("flowerTitleDialog");
        if (null != FlowerTitle) {
            mFlowerTitles = (List<EvaluatPoint>) FlowerTitle;
        }
        // A missing isTodayNum extra reads as 0 and takes the same path, loading the shared
        // student list.
        mIsToday = bundle.getInt("isTodayNum");
        if (mIsToday == 0) {
            getmGradeStu = TsApplication.getAppInstance().getmGradeStu();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            case R.id.title_btn:// 清除人员
                clearAllContact();
                break;
            case R.id.tv_contact_flower:// 给老师发花
                blueFlowerDialogShow();
                break;
            case R.id.tv_contact_circle:// 给家长发花
                redFlowerDialogShow();
                break;
        }
    }

    /**
     * @Title: blueFlowerDialogShow
     * @Description: 老师发花dialog
     * @return void
     */
    private void blueFlowerDialogShow() {
        // With nothing selected only a toast is shown, so this dialog opens only with at least one
        // contact selected.
        if (mSelectNum == 0) {
            noPersonShow();
            return;
        } else {
            String name = getName();
            StringBuilder sb = new StringBuilder();
            // 获得弹窗title
            String title = null;
            // Example: one selected contact gives title1 + name + blueTitle1. Three give title1 +
            // first name + title3 + "3" + blueTitle2, because getName returns only the first
            // selected name.
            if (mSelectNum == 1) {
                title = sb.append(title1).append(name).append(blueTitle1).toString();
            } else {
                title = sb.append(title1).append(name).append(title3).append(mSelectNum)
                        .append(blueTitle2).toString();
            }
            // 创建弹窗
            blueFlowerDialog = new BlueFlowerDialog(this, title, mFlowerTitles);
            // 设置弹窗点击时间
            blueFlowerDialog.setmRedFlowerInteface(new BlueFlowerSelectListener(this));
            // 显示弹出窗
            blueFlowerDialog.show();
        }
    }

    /**
     * @Title: redFlowerDialogShow
     * @Description: 家长发红花弹窗
     * @return void
     */
    private void redFlowerDialogShow() {
        if (mSelectNum == 0) {
            noPersonShow();
            return;
        } else {
            // 获得弹窗标题
            String title = null;
            String name = getName();
            StringBuilder sb = new StringBuilder();
            // Same shape as the blue title: title2 ends it for one contact, while several get
            // title3, the count and title4.
            if (mSelectNum == 1) {
                title = sb.append(title1).append(name).append(title2).toString();
            } else {
                title = sb.append(title1).append(name).append(title3).append(mSelectNum)
                        .append(title4).toString();
            }
            // 创建弹窗
            redFlowerDialog = new RedFlowerDialog(this, title, mFlowerTitles);
            // 设置弹窗点击事件
            redFlowerDialog.setmRedFlowerInteface(new RedFlowerSelectListener(this));
            // 显示弹窗
            redFlowerDialog.show();
        }
    }

    /**
     * @param score
     * @param score2
     * @param studentId
     * @Title: releaseRedFlower
     * @Description: 发送红花网络请求
     * @return void
     */
    final void releaseRedFlower(String score, EvaluatPoint score2, String studentId) {
        // Posts addProcessComment to processComment with propertyType "1". studentId is the
        // comma-joined list, and pointId comes from the chosen EvaluatPoint. The last argument,
        // ReleaseRedFlower, is the only other value that differs from releaseRequestion, and
        // requestListener receives both requests. The returned handle is kept so onBackPressed can
        // cancel it.
        RequestMap requestMap = new RequestMap();
        requestMap.put("token", tokensp);
        requestMap.put("userId", userIdsp);
        requestMap.put("m", "addProcessComment");
        requestMap.put("propertyType", "1");// 红花
        requestMap.put("studentIds", studentId);
        requestMap.put("pointId", score2.getId());
        requestMap.put("content", score);
        mLoadControler = rmInstance.post(UrlConfig.BASE_URL + "processComment",
                requestMap, requestListener, false, 30 * 1000, 1, ReleaseRedFlower);
    }

    /**
     * @param content
     * @param score
     * @param studentIds
     * @Title: releaseRequestion
     * @Description: 发送询问
     * @return void
     */
    final void releaseRequestion(String content, EvaluatPoint score, String studentIds) {
        // Same request as releaseRedFlower except for propertyType "-1" and the ReleaseRequestion
        // argument. Its handle overwrites any earlier one in mLoadControler.
        RequestMap requestMap = new RequestMap();
        requestMap.put("token", tokensp);
        requestMap.put("userId", userIdsp);
        requestMap.put("m", "addProcessComment");
        requestMap.put("propertyType", "-1");// 询问
        requestMap.put("studentIds", studentIds);
        requestMap.put("pointId", score.getId());
        requestMap.put("content", content);
        mLoadControler = rmInstance.post(UrlConfig.BASE_URL + "processComment",
                requestMap, requestListener, false, 30 * 1000, 1,
                ReleaseRequestion);
    }

    /**
     * @param onSuc
     * @Title: releaseRedSucce
     * @Description: 发送成功
     * @return void
     */
    final void releaseRedSucce(String onSuc) {
        // The counters are updated while the selection is still set. diss then dismisses
        // redFlowerDialog, so redFlowerDialogShow must have created it.
        Toast.makeText(this, onSuc, Toast.LENGTH_LONG).show();
        redDialogSuc();
        diss();
    }

    final void releaseBlueSucce(String onSuc) {
        // Blue counterpart: adds to the issue counts and dismisses blueFlowerDialog, which
        // blueFlowerDialogShow must have created.
        Toast.makeText(this, onSuc, Toast.LENGTH_LONG).show();
        blueDialogSuc();
        dissBlue();
    }

    /**
     * @Title: releaseFail
     * @Description: 发送失败
     * @return void
     */
    final void releaseFail() {
        ToastUtils.showToast(this, "网络连接异常，请稍后重试", Toast.LENGTH_SHORT);
    }

    /**
     * @Title: noPersonShow
     * @Description: 显示没有选择人员情况
     * @return void
     */
    private void noPersonShow() {
        String notSeletePerson = getString(R.string.tea_notelete);
        Toast.makeText(getApplicationContext(), notSeletePerson, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Title: getName
     * @Description: 获得选中人员名称
     * @return String
     */
    private String getName() {
        // Returns only the first selected contact's name, or an empty string when none is
        // selected. The dialog titles add the count for the others.
        StringBuilder sb = new StringBuilder();
        GradeRedBlueCircle contactInfo;
        int contactSize = mContactSend.size();
        for (int i = 0; i < contactSize; i++) {
            contactInfo = mContactSend.get(i);
            if (contactInfo.isSelect()) {
                sb.append(contactInfo.getUserName());
                break;
            }
        }
        return sb.toString();
    }

    /**
     * @Title: getStudentIds
     * @Description: 获得选中人员id
     * @return String
     */
    final String getStudentIds() {
        // Prefixes each selected id with a comma and then drops the first one: ids 12 and 15 give
        // ",12,15" and then "12,15". At least one contact must be selected, because substring(1,
        // 0) on an empty builder throws.
        StringBuilder sb = new StringBuilder();
        GradeRedBlueCircle contactInfo;
        int contactSize = mContactSend.size();
        for (int i = 0; i < contactSize; i++) {
            contactInfo = mContactSend.get(i);
            if (contactInfo.isSelect()) {
                sb.append("," + contactInfo.getStudentId());
            }
        }
        return sb.substring(1, sb.length()).toString();
    }

    /**
     * @Title: clearAllContact
     * @Description: 清除所有人员选择
     * @return void
     */
    private void clearAllContact() {
        // Clears every select flag, redraws the list and zeroes the count so the header matches
        // the list again.
        GradeRedBlueCircle contactInfo;
        int contactSize = mContactSend.size();
        for (int i = 0; i < contactSize; i++) {
            contactInfo = mContactSend.get(i);
            if (contactInfo.isSelect()) {
                contactInfo.setSelect(false);
            }
        }
        mContactSendAdapter.notifyDataSetChanged();
        mSelectNum = 0;
        mContactNum.setText("" + mSelectNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // getItemAtPosition takes the header into account and returns its null data, so a tap on
        // the header is skipped.
        Object object = parent.getItemAtPosition(postion);
        if (object != null) {
            GradeRedBlueCircle contactInfo = (GradeRedBlueCircle) object;
            // Each tap moves mSelectNum by one in the matching direction, keeping it equal to the
            // number of selected contacts.
            boolean selectTure = contactInfo.isSelect();
            if (selectTure) {
                mSelectNum--;
            } else {
                mSelectNum++;
            }
            contactInfo.setSelect(!selectTure);
            mContactSendAdapter.notifyDataSetChanged();
            mContactNum.setText("" + mSelectNum);
        }
    }

    /**
     * @return ArrayList<Integer>
     * @Title: getSelectNum
     * @Description: 获得所有选中人员index
     */
    private ArrayList<Integer> getSelectNum() {
        // Positions in mContactSend, not counting the header, in list order.
        ArrayList<Integer> objs = new ArrayList<Integer>();
        int contactSize = mContactSend.size();
        for (int i = 0; i < contactSize; i++) {
            if (mContactSend.get(i).isSelect()) {
                objs.add(i);
            }
        }
        return objs;
    }

    /**
     * @Title: redDialogSuc
     * @Description: 发花后相关参数设置 redCout(红花增加一朵)
     * @return void
     */
    private void redDialogSuc() {
        // Each selected position adds one red flower to the same position in getmGradeStu.
        // Example: with contacts 0 and 2 selected, entries 0 and 2 each go up by one.
        if (mIsToday == 0) {
            ArrayList<Integer> selectContactIndex = getSelectNum();
            int selectContactSize = selectContactIndex.size();
            for (int i = 0; i < selectContactSize; i++) {
                int anInt = selectContactIndex.get(i);
                GradeRedBlueCircle info = getmGradeStu.get(anInt);
                info.setRedFlowerCout(info.getRedFlowerCout() + 1);
            }
        }
    }

    private void blueDialogSuc() {
        // Same walk as redDialogSuc, but it adds one to the issue count instead.
        if (mIsToday == 0) {
            ArrayList<Integer> selectContactIndex = getSelectNum();
            int selectContactSize = selectContactIndex.size();
            for (int i = 0; i < selectContactSize; i++) {
                int anInt = selectContactIndex.get(i);
                GradeRedBlueCircle info = getmGradeStu.get(anInt);
                info.setIssueCount(info.getIssueCount() + 1);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyData();
    }

    /**
     * @Title: destroyData
     * @Description: 销毁数据
     * @return void
     */
    private void destroyData() {
        // Releases the shared list reference and dialogs, then empties the adapter and the contact
        // list before dropping them.
        getmGradeStu = null;
        redFlowerDialog = null;
        blueFlowerDialog = null;
        mSelectNum = 0;
        if (mContactSendAdapter != null) {
            mContactSendAdapter.clear();
            mContactSendAdapter = null;
        }
        if (null != mContactSend) {
            mContactSend.clear();
            mContactSend = null;
        }
    }

    /**
     * @return void
     * @Title: diss
     * @Description: 弹出后销毁Dialog
     */
    private void diss() {
        redFlowerDialog.dismiss();
    }

    private void dissBlue() {
        blueFlowerDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. After that, the last request started here is
        // cancelled if one was made.
        super.onBackPressed();
        if (null != mLoadControler)
            mLoadControler.cancel();
    }
}
