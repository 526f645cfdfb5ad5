/*
 * Handles the push SDK's callbacks for custom messages, arriving notifications, opened
 * notifications, and tag and alias results. When a notification arrives, its extras map is turned
 * into a PushModel by a Gson round trip and kept in static fields. When a notification is opened
 * and carries a parent id different from the current child's, the receiver shows a switch-child
 * dialog over other apps, asking for overlay permission first if needed. Any other opened
 * notification has its extras sent as JSON to the application's static handler.
 */
package com.belneren.mexue.mine.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.StringUtils;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.HashMap;

public class MobPushMessageReceiver implements MobPushReceiver {
    private static final String logTag = "MobMessageReceiver";
    private static final String channelName = "Channel";
    private static final String mobPushNotifyTag = "mobpush_notify";
    /**
     * Static, so the last model outlives this receiver instance; each arriving notification
     * overwrites it and lastAction.
     */
    private static PushModel lastPushModel;
    private static String lastAction;
    private static final int requestCodeNotice = 11;
    private static final int requestCodeFlower = 12;
    private static final int requestCodeMessage = 13;
    private static final int requestCodeActive = 14;
    UserInformation userInformation;
    NotificationManager notificationManager;
    SampleApplicationLike appLike;
    private int retryCount;
    private PowerManager.WakeLock wakeLock;
    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
        String str = "收到消息:" + message.toString();
        UserInformation.getInstance();
        str = "收到消息:" + message.toString();
        String messageStr = message.getContent();

        HashMap<String, String> extrsmap = message.getExtrasMap();
        String action = "";
        // Each pass reads the same "action" key, so action ends as that key's value, or null if
        // the key is absent, and stays empty for an empty map.
        for (int i = 0; i < extrsmap.size(); i++) {
            action = extrsmap.get("action");

        }
    }

    @Override
    public void onNotifyMessageReceive(Context context,
                                       MobPushNotifyMessage message) {
        userInformation = UserInformation.getInstance();
        HashMap<String, String> extrsmap = message.getExtrasMap();
        Gson gson = new Gson();
        String extMap = gson.toJson(extrsmap);
         // Extras are serialized to JSON and parsed back, so each extras key whose name matches a
         // PushModel field fills that field.
         lastPushModel = gson.fromJson(extMap, PushModel.class);
         lastAction = lastPushModel.getAction();
        String str = "收到消息:" + message.toString();
    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        userInformation = UserInformation.getInstance();
        PushModel opened = new Gson().fromJson(new Gson().toJson(message.getExtrasMap()), PushModel.class);

        // A non-empty parent id that differs from the current child's means the notification
        // belongs to another child; control ends with the dialog or the permission screen, and the
        // message is not forwarded to the handler.
        if (!StringUtils.isEmpty(opened.getParentId()) &&
                !opened.getParentId().equals(userInformation.getChildInfo().getParentId())
                ) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    // Without overlay permission the system settings screen opens instead of the
                    // dialog, so the user has to open the notification again after granting it;
                    // NEW_TASK is needed to start an activity from a non-activity context.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Toast.makeText(context, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT).show();
                    context.startActivity(intent);
                } else {
                    showSwitchChildDialog(context, opened.getParentId());
                }
            } else {
                // Before Android M, overlay permission is granted at install time, so the dialog
                // is shown directly.
                showSwitchChildDialog(context, opened.getParentId());
            }
            return;
        }
        sendMessageToHandler(message.getExtrasMap());
    }

    /***
     * 显示切换到其他宝宝的dialog
     *
     * @param context
     */
    private void showSwitchChildDialog(final Context context, final String parentId) {
        userInformation = UserInformation.getInstance();
        NormalRemindDialog dialog = new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                // Only the confirm button broadcasts the switch request with the parent id; other
                // clicks send nothing.
                if (view.getId() == R.id.sure_btn) {
                    Intent intent = new Intent("parent_switch_child");
                    intent.putExtra("parentId",parentId);
                    context.sendBroadcast(intent);
                }
            }
        }).setTitleRes(R.string.prompt).setContentRes(R.string.swith_child_remind);

        // An overlay window type lets the dialog show without an activity;
        // TYPE_APPLICATION_OVERLAY is required from Android O, and TYPE_SYSTEM_ALERT is used
        // before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }
    private void sendMessageToHandler(HashMap<String, String> extrs){
        Gson gson = new Gson();
        String extMap = gson.toJson(extrs);
        Message msg = new Message();
        // The handler receives what 1 with the extras as a JSON string in obj.
        msg.what = 1;
        msg.obj = extMap;
        SampleApplicationLike.getInstance();
        SampleApplicationLike.handler.sendMessage(msg);
    }

    @Override
    public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
        // errorCode 0 means success; for example, tags {"a","b"} with errorCode 3 log two failure
        // lines, each ending in 3.
        if (context == null) return;
        for (int i = 0; i < tags.length; i++) {
            Log.d(logTag, errorCode == 0 ? "\"" + tags[i] + "\"设置成功" : "\"" + tags[i] + "\"设置失败,错误码：" + errorCode);
        }
    }

    @Override
    public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
        if (context == null) return;
        Log.d(logTag, errorCode == 0 ? "\"" + alias + "\"设置成功" : "\"" + alias + "\"设置失败,错误码：" + errorCode);
    }
}
