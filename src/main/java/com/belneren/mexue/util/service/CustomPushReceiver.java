/*
 * Turns push messages delivered to the XG push SDK's base receiver into system notifications whose
 * tap opens the screen that matches each message's action. onTextMessage is the only callback that
 * does more than log. It parses the JSON body with pullJson, stores the application and the
 * UserInformation singleton in fields, and dispatches on the action string: showNotificationFlower
 * for growth flower messages, showNotification2 for the custom-layout message, a chat title
 * refresh for group renames, and showNotification for everything else. showNotification builds the
 * target Intent from the action, the user type and whether MainActivity.instance or the current
 * activity is set, falling back to WelCome, and posts nothing when no Intent results. After
 * dispatching, onTextMessage briefly turns the screen on through a wake lock.
 */
package com.belneren.mexue.util.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.home.FlowerAndDailyActivity;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.activity.message.HistoricalNoticeParentActivity;
import com.belneren.mexue.activity.webview.CommonWebViewActivity;
import com.belneren.mexue.activity.welcome.WelCome;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.mine.receiver.NotificationBroadcastReceiver;
import com.belneren.mexue.model.evaluate.EvaFloweRece;
import com.belneren.mexue.model.messsage.PushModel;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.UrlPatch;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushReceiver extends XGPushBaseReceiver {
    private static final String TAG = "CustomPushReceiver";
    /**
     * Set on each onTextMessage call and read by showNotification and the intent helpers, so those
     * helpers depend on onTextMessage having run first on this receiver instance.
     */
    private TsApplication app;
    /**
     * Notification category codes, consecutive from hex 0x0b: NOTICE_MESSAGE is 11, HOME_WORK 12,
     * PUSH_NOTICE 13 and PUSH_ACTIVE 14.
     */
    private static final int NOTICE_MESSAGE = 0x00000b;
    private static final int HOME_WORK = NOTICE_MESSAGE + 1;
    private static final int PUSH_NOTICE = NOTICE_MESSAGE + 2;
    private static final int PUSH_ACTIVE = NOTICE_MESSAGE + 3;

    /**
     * Labels passed as the "launch" value to both MixpanelUtil.Mixpanellaunch and
     * UmengStatistics.UmengParam; the branch that handles each action picks which label is
     * recorded.
     */
    private final String MIXPANEL_ORDINARY = "普通";
    private final String MIXPANEL_NOTICE = "公告";
    private final String MIXPANEL_ACTIVE = "活动";
    private final String MIXPANEL_SENDFLOWER = "送花";
    /**
     * Read by the parent-only branches in showNotification; getUserType must equal "parent" for
     * those actions to produce an Intent.
     */
    private UserInformation user;

    /**
     * 赋予其能够点亮屏的权限
     */
    private PowerManager.WakeLock mPowerWakeLock = null;

    /**
     * Entry point for pass-through messages: parses the content, routes on its action, and may
     * also notify the application's handler so that open screens can react to the message.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取消息内容
        Log.v(TAG, "onTextMessage");
        // Without a context or message there is nothing to parse, no application to store and no
        // wake lock to create, so the method returns before touching any field.
        if (context == null || message == null) {
            return;
        }
        // Refreshed on every message, so the helper methods always see the application and user
        // object from the latest call.
        app = (TsApplication) context.getApplicationContext();
        user = UserInformation.getInstance();

        String text = "收到消息:" + message.toString();

        // 获取自定义key-value
        String content = message.getContent();
        String title = message.getTitle();
        Log.v("XGPush", "content:" + content + ",title:" + title);
        String customContent = message.getCustomContent();
        Log.v("XGPush", "msg:" + text + ",customContent:" + customContent);
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.v("XGPush", "value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // pullJson returns null for null or empty content, and a model with a null action when the
        // JSON has no "action" key or fails to parse; both cases end the method here, before the
        // wake lock.
        PushModel model = pullJson(content);
        // An empty action is not rejected here: every branch below fails for "", so it reaches the
        // final else, and showNotification builds no Intent for "", so no notification is posted,
        // but the screen is still woken.
        if (model == null || model.getAction() == null) {
            return;
        }
        // Homework, school notice, push notice and activity messages each show a notification and
        // then send the raw JSON to the application's handler as what = 1.
        if (!model.getAction().equals("") && model.getAction().equals("new_homework_msg")) {
            // 推送家庭作业,可携带参数，
            if (model != null) {
                showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);
            }
            // m.obj carries the original content string rather than the parsed model, so whoever
            // handles what = 1 parses it again.
            Message m = new Message();
            m.obj = content;
            m.what = 1;// 接受到推送消息通知activity
            app.getHandler().sendMessage(m);

        } else if (!model.getAction().equals("") && model.getAction().equals("new_inform_msg")) {
            // 推送校园公告通
            if (model != null) {
                showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);
            }
            Message m = new Message();
            m.obj = content;
            m.what = 1;// 接受到推送消息通知activity
            app.getHandler().sendMessage(m);

        } else if (!model.getAction().equals("") && model.getAction().equals("new_groupName_msg")) {
            // 推送群组名称改变的通知
            ChatActivity activity = ChatActivity.activityInstance;
            // ChatActivity.activityInstance is only set while a chat screen exists; if none is
            // open the title refresh is skipped and only the handler message below is sent.
            if (activity != null) {
                activity.onResumeNameTitle();
            }
            // what = 2 carries no obj; a rename is signalled but the new name is not passed along,
            // and no notification is shown for this action.
            Message m = Message.obtain();
            m.what = 2;
            app.getHandler().sendMessage(m);
        } else if (!model.getAction().equals("") && model.getAction().equals("new_growth_msg")) {
            // 定制化推送，送花信息
            Gson gson = new Gson();
            // The whole content is parsed a second time with Gson into EvaFloweRece, because the
            // flower notification needs fields such as type, flowerId and pointId that pullJson
            // does not copy into PushModel.
            EvaFloweRece rece = gson.fromJson(content, EvaFloweRece.class);
            if (rece != null) {
                showNotificationFlower(context, rece.getAction(), rece);
            }
        } else if (!model.getAction().equals("") && model.getAction().equals("mx_push_msg")) {
            if (model != null) {
                String t = model.getInfo_title();
                String c = model.getInfo_content();
                // Null title or content becomes "" before being handed to showNotification2, which
                // sets both directly as RemoteViews text.
                t = t == null ? "" : t;
                c = c == null ? "" : c;
                showNotification2(context, t, c);
            }
        } else if (!model.getAction().equals("") && model.getAction().equals("mx_push_notice_msg")) {
            // 校内公告信息推送
            if (model != null) {
                showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);
            }
            Message m = new Message();
            m.obj = content;
            m.what = 1;// 接受到推送消息通知activity
            app.getHandler().sendMessage(m);
        } else if (!model.getAction().equals("") && model.getAction().equals("mx_push_active_msg")) {
            if (model != null) {
                showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);
            }
            Message m = new Message();
            m.obj = content;
            m.what = 1;// 接受到推送消息通知activity
            app.getHandler().sendMessage(m);
        } else if (!model.getAction().equals("") && model.getAction().equals("mx_sendflower_msg")) {
            // Flower-sending, stamina card and math homework messages only show a notification; no
            // handler message is sent for them.
            if (model != null) {
                showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);
            }
        } else if (!model.getAction().equals("") && model.getAction().equals("mx_send_staminacard")) {
            if (model != null) {
                showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);
            }

        } else if (!model.getAction().equals("") && model.getAction().equals("math_homework")) {
            if (model != null) {
                showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);
            }

        } else if (model != null && "mx_community_msg".equals(model.getAction())){//魅学圈
            showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);

        } else if (model != null && "mx_opera_msg".equals(model.getAction())){
            showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);

        } else if (model != null && "mx_birthday_card".equals(model.getAction())){
            showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);

        } else if (!model.getAction().equals("") && model.getAction().equals("mx_subscribe_msg")){
            showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);

        } else if (!model.getAction().equals("") && model.getAction().equals("remind_fill_in_growth")){
            showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);

        } else if (!model.getAction().equals("") && model.getAction().equals("remind_fill_in_time")){
            showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);

        } else if (model != null){
            showNotification(context, model.getAction(), model.getInfo_title(), model.getInfo_content(),model);

        }
        // Created lazily on the first message and then reused for every later message handled by
        // this receiver instance.
        if (mPowerWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mPowerWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE, "mWakeLockTag");
        }
        try {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired, and
            // ON_AFTER_RELEASE keeps it lit briefly after release, so holding the lock only for an
            // instant is enough to light the screen. Exceptions are caught, so a failure here only
            // skips the wake-up.
            mPowerWakeLock.acquire();
            mPowerWakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback and the tag, unregister and register callbacks below only log; the taps on the
     * notifications built in this class go through their PendingIntents instead.
     */
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.v(TAG, "onNotifactionClickedResult");
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        Log.v(TAG, "onNotifactionShowedResult");
    }

    // 反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.v(TAG, "onUnregisterResult");
    }

    // 设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.v(TAG, "onSetTagResult");
    }

    // 删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.v(TAG, "onDeleteTagResult");
    }

    // 通知展示
    private void showNotification(Context context, String action, String title, String content, PushModel model) {
        // When the HTML-stripped title is empty, a fixed default title is used instead.
        String noti_title = Html.fromHtml(title).toString();
        noti_title = TextUtils.isEmpty(noti_title) ? "综合素质平台" : noti_title;
        String noti_content = Html.fromHtml(content).toString();
        noti_title = Html.fromHtml(title).toString();
        noti_title = TextUtils.isEmpty(noti_title) ? "综合素质平台" : noti_title;
        long when = System.currentTimeMillis();
        if (TsApplication.notificationManager == null) {
            TsApplication.notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification nofification;
        // The ticker shows the title alone when the raw content is empty, otherwise
        // "title:content"; for title "Math" and content "Page 5" it reads "Math:Page 5".
        if (TextUtils.isEmpty(content)) {
            nofification = new Notification(R.drawable.app_icon, noti_title, when);
        } else {
            nofification = new Notification(R.drawable.app_icon, noti_title + ":" + noti_content, when);
        }

        // Auto-cancel removes the notification when tapped, and lights plus default sound are
        // switched on for each notification built here.
        nofification.flags |= Notification.FLAG_AUTO_CANCEL;
        nofification.flags |= Notification.FLAG_SHOW_LIGHTS;
        nofification.defaults = Notification.DEFAULT_LIGHTS;
        nofification.defaults |= Notification.DEFAULT_SOUND;

        Intent it = null;

        int type = 0;// 区分通知的类型

        // Opens the homework screen only when the application reports a current activity;
        // otherwise WelCome is opened with type "homework" so the target screen can be chosen
        // later.
        if (!action.equals("") && action.equals("new_homework_msg")) {
            type = HOME_WORK;
            if (app != null) {
                MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ORDINARY);
                UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_ORDINARY);
                if (app.getCurrentActivity() != null) {
                    it = new Intent(context, HomeworkNoticeParentActivity.class);
                } else {
                    it = new Intent(context, WelCome.class);
                    it.putExtra("type", "homework");
                }
            } else {
                it = new Intent(context, WelCome.class);
                it.putExtra("type", "homework");
            }
        } else if (!action.equals("") && action.equals("new_inform_msg")) {
            // Unlike homework, the launch label is recorded before the app check, so it is
            // recorded on both paths; WelCome receives type "inform".
            type = NOTICE_MESSAGE;
            MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ORDINARY);
            UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_ORDINARY);
            if (app != null) {
                if (app.getCurrentActivity() != null) {
                    it = new Intent(context, HistoricalNoticeParentActivity.class);
                } else {
                    it = new Intent(context, WelCome.class);
                    it.putExtra("type", "inform");
                }
            } else {
                it = new Intent(context, WelCome.class);
                it.putExtra("type", "inform");
            }
        } else if (!action.equals("") && action.equals("new_growth_msg")) {// 跳转页面user->flower
            if (app != null) {
                MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ORDINARY);
                UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_ORDINARY);
                boolean is = app.ismEvaLuateTop();
                if (!is) {
                    it = new Intent(context, FlowerAndDailyActivity.class);
                    String flowerId = model.getFlowerId();// 送花ID,鲜花ID
                    if (TextUtils.isEmpty(flowerId)) {
                        it.putExtra("isRecevi", false);
                    } else {
                        it.putExtra("isRecevi", true);
                        it.putExtra("pointId",
                                model.getPointId());
                        it.putExtra("flowerId",
                                flowerId);
                        it.putExtra("hasRedPoint", true);
                    }
                }
            }
        } else if (!action.equals("") && action.equals("mx_push_notice_msg")) {
            // Only parents get an Intent, so for other user types nothing is posted. Both
            // MainActivity and WelCome receive type "push_notice".
            type = PUSH_NOTICE;
            if (user.getUserType().equals("parent")) {
                MixpanelUtil.Mixpanellaunch(context, MIXPANEL_NOTICE);
                UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_NOTICE);
                if (app != null) {
                    if (MainActivity.instance != null) {
                        it = new Intent(context, MainActivity.class);
                    } else {
                        it = new Intent(context, WelCome.class);
                    }
                } else {
                    it = new Intent(context, WelCome.class);
                }
                it.putExtra("type", "push_notice");
            }

        } else if (!action.equals("") && action.equals("mx_push_active_msg")) {
            // Same routing as push notices but with the MIXPANEL_ACTIVE label, and no type extra
            // is added to the Intent.
            type = PUSH_ACTIVE;
            if (user.getUserType().equals("parent")) {
                MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ACTIVE);
                UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_ACTIVE);
                if (app != null) {
                    if (MainActivity.instance != null) {
                        it = new Intent(context, MainActivity.class);
                    } else {
                        it = new Intent(context, WelCome.class);
                    }
                } else {
                    it = new Intent(context, WelCome.class);
                }
            }
        } else if (!action.equals("") && action.equals("mx_sendflower_msg")) {//送花
            // The application-wide flower counter is incremented before the parent check, so it
            // rises for every flower-sending message whatever the user type;
            // showNotificationFlower advances the same counter.
            type = TsApplication.getInstance().getmFlowerNum();
            type++;
            TsApplication.getInstance().setmFlowerNum(type);
            if (user.getUserType().equals("parent")) {
                MixpanelUtil.Mixpanellaunch(context, MIXPANEL_SENDFLOWER);
                UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_SENDFLOWER);
                if (app != null) {

                    if (MainActivity.instance != null) {
                        // The page URL comes from the "sendFlowerPushUrl" preference, falling back
                        // to "myIntegralUrl" when that is empty; its title comes from
                        // "myIntegralText".
                        String sendFlowerPushUrl = PrefUtil.getStringPref(context, "sendFlowerPushUrl");
                        String params = PrefUtil.getStringPref(context, "myIntegralText");

                        if (TextUtils.isEmpty(sendFlowerPushUrl)) {
                            sendFlowerPushUrl = PrefUtil.getStringPref(context,
                                    "myIntegralUrl");
                        }

                        // With neither URL stored the method returns before posting anything, so
                        // this message produces no notification.
                        if (TextUtils.isEmpty(sendFlowerPushUrl)) {
                            return;
                        }


                        // A web view Intent is built only when the title preference is also
                        // non-empty; otherwise it stays null and the final block posts nothing.
                        if (!TextUtils.isEmpty(sendFlowerPushUrl) && !TextUtils.isEmpty(params)) {
                            it = new Intent(context, CommonWebViewActivity.class);
                            it.putExtra("PARAMETER_URL", sendFlowerPushUrl);
                            it.putExtra("PARAMETER_TITLE",
                                    params);
                        }

                    } else {
                        it = new Intent(context, WelCome.class);
                    }
                } else {
                    it = new Intent(context, WelCome.class);
                }
                if (it != null) {
                    it.putExtra("type", "push_sendflower");
                }
            }
        } else if (!action.equals("") && action.equals("mx_send_staminacard")) {
            // The URL comes from preferences; initWebViewNotification returns null for an empty
            // URL, and in that case no notification is shown.
            String stamina_card_url = PrefUtil.getStringPref(context, "staminaCardUrl");
            it = initWebViewNotification(context, stamina_card_url, "push_mmath");
        } else if (!action.equals("") && action.equals("math_homework")) {//口算家庭作业推送
            String math_homework_url = PrefUtil.getStringPref(context, "math_home_url");
            it = initWebViewNotification(context, math_homework_url, "push_mmath_homework");
        } else if ("mx_opera_msg".equals(action)){//魅学活动
            // The opera helper appends the message's param to the stored opera URL and adds the
            // app parameters before opening it in the web view.
            it = getNotificationIntentOpera(context,model);
        } else if ("mx_birthday_card".equals(action)){
            // Parents with a live MainActivity get a boolean "mx_birthday_card" extra so
            // MainActivity can tell the launch apart; otherwise WelCome opens with no extras.
            if (user.getUserType().equals("parent")) {
                if (app != null) {
                    if (MainActivity.instance != null) {
                        it = new Intent(context, MainActivity.class);
                        it.putExtra("mx_birthday_card",true);
                    } else {
                        it = new Intent(context, WelCome.class);
                    }
                } else {
                    it = new Intent(context, WelCome.class);
                }
            }
        } else if ("mx_subscribe_msg".equals(action)){//订阅的刊物
            if (user.getUserType().equals("parent")){
                if (null != app) {
                    if (null != MainActivity.instance) {
                        it = new Intent(context, MainActivity.class);
                        it.putExtra("mx_subscribe_msg", true);
                        // The album URL is extended with "&", so it is expected to already carry a
                        // query: "…?id=5" becomes "…?id=5&userId=U&childId=C" with the stored user
                        // and child ids.
                        it.putExtra("albumUrl", model.getAlbumUrl() + "&userId=" + user.getUserId() + "&childId=" + user.getChildId());
                    } else {
                        it = new Intent(context, WelCome.class);
                    }
                } else {
                    it = new Intent(context, WelCome.class);
                }
            }
        } else if ("remind_fill_in_growth".equals(action)){
            if (user.getUserType().equals("parent")){
                if (null != app) {
                    if (null != MainActivity.instance) {
                        // The fill-in URL from the message is opened unchanged, and the action
                        // string itself becomes the Intent's type extra.
                        it = initWebViewNotification(context, model.getFillInUrl(), action);
                    } else {
                        it = new Intent(context, WelCome.class);
                    }
                } else {
                    it = new Intent(context, WelCome.class);
                }
            }
        } else if ("remind_fill_in_time".equals(action)){
            if (user.getUserType().equals("parent")){
                if (null != app) {
                    if (null != MainActivity.instance) {
                        StringBuffer buffer = new StringBuffer();
                        // Unlike the growth reminder, this URL gets userId, childId, termId, the
                        // app version and the token appended, each joined with "&", before being
                        // opened in the web view.
                        buffer.append(model.getFillInUrl())
                                .append("&")
                                .append("userId=")
                                .append(user.getUserId())
                                .append("&")
                                .append("childId=")
                                .append(user.getChildId())
                                .append("&termId=")
                                .append(user.getTermId())
                                .append("&appVersion=")
                                .append(Utils.getPagckVersion(TsApplication.getAppInstance().getApplicationContext()))
                                .append("&token=")
                                .append(user.getToken());
                        it = initWebViewNotification(context, buffer.toString(), action);
                    } else {
                        it = new Intent(context, WelCome.class);
                    }
                } else {
                    it = new Intent(context, WelCome.class);
                }
            }
        } else if (!TextUtils.isEmpty(action)){
            // These actions are posted with a broadcast to NotificationBroadcastReceiver instead
            // of an activity Intent, so the receiver chooses the screen at tap time.
            switch (action){
                case "mx_start_msg":
                case "mx_cms_msg":
                case "mx_community_msg":
                case "mx_integral_msg":
                case "mx_url_msg":
                case "mx_activity_msg":
                    Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
                    // The receiver reads the push as its own bean, which has the same JSON keys.
                    Gson gson = new Gson();
                    intent.putExtra("pushModel", gson.fromJson(gson.toJson(model), com.belneren.mexue.mine.bean.PushModel.class));
                    // nextInt(80000) gives 0 to 79999, so ids fall in 2000 to 81999; each post
                    // normally gets its own id and stacks instead of replacing an earlier
                    // notification.
                    int notifyId = new Random().nextInt(80000) + 2000;
                    PendingIntent contentItent = PendingIntent.getBroadcast(context, notifyId, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    if (nofification != null) {
                        nofification.setLatestEventInfo(context, noti_title, noti_content,contentItent);
                    }
                    if (null != TsApplication.notificationManager){
                        TsApplication.notificationManager.notify(
                                notifyId, nofification);
                    }
                    // Returns so the activity-Intent block below does not post the same
                    // notification a second time.
                    return;

                default:
                    break;
            }
        }

        // When no branch produced an Intent (non-parent user, missing URL, empty or unknown
        // action), nothing is posted.
        if (it != null) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int notifyId = new Random().nextInt(80000) + 2000;
            // The random id serves as both the PendingIntent request code and the notification id;
            // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same code so the new
            // extras are used.
            PendingIntent contentItent = PendingIntent.getActivity(context, notifyId, it,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            Log.v("", "showNotification");

            if (nofification != null) {
                nofification.setLatestEventInfo(context, noti_title, noti_content,
                        contentItent);
            }
            if (null != TsApplication.notificationManager){
                TsApplication.notificationManager.notify(
                        notifyId, nofification);
            }
        }

    }

    private Intent getNotificationIntent(Context context, PushModel model){
        Intent intent;
        if (null == model){
            intent = null;
        } else {
            if (null != app){
                MainActivity mainActivity = MainActivity.instance;
                if (null != mainActivity){
                    intent = new Intent(context, CommonWebViewActivity.class);
                    String communityUrl = UrlPatch.getCommunityUrl(context);
                    if (!TextUtils.isEmpty(model.getParam())){
                        communityUrl = communityUrl + model.getParam();
                    }
                    communityUrl = StringUtils.appendAppParams(context, communityUrl);
                    intent.putExtra("PARAMETER_URL", communityUrl);
                }else {
                    intent = new Intent(context, WelCome.class);
                }
            } else {
                intent = new Intent(context, WelCome.class);
            }
            intent.putExtra("type", 4352);
        }
        return intent;
    }

    /**
     * Returns null for a null model. With the app and MainActivity available it opens the opera
     * URL in the web view, with the message's param appended when non-empty and the app parameters
     * added last; otherwise it opens WelCome.
     */
    private Intent getNotificationIntentOpera(Context context, PushModel model){
        Intent intent;
        if (null == model){
            intent = null;
        } else {
            if (null != app){
                MainActivity mainActivity = MainActivity.instance;
                if (null != mainActivity){
                    intent = new Intent(context, CommonWebViewActivity.class);
                    String operaUrl = UrlPatch.getOperaUrl(context);
                    if (!TextUtils.isEmpty(model.getParam())){
                        operaUrl = operaUrl + model.getParam();
                    }
                    operaUrl = StringUtils.appendAppParams(context, operaUrl);
                    intent.putExtra("PARAMETER_URL", operaUrl);
                }else {
                    intent = new Intent(context, WelCome.class);
                }
            } else {
                intent = new Intent(context, WelCome.class);
            }
        }
        return intent;
    }

    /**
     * Returns null for an empty URL, which makes the caller post no notification. Otherwise the
     * web view is opened directly only while MainActivity.instance is set, and WelCome is used
     * otherwise.
     */
    private Intent initWebViewNotification(Context context, String webViewUrl, String type){
        Intent intent = null;
        if (!TextUtils.isEmpty(webViewUrl)){
            if (null != app){
                MainActivity mainActivity = MainActivity.instance;
                if (null != mainActivity){
                    intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("PARAMETER_URL", webViewUrl);
                }else {
                    intent = new Intent(context, WelCome.class);
                }
            } else {
                intent = new Intent(context, WelCome.class);
            }
            // The type extra is set on whichever Intent was built, so WelCome also learns which
            // kind of push launched it.
            intent.putExtra("type", type);
        }
        return intent;

    }

    // 通知展示
    private void showNotificationFlower(Context context, String action, EvaFloweRece rece) {
        String noti_title = "";
        String noti_content = "";

        // Type 1 selects the red-flower text resource and -1 the blue one; any other type leaves
        // the notification text empty.
        int type = rece.getType();
        if (type == 1) {
            String lilia = context.getString(R.string.eva_flower_red_rece_tex);
            noti_content = noti_content + lilia;
        } else if (type == -1) {
            String lilia = context.getString(R.string.eva_flower_bule_rece_tex);
            noti_content = noti_content + lilia;
        }
        // The expanded title is always empty; only the type-dependent text is shown.
        String noti_title2 = "";
        long when = System.currentTimeMillis();
        if (TsApplication.notificationManager == null) {
            TsApplication.notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification nofification;
        nofification = new Notification(R.drawable.app_icon, noti_title + noti_content, when);
        nofification.flags |= Notification.FLAG_AUTO_CANCEL;
        nofification.flags |= Notification.FLAG_SHOW_LIGHTS;
        nofification.defaults = Notification.DEFAULT_LIGHTS;
        nofification.defaults |= Notification.DEFAULT_SOUND;

        Intent it = null;

        // The flower screen is always the target, but its extras are filled only for
        // new_growth_msg with an application present and ismEvaLuateTop false; otherwise it opens
        // with no extras.
        it = new Intent(context, FlowerAndDailyActivity.class);

        if (!"".equals(action) && "new_growth_msg".equals(action) && app != null) {// 跳转页面user->flower
            MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ORDINARY);
            UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_ORDINARY);
            boolean is = app.ismEvaLuateTop();
            if (!is) {
                String flowerId = rece.getFlowerId();// 送花ID,鲜花ID
                if (TextUtils.isEmpty(flowerId)) {
                    it.putExtra("isRecevi", false);
                    it.putExtra("hasRedPoint", true);
                } else {
                    it.putExtra("isRecevi", true);
                    it.putExtra("pointId",
                            rece.getPointId());
                    it.putExtra("flowerId",
                            flowerId);
                    it.putExtra("hasRedPoint", true);
                }
            }
        }
        // The incremented counter is both the request code and the notification id: a counter of 3
        // becomes 4, so this notification is posted with id 4 and does not replace the previous
        // flower notification.
        int count = TsApplication.getInstance().getmFlowerNum();
        count = count + 1;
        TsApplication.getInstance().setmFlowerNum(count);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentItent = PendingIntent.getActivity(context, count, it,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Log.v("", "showNotification");

        nofification.setLatestEventInfo(context, noti_title2, noti_content,
                contentItent);
        if (null != TsApplication.notificationManager){
            TsApplication.notificationManager.notify(
                    count, nofification);
        }
    }

    /**
     * 显示自定义Notification
     */
    @SuppressLint("NewApi")
    private void showNotification2(Context context, String title, String content) {
        // Builds the mx_push_msg notification from the notification_view layout, filling in icon,
        // title, content and the time of arrival, and always opens MainActivity with whictToMain =
        // 1 when tapped.
        if (TsApplication.notificationManager == null) {
            TsApplication.notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        RemoteViews view_custom = new RemoteViews(context.getPackageName(),
                R.layout.notification_view); // 获取自定义视图
        view_custom.setImageViewResource(R.id.notification_view_icon, R.drawable.app_icon);
        view_custom.setTextViewText(R.id.notification_view_title, title);
        view_custom.setTextViewText(R.id.notification_view_content, content);

        long currentTime = System.currentTimeMillis();
        // Only hour and minute are shown, for example 14:05 for a message received at 2:05 pm.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(currentTime);// 获取当前时间
        String time = formatter.format(curDate);
        view_custom.setTextViewText(R.id.notification_view_time, time);

        // 设置PendingIntent
        Intent intent = new Intent();
        MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ORDINARY);
        UmengStatistics.UmengParam(context, "from", "launch", MIXPANEL_ORDINARY);
        intent.setClass(context, MainActivity.class);
        intent.putExtra("whictToMain", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 together with FLAG_CANCEL_CURRENT means each new push of this kind
        // replaces the previous PendingIntent.
        PendingIntent contentItent = PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(view_custom)
                .setContentIntent(contentItent)
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setTicker(title)
                .setPriority(0)// 设置该通知优先级
                .setOngoing(false)// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.drawable.app_icon);

        // Flags and defaults are applied to the built Notification, so they replace whatever
        // defaults the builder set.
        Notification notify = mBuilder.build();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        notify.flags |= Notification.FLAG_SHOW_LIGHTS;
        notify.defaults = Notification.DEFAULT_LIGHTS;
        notify.defaults |= Notification.DEFAULT_SOUND;

        // On API levels above 16 the same RemoteViews is also used as the expanded view, so the
        // expanded notification shows the same layout.
        if (Build.VERSION.SDK_INT > 16) {
            // 4.1之前就没有bigcontent
            notify.bigContentView = view_custom;
        }
        // The fixed id 0 makes each custom-layout push replace the previous one instead of
        // stacking.
        TsApplication.notificationManager.notify(0, notify);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        Log.v(TAG, "onRegisterResult");
    }

    /**
     * Copies known keys from the message JSON into a new PushModel, leaving a field null when its
     * key is absent; the order of the checks decides which value wins when two keys map to the
     * same field.
     */
    private PushModel pullJson(String messageContent) {
        PushModel model = null;
        // Null or empty content yields null, which onTextMessage treats as nothing to handle.
        if (messageContent != null && messageContent.length() != 0) {
            model = new PushModel();
            try {
                JSONObject obj = new JSONObject(messageContent);
                // Each field is set only when its key is present, so no null or default is written
                // over a missing key.
                if (obj.has("action"))
                    model.setAction(obj.getString("action"));
                if (obj.has("title"))
                    model.setInfo_title(obj.getString("title"));
                if (obj.has("content"))
                    model.setInfo_content(obj.getString("content"));
                if (obj.has("chatType"))
                    model.setChatType(obj.getString("chatType"));
                if (obj.has("conversationId"))
                    model.setConversationId(obj.getString("conversationId"));
                if (obj.has("recId"))
                    model.setRecId(obj.getString("recId"));
                if (obj.has("senderId"))
                    model.setSenderId(obj.getString("senderId"));
                if (obj.has("senderName"))
                    model.setSenderName(obj.getString("senderName"));
                // "content" fills both info_content and chat_content, so a chat message and an
                // info message can share the same text key.
                if (obj.has("content"))
                    model.setChat_content(obj.getString("content"));
                if (obj.has("className"))
                    model.setClassName(obj.getString("className"));

                // Read after "content" and "title", so "info_content" and "info_title" win when
                // both are present: {"title":"A","info_title":"B"} gives info_title "B".
                if (obj.has("info_content"))
                    model.setInfo_content(obj.getString("info_content"));
                if (obj.has("info_title"))
                    model.setInfo_title(obj.getString("info_title"));
                if (obj.has("param"))
                    model.setParam(obj.getString("param"));
                if (obj.has("articleType"))
                    model.setArticleType(obj.getString("articleType"));
                if (obj.has("url"))
                    model.setUrl(obj.getString("url"));
                if (obj.has("pushEntityId"))
                    model.setPushEntityId(obj.getString("pushEntityId"));
                if (obj.has("albumUrl")){
                    model.setAlbumUrl(obj.getString("albumUrl"));
                }
                if (obj.has("fillInUrl")){
                    model.setFillInUrl(obj.getString("fillInUrl"));
                }
            } catch (JSONException e) {
                // Text that is not JSON fails in the constructor, so the model keeps all fields
                // null and onTextMessage returns on the null action; if a later getString fails,
                // the fields copied before it are kept.
                e.printStackTrace();
            }
        }

        return model;
    }
}
