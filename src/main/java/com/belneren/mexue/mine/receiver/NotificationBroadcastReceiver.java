/*
 * Turns a push notification's PushModel, read from the "pushModel" extra, into an activity launch.
 * The action string picks the target. For most actions, whether the app is alive decides between
 * opening the target screen directly and starting WelComeActivity with a type string that names
 * the push. Web targets get a URL built from shared preferences, push fields and the current
 * user's ids. A branch that picks no target leaves the received intent in place, and the identity
 * check at the end returns without starting anything; otherwise common flags and extras are set
 * and the activity starts.
 */
package com.belneren.mexue.mine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.main.activity.ActionCenterActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.redflower.activity.RedFlowerHomeActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.UrlUtil;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.welcome.WelComeActivity;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Counts send-flower pushes seen by this receiver instance; it is only incremented.
     */
    private int sendFlowerPushCount;

    @Override
    public void onReceive(Context context, Intent intentBr) {
        // Branches that pick no target keep the received intent and start nothing
        Intent intent = intentBr;
        UserInformation userInformation = UserInformation.getInstance();
        PushModel pushModel = (PushModel) intentBr.getSerializableExtra("pushModel");
        // The action must be non-null, since the first test calls equals on it; an empty action
        // matches no branch and so starts nothing.
        String action = pushModel.getAction();
        if (!action.equals("") && action.equals("new_inform_msg")) {
            if (ScreenUtils.isAppAlive(context)) {
                intent = NoticeListActivity.createIntent(context);
            } else {
                intent = WelComeActivity.newIntent(context, "inform");
            }
        } else if ("new_growth_msg".equals(action)) {
            if (ScreenUtils.isAppAlive(context)) {
                intent = RedFlowerHomeActivity.createIntent(context);
            } else {
                intent = WelComeActivity.newIntent(context, "push_sendflower");
            }
        } else if (!action.equals("") && action.equals("mx_push_notice_msg")) {
            if (ScreenUtils.isAppAlive(context)) {
                intent = MainActivity.createIntent(context, "");
            } else {
                intent = WelComeActivity.newIntent(context, "push_notice");
            }
        } else if (!action.equals("") && action.equals("mx_push_active_msg")) {
            if (ScreenUtils.isAppAlive(context)) {
                intent = ActionCenterActivity.newIntent(context);
            } else {
                intent = WelComeActivity.newIntent(context, "push_active");
            }
        } else if (!action.equals("") && action.equals("mx_sendflower_msg")) {
            // Incremented before the alive check, so pushes count whether or not the app is
            // running.
            sendFlowerPushCount++;
            if (ScreenUtils.isAppAlive(context)) {
                // The URL falls back from sendFlowerPushUrl to myIntegralUrl, and the method
                // returns if both are empty.
                String url = SharedPreferenceUtil.getString("sendFlowerPushUrl", "");
                String text = SharedPreferenceUtil.getString("myIntegralText", "");
                if (TextUtils.isEmpty(url)) {
                    url = SharedPreferenceUtil.getString("myIntegralUrl");
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The web page opens only when both url and title text are set; with url "x" and
                // text "" the intent stays the received one and the final check starts nothing.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(text)) {
                    intent = MeXueWebActivity.createIntent(context);
                    intent.putExtra("PARAMETER_URL", url);
                    intent.putExtra("PARAMETER_TITLE", text);
                }
            } else {
                intent = WelComeActivity.newIntent(context, "push_sendflower");
            }
        } else if (!action.equals("") && action.equals("mx_send_gold")) {
            if (ScreenUtils.isAppAlive(context)) {
                String url = SharedPreferenceUtil.getString("goldIntegralDetailUrl");
                // An empty gold detail URL returns early; unlike the send-flower branch, no title
                // extra is set.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                intent = MeXueWebActivity.createIntent(context);
                intent.putExtra("PARAMETER_URL", url);
            } else {
                intent = WelComeActivity.newIntent(context, "push_mmath");
            }

        } else if ("mx_opera_msg".equals(action)) {
            if (ScreenUtils.isAppAlive(context)) {
                intent = MeXueWebActivity.createIntent(context);
                String url = UrlUtil.getCampusUrl(context);
                if (!TextUtils.isEmpty(pushModel.getParam())) {
                    // The push param is appended raw to the campus URL before the app's standard
                    // parameters are added.
                    url += pushModel.getParam();
                }
                url = StringUtils.appendAppParams(context, url);
                intent.putExtra("PARAMETER_URL", url);
            } else {
                intent = WelComeActivity.newIntent(context, "push_mmath");
            }
        } else if ("mx_subscribe_msg".equals(action)) {
            if (ScreenUtils.isAppAlive(context)) {
                intent = MainActivity.createIntent(context, "");
                intent.putExtra("mx_subscribe_msg", true);
                // The userId is joined with "&", so the album URL is expected to already contain a
                // query string.
                intent.putExtra("albumUrl", pushModel.getAlbumUrl() + "&userId=" + userInformation.getUserId());
            } else {
                intent = WelComeActivity.newIntent(context, "");
            }
        } else if ("new_activity_msg".equals(action)) {
            String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
            // Only the alive path sets a target; when the app is not running the intent stays the
            // received one and nothing starts.
            if (ScreenUtils.isAppAlive(context)) {
                intent = MeXueWebActivity.createIntent(context);
                // The team URL gets a fixed list of "&"-joined parameters, so it is expected to
                // already contain a query string.
                intent.putExtra("PARAMETER_URL", new StringBuffer().append(pushModel.getWisdomTeamBuiltUrl())
                        .append("&userId=").append(userInformation.getUserId())
                        .append("&token=").append(token)
                        .append("&termId=").append(userInformation.getTermId())
                        .append("&schoolId=").append(userInformation.getSchoolId())
                        .append("&userType=").append("parent")
                        .append("&version=").append(AppUtil.getVersionName(SampleApplicationLike.mContext))
                        .append("&appVersion=").append("parent")
                        .append("&phoneType=").append("android")
                        .toString());
            }
        } else if (!TextUtils.isEmpty(action)) {
            // Unknown actions match no case, so the intent stays the received one and nothing
            // starts.
            SampleApplicationLike appLike = SampleApplicationLike.getInstance();
            String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
            switch (action) {
                case "mx_url_msg":
                case "mx_activity_msg"://跳转到web链接，连接地址不拼接任何参数。
                    // The app counts as running only when both appLike and MainActivity.instance
                    // are non-null; the push URL is passed unchanged, and every fallback goes to
                    // the welcome screen.
                    if (appLike != null) {
                        if (MainActivity.instance != null) {
                            if (!TextUtils.isEmpty(pushModel.getUrl())) {
                                intent = new Intent(context, MeXueWebActivity.class);
                                intent.putExtra("PARAMETER_URL", pushModel.getUrl());
                            } else {
                                intent = new Intent(context, WelComeActivity.class);
                            }
                        } else {
                            intent = new Intent(context, WelComeActivity.class);
                        }
                    } else {
                        intent = new Intent(context, WelComeActivity.class);
                    }
                    // Every target in this switch, web page or welcome screen, gets the same type,
                    // so the welcome screen can tell it came from a push.
                    intent.putExtra("type", "community_push");
                    break;
                case "mx_start_msg": //启动app
                    if (appLike != null) {
                        if (MainActivity.instance != null) {
                            intent = new Intent(context, MainActivity.class);
                        } else {
                            intent = new Intent(context, WelComeActivity.class);
                        }
                    } else {
                        intent = new Intent(context, WelComeActivity.class);
                    }
                    intent.putExtra("type", "community_push");
                    break;
                case "mx_integral_msg":
                case "mx_community_msg":
                case "mx_cms_msg":
                    String schoolId = userInformation.getSchoolId();
                    String userId = userInformation.getUserId();
                    String childId = userInformation.getChildId();
                    String subUserId = userInformation.getSubUserId();
                    if (appLike != null) {
                        if (MainActivity.instance != null) {
                            if (!TextUtils.isEmpty(pushModel.getUrl())) {
                                StringBuilder builder = new StringBuilder(pushModel.getUrl());
                                // The separator depends on an existing query: "page" becomes
                                // "page?schoolId=S&userId=U…", while "page?a=1" becomes
                                // "page?a=1&schoolId=S&userId=U…".
                                if (TextUtils.indexOf(pushModel.getUrl(), "?") > -1) {
                                    builder.append("&schoolId=");
                                } else {
                                    builder.append("?schoolId=");
                                }
                                builder.append(schoolId);
                                builder.append("&userId=");
                                builder.append(userId);
                                builder.append("&childId=");
                                builder.append(childId);
                                builder.append("&token=");
                                builder.append(token);
                                builder.append("&appVersion=");
                                builder.append(AppUtil.getAppInfo(context));
                                // subUserId is appended only when set, so users without one get no
                                // empty parameter.
                                if(!TextUtils.isEmpty(subUserId)){
                                    builder.append("&subUserId=");
                                    builder.append(subUserId);
                                }
                                intent = new Intent(context, MeXueWebActivity.class);
                                intent.putExtra("PARAMETER_URL", builder.toString());
                            } else {
                                intent = new Intent(context, WelComeActivity.class);
                            }
                        } else {
                            intent = new Intent(context, WelComeActivity.class);
                        }
                    } else {
                        intent = new Intent(context, WelComeActivity.class);
                    }
                    intent.putExtra("type", "community_push");
                    break;
            }
        }
        // Every branch that picks a target assigns a new Intent, so reference equality with the
        // received intent means no target was chosen.
        if (intent == intentBr) {
            return;
        }
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP brings an
        // existing instance of the target to the front and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        // Every started target gets ACTION_VIEW and the isStartMain flag, whichever branch built
        // it.
        intent.putExtra("isStartMain", true);
        context.startActivity(intent);
    }
}
