/*
 * Builds the app's pop-up dialogs: confirm and two-button dialogs on NormalRemindDialog, a bottom
 * wheel picker for classes, and a full-screen share sheet. The static dialogs report button taps
 * back through the small callback interfaces declared here. Sharing is the one instance path.
 * showShareDialog shows a grid of platform keys over a screen capture, and a tap posts
 * shareToPlatform to a Handler. That method builds a web share from ShareParameter and sends it
 * through ShareAction, with the shared shareListener turning the outcome into toasts.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.contrarywind.view.WheelView;
import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.main.interaction.ScreenshotUtil;
import com.belneren.mexue.mine.adapter.ShareDialogAdapter;
import com.belneren.mexue.mine.bean.GradeItemBean;
import com.belneren.mexue.share.ShareParameter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出框
 */

public class DialogUtils {
    private Context context;

    public DialogUtils(Context context){
        this.context = context;
    }

    /**
     * Only the sure button reaches the caller. A tap on cancel runs no code here, and outside
     * touches are switched off, so listener must be non-null before sure is tapped.
     */
    public static void showConfirmDialog(Context context, String title, String content,
                                         String cancelText, String sureText, final OnRightClickListener listener) {
        new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {

            @Override
            public void onRemind(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:

                        break;
                    case R.id.sure_btn:
                        listener.clickright();
                        break;
                    default:
                        break;
                }
            }
        }).setTitleText(title)
                .setContentText(content)
                .setCancelText(cancelText)
                .setTextColorFor("left_btn", R.color.rgb333333)
                .setDismissOnOutsideTouch(false)
                .setSureText(sureText)
                .show();
    }


    /**
     * 点击返回键和按钮消失
     * @param context
     * @param title
     * @param content
     * @param cancelText
     * @param sureText
     * @param listener
     */
    public static void showConfirmDialog(Context context, String title, String content,
                                         String cancelText, String sureText, final OnRightClickListener listener,boolean isCancelable) {
        // One flag drives the back key, outside touch and dismissal on button click together.
        // Passing false therefore also calls setDismissOnButtonClick(false).
        new NormalRemindDialog(context, view -> {
            switch (view.getId()) {
                case R.id.cancel_btn:

                    break;
                case R.id.sure_btn:
                    listener.clickright();
                    break;
                default:
                    break;
            }
        }).setTitleText(title)
                .setContentText(content)
                .setCancelText(cancelText)
                .setTextColorFor("left_btn", R.color.rgb333333)
                .setCancelableFlag(isCancelable)
                .setDismissOnOutsideTouch(isCancelable)
                .setDismissOnButtonClick(isCancelable)
                .setSureText(sureText)
                .show();
    }


    /**
     * Callback for the sure button, shared by both confirm dialogs and the two-button dialog.
     */
    public interface OnRightClickListener {
        void clickright();
    }


    /**
     * 两个按钮弹出框
     *
     * @param context
     * @param title
     * @param content
     * @param cancelText
     * @param sureText
     * @param leftlistener
     * @param rightlistener
     */
    public static void showTwoButtonDialog(Context context, String title, String content,
                                           String cancelText, String sureText, final OnTwoButtonListener leftlistener, final OnRightClickListener rightlistener) {
        // Both listeners are invoked without null checks, one per button. Cancelable and
        // outside-touch dismissal are both set to false here.
        new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        leftlistener.clickleft();
                        break;
                    case R.id.sure_btn:
                        rightlistener.clickright();
                        break;
                    default:
                        break;
                }
            }
        }).setTitleText(title)
                .setContentText(content)
                .setCancelText(cancelText)
                .setSureText(sureText)
                .setCancelableFlag(false)
                .setDismissOnOutsideTouch(false)
                .show();
    }


    /**
     * Callback for the cancel button; only showTwoButtonDialog uses it.
     */
    public interface OnTwoButtonListener {
        void clickleft();
    }


    /**
     * 班级选择器
     *
     * @param context
     * @param mList
     * @param listener
     */
    public static void showWheelPicker(Context context, final List<GradeItemBean.ResultBean> mList,
                                       final OnSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogAnimation);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
        final WheelView wheelView = (WheelView) contentView.findViewById(R.id.dialog_wheel);
        Button bt_sure = (Button) contentView.findViewById(R.id.bt_dialog_sure);
        Button bt_cancel = (Button) contentView.findViewById(R.id.bt_dialog_cancel);
        wheelView.setCyclic(false);
        // Names are added in mList order, so a wheel index maps straight back to the same mList
        // index in the selection listener.
        final List mArrage = new ArrayList();
        for (int i = 0; i < mList.size(); i++) {
            mArrage.add(mList.get(i).getClassName());
        }
        // One-element arrays let the lambdas below replace the current choice while the variables
        // stay effectively final. With an empty mList both start null, and tapping sure passes
        // null id and name to the listener.
        final String[] classId = {mList.isEmpty() ? null : mList.get(0).getId()};
        final String[] className = {mList.isEmpty() ? null : mList.get(0).getClassName()};
        wheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(mArrage));
        // The id and name are updated when the wheel reports a selection. Until then they hold the
        // first item, which the wheel shows initially.
        wheelView.setOnItemSelectedListener(index ->{
            classId[0] = mList.get(index).getId();
            className[0] = mList.get(index).getClassName();
        });
        bt_cancel.setOnClickListener(v ->dialog.dismiss());
        // The sure button reports whatever the last wheel selection stored, then closes the
        // picker. Cancel only closes it.
        bt_sure.setOnClickListener(v ->{
            listener.onSelected(classId[0], className[0]);
            dialog.dismiss();
        } );

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // The picker sits at the bottom of the screen, stretched to full width, over the
        // translucent background colour.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.color.rgb80000000);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Receives the chosen item's id and class name. Both are null when the picker was given an
     * empty list.
     */
    public interface OnSelectListener {
        /**
         * @param id 选择的条目id
         */
        void onSelected(String id, String selected);
    }

    /**
     * 分享弹出框
     *
     * @param activity
     */
    public void showShareDialog(final Activity activity, final List<String> iconList, final ShareParameter parameter) {
        // The dialog is shown before its content view is set. The screen capture below is taken
        // after that call.
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.show();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        ImageView ivBackground = (ImageView) contentView
                .findViewById(R.id.iv_dialog_share_background);
        GridView gridView = (GridView) contentView.findViewById(R.id.gv_dialog_share_list);
        ImageView ivFinish = (ImageView) contentView.findViewById(R.id.iv_dialog_share_finish);
        Bitmap bitmap = ScreenshotUtil.captureScreen(activity);
        ivBackground.setImageBitmap(bitmap);
        ShareDialogAdapter adapter = new ShareDialogAdapter(activity, iconList);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        // The display's width and height become the content layout size, so the share sheet covers
        // the whole screen with the capture as its backdrop.
        int width = d.getWidth();
        int height = d.getHeight();
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        ivFinish.setOnClickListener(v ->dialog.dismiss() );
        // The tap only posts the work to a Handler; shareToPlatform then runs later from the
        // message queue, after the click callback has returned.
        gridView.setOnItemClickListener((parent, view, position, id) ->
                new Handler().post(() -> shareToPlatform(parameter, activity, iconList, position, dialog)));
    }

    /**
     * iconList holds platform keys, and position selects one of them. Keys that match no case
     * leave platform null and nothing is shared. The dialog is dismissed afterwards, whatever the outcome.
     */
    private void shareToPlatform(final ShareParameter parameter, final Activity activity, final List<String> iconList, int position, final Dialog dialog) {
        SHARE_MEDIA platform = null;
        UMWeb webMedia = new UMWeb(parameter.getUrl());
        webMedia.setTitle(parameter.getTitle());   //标题
        webMedia.setThumb(new UMImage(activity, R.drawable.app_icon));//缩略图
        webMedia.setDescription(parameter.getContent());//描述
        // The key at the tapped position picks the platform. Keys with no case leave platform
        // null.
        switch (iconList.get(position)){
            case "WEIXIN_CIRCLE":
                //朋友圈
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "WEIXIN":
                //微信好友
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case "QQ":
                //QQ好友
                platform = SHARE_MEDIA.QQ;
                break;
            case "QZONE":
                //QQ 空间
                platform = SHARE_MEDIA.QZONE;
                break;
            case "SINA":
                //微博
                platform = SHARE_MEDIA.SINA;
                break;
            // Copying the link shows the copy_success toast and leaves platform null, so no
            // ShareAction starts. Execution then continues into the CLASS case, which adds
            // nothing.
            case "LINK":
                //复制链接
                String result = activity.getResources().getString(R.string.copy_success);
                copyToClipboard(activity,parameter.getUrl(),result);
            // This key leaves platform null as well, so here the tap only dismisses the dialog.
            case "CLASS":
                //约定为班级圈
                break;
        }
        if (platform != null) {
            new ShareAction(activity).setPlatform(platform)
                    .withMedia(webMedia)
                    .setCallback(shareListener)
                    .share();
        }

        dialog.dismiss();
    }

    /**
     * One listener instance serves every share started from this object. onStart and onCancel do
     * nothing, and only onResult and onError show toasts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The case strings are the same keys shareToPlatform matches. Any other platform falls
            // through to the generic success toast.
            switch (platform.toString()){
                case "WEIXIN_CIRCLE":
                    ToastUtil.showToast("微信朋友圈分享成功");
                    break;
                case "WEIXIN":
                    ToastUtil.showToast("微信分享成功");
                    break;
                case "QQ":
                    ToastUtil.showToast("QQ分享成功");
                    break;
                case "QZONE":
                    ToastUtil.showToast("QQ空间分享成功");
                    break;
                case "SINA":
                    ToastUtil.showToast("微博分享成功");
                    break;
                default:
                    ToastUtil.showToast("分享成功");
                    break;


            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error is logged before the toast, so the cause is kept even though the user only
            // sees a platform-specific failure message.
            Log.e("DialogUtils",t.toString()+"");
            switch (platform.toString()){
                case "WEIXIN_CIRCLE":
                    ToastUtil.showToast("微信朋友圈分享失败");
                    break;
                case "WEIXIN":
                    ToastUtil.showToast("微信分享失败");
                    break;
                case "QQ":
                    ToastUtil.showToast("QQ分享失败");
                    break;
                case "QZONE":
                    ToastUtil.showToast("QQ空间分享失败");
                    break;
                case "SINA":
                    ToastUtil.showToast("微博分享失败");
                    break;
                default:
                    ToastUtil.showToast("分享失败");
                    break;


            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 复制链接到剪贴板
     * @param context
     * @param url
     * @param toast
     */
    public static void copyToClipboard(Context context, String url,  String toast) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("copy_mexue",url);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        cm.getPrimaryClip().getItemAt(0);
        // The toast text comes from the caller; shareToPlatform passes the copy_success string
        // resource.
        ToastUtil.showToast(toast);
    }
}
