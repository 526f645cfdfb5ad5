/*
 * Guides a user with incomplete profile data toward completing it. showPerfectInfoDialog leads to
 * gotoPerfectInfo, which picks the screen from the shared UserInformation: FillInInfoStuActivity
 * when no child info exists, AddClassActivity when isInfoIncomplete still holds, and nothing once
 * the profile is complete. isInfoIncomplete also decides the title set by setExitOrMineText.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.login.activity.FillInInfoStuActivity;
import com.belneren.mexue.sharepreferences.UserInformation;

/**
 * 【完善信息】活动帮助类
 * 提示用户完善信息
 * 前往完善信息
 * 判断用户是否是游客
 * 判断用户信息是否完善
 */

public class PerfectInfoHelper {

    /**
     * 提示用户完善信息
     */
    public static void showPerfectInfoDialog(final Context context){

        NormalRemindDialog notReadDialog = new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                // Only the confirm button is handled; other view ids do nothing.
                switch (view.getId())
                {
                    case R.id.sure_btn:
                        gotoPerfectInfo(context);
                        break;
                }
            }
        });

        notReadDialog.setContentRes(R.string.visitor_message).setSureTextRes(R.string.perfect_information).show();
    }

    /**
     * 跳转到完善信息页面
     * @param context
     */
    public static void gotoPerfectInfo(Context context){
        // 判断是否有孩子信息
        if(UserInformation.getInstance().getChildInfo() == null){
            // 如果没有孩子信息，判断是否是子账号 子账号没有编辑信息权限
            if(!TextUtils.isEmpty(UserInformation.getInstance().getSubUserId())){
                // Returns right after the toast, so a sub-account without a child sees no screen.
                ToastUtil.showToast(R.string.no_add_child_permission);
                return;
            }
            // 没有孩子信息跳转到完善孩子信息页面
            context.startActivity(FillInInfoStuActivity.newIntent(context, "action.islogin", "perfect_information"));
        } else if(isInfoIncomplete()){ // 判断是否提交过申请 或 孩子是否真正加入了班级
            // 跳转到添加班级页面
            context.startActivity(AddClassActivity.createIntent(context, "action.islogin", UserInformation.getInstance().getChildId(), "perfect_information", false));
        }
    }

    /**
     * 判断信息有无未完善
     * @return
     */
    public static boolean isInfoIncomplete(){
        UserInformation.getInstance().getChildInfo();
        UserInformation.getInstance().getClassId();
        UserInformation.getInstance().isVisitor();
        // True when any one holds: no child info, an empty class id, or visitor status. With a
        // child but an empty class id, gotoPerfectInfo opens the add-class screen.
        return  UserInformation.getInstance().getChildInfo() == null || TextUtils.isEmpty(UserInformation.getInstance().getClassId()) || UserInformation.getInstance().isVisitor();
    }

    /**
     * 设置未完善信息状态下的顶部title 退出群组、我想形象
     */
    public static void setExitOrMineText(Context context, TextView tvTitle){

        // Picks the title by the same completeness test gotoPerfectInfo uses.
        if(isInfoIncomplete()){
            tvTitle.setText(context.getResources().getString(R.string.exit_group));
        } else {
            tvTitle.setText(context.getResources().getString(R.string.mine));
        }
    }
}
