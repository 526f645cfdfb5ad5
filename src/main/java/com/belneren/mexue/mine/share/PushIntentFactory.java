/*
 * Maps a push message's action string to an Intent for the screen it should open, or to null when
 * nothing applies. createIntent walks a chain of fixed action names. Many branches build a
 * MeXueWebActivity intent, either directly or through createWebIntent or createOperaIntent, after
 * appending user identifiers from UserInformation to the pushed URL. The static fields are
 * overwritten on each call and kept between calls. A non-empty action that matches no branch or
 * case yields null, and an empty action reopens the current activity's class.
 */
package com.belneren.mexue.mine.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.main.activity.HomeWorkDetailsActivity;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.meters.activity.MetersActivity;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.redflower.activity.RedFlowerHomeActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.UrlUtil;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.PlaceholderUtil;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.welcome.WelComeActivity;

public class PushIntentFactory {

	/**
	 * These codes are copied into pushType by the notice, homework, announcement and activity
	 * branches.
	 */
	private static final int NOTICE_TYPE = 11;
	private static final int HOMEWORK_TYPE = 12;
	private static final int PUSH_NOTICE_TYPE = 13;
	private static final int ACTIVITY_TYPE = 14;
	/**
	 * Set by only some branches of each createIntent call and kept between calls; the flower
	 * branch stores its running count here instead of a code.
	 */
	private static int pushType;
	/**
	 * Counts flower pushes for the life of the process. It is incremented before the URL checks,
	 * so it grows even when that branch returns null.
	 */
	private static int flowerCount;

	private static SampleApplicationLike application;

	private static UserInformation userInfo;

	public static Intent createIntent(Context context, PushModel pushModel) {
		Intent intent = null;
		String action = pushModel.getAction();
		// Both statics are refreshed on every call; later branches read userInfo for the user type
		// and for the identifiers appended to URLs.
		application = SampleApplicationLike.getInstance();
		userInfo = UserInformation.getInstance();
		// Calling equals on action makes a non-null action a precondition, because a null action
		// throws before any branch is chosen.
		if(!action.equals("") && action.equals("new_inform_msg")){ //通知
			pushType = NOTICE_TYPE;
			intent = new Intent(context, NoticeListActivity.class);
		}else if(action.equals("mx_xi_qu_msg")){ //嗨趣
			intent = new Intent(context, ActivitysSpecialActivity.class);
		}else if(!action.equals("") && action.equals("new_homework_msg")){ //作业
			pushType = HOMEWORK_TYPE;
			intent = new Intent(context, HomeworkNoticeParentActivity.class);
		}else if("new_homework_evaluate_msg".equals(action)){ //老师评价作业
			intent = new Intent(context, HomeWorkDetailsActivity.class);
			intent.putExtra("homeworkId", pushModel.getHomeworkId());
			// Both homework-detail branches pass the same extras: the pushed homeworkId and -1 for
			// parentPosition.
			intent.putExtra("parentPosition", -1);	
		}else if("remind_homework_msg".equals(action)){ //温馨提示作业
			intent = new Intent(context, HomeWorkDetailsActivity.class);
			intent.putExtra("homeworkId", pushModel.getHomeworkId());
			intent.putExtra("parentPosition", -1);
		}else if("new_growth_msg".equals(action)){ //成长记录
			intent  = new Intent(context, RedFlowerHomeActivity.class);
		}else if(!action.equals("") && action.equals("mx_push_notice_msg")){ //公告
			pushType = PUSH_NOTICE_TYPE;
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("type", "push_notice");
		}else if(!action.equals("") && action.equals("mx_push_active_msg")){ //活动
			pushType = ACTIVITY_TYPE;
			intent = new Intent(context, MainActivity.class);
		}else if(!action.equals("") && action.equals("mx_sendflower_msg")){ //发送红花
			flowerCount ++;
			pushType = flowerCount;
			// The URL comes from sendFlowerPushUrl and falls back to myIntegralUrl when that is
			// empty; with neither set, the method returns null at once.
			String sendFlowerPushUrl = SharedPreferenceUtil.getString("sendFlowerPushUrl", "");
			String title = SharedPreferenceUtil.getString("myIntegralText", "");
			
			if (TextUtils.isEmpty(sendFlowerPushUrl)) {
				sendFlowerPushUrl = SharedPreferenceUtil.getString("myIntegralUrl");
			}
			if(TextUtils.isEmpty(sendFlowerPushUrl)){
				return null;
			}
			// A URL with no stored myIntegralText title leaves intent null, and the method then
			// returns that null.
			if (!TextUtils.isEmpty(sendFlowerPushUrl) && !TextUtils.isEmpty(title)) {
				intent = MeXueWebActivity.createIntent(context);
				intent.putExtra("PARAMETER_URL", sendFlowerPushUrl);
				intent.putExtra("PARAMETER_TITLE", title);
			}
		}else if(!action.equals("") && action.equals("mx_send_gold")){ //体力送豆豆
			String redirectUrl = SharedPreferenceUtil.getString("staminaCardUrl");
			// createWebIntent returns null when staminaCardUrl is empty, so this push then opens
			// nothing.
			intent = createWebIntent(context, redirectUrl, "push_mmath");
		}else if(!action.equals("") && action.equals("math_homework")){ //数学作业
			intent = MetersActivity.newIntent(context);
		}else if ("mx_opera_msg".equals(action)){
			intent = createOperaIntent(context, pushModel);
		}else if("mx_birthday_card".equals(action)){ //生日贺卡
			// Only a parent user gets the birthday card; any other user type leaves intent null.
			if(userInfo.getUserType().equals("parent")){
	        	intent = new Intent(context, MainActivity.class);
				intent.putExtra("mx_birthday_card", true);
				intent.putExtra("type", "mx_birthday_card");
			}
		}else if("mx_subscribe_msg".equals(action)){ //订阅号推送
        	intent = new Intent(context, MainActivity.class);
			intent.putExtra("mx_subscribe_msg", true);
			// The album URL is joined with '&' without checking for '?', so a/b?x=1 becomes
			// a/b?x=1&userId=U&childId=C.
			intent.putExtra("albumUrl", pushModel.getAlbumUrl()+"&"+"userId="+userInfo.getUserId()+"&"+"childId="+userInfo.getChildId());
		}else if("remind_fill_in_growth".equals(action)){ //成长填写提醒  	    	
	    	// Non-parent users get no intent. The null check below then skips the type extra, as
	    	// it also does when the fill-in URL is empty.
	    	if(userInfo.getUserType().equals("parent")){
	    		intent = createWebIntent(context,pushModel.getFillInUrl(), action);
	    	}
	    	if (intent != null) {
	    		intent.putExtra("type", "remind_fill_in_growth");
	    	}
	    }else if("remind_fill_in_time".equals(action)){ //时间填写提醒
	    	// The joined URL is never empty, so createWebIntent cannot return null here and the
	    	// putExtra that follows always has an intent.
	    	String url = pushModel.getUrl() + "&" + "userId=" + userInfo.getUserId() + "&" + "childId=" + userInfo.getChildId()
					+ "&" + "termId" + "=" + userInfo.getTermId() 
					+ "&" + "appVersion" + "=" + AppUtil.getVersionName(SampleApplicationLike.mContext) 
					+ "&" + "token" + "=" + userInfo.getToken();
	    	intent = createWebIntent(context, url, action);
	    	intent.putExtra("type", "remind_fill_in_time");
	    } else if("new_activity_msg".equals(action)){
			String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
			String basicurl = pushModel.getWisdomTeamBuiltUrl();
			// Besides the user identifiers, this URL carries schoolId, the version name twice (as
			// appVersion and as version), and the fixed values userType=parent and
			// phoneType=android.
			String url = basicurl + "&" + "userId=" + userInfo.getUserId() + "&" + "childId=" + userInfo.getChildId()
					+ "&" + "termId" + "=" + userInfo.getTermId() + "&" + "appVersion" + "=" + AppUtil.getVersionName(SampleApplicationLike.mContext) +
					"&" + "schoolId" + "=" + userInfo.getSchoolId()
					+ "&" + "token" + "=" + userInfo.getToken() + "&" + "version" + "=" + AppUtil.getVersionName(SampleApplicationLike.mContext)
					+ "&" + "userType" + "=" + "parent" + "&" + "phoneType" + "=" + "android";
			intent = createWebIntent(context,url, action);
			intent.putExtra("type", "new_activity_msg");
		} else if(!TextUtils.isEmpty(action)){ // 用户行为推送
			String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
			switch(action){
		    	case "mx_cms_msg": //跳转cms地址
		    	case "mx_community_msg": //跳转社区页面
		    	case "mx_integral_msg": //跳转积分流水
		    		UserInformation info = UserInformation.getInstance();
		    		String schoolId = info.getSchoolId();
		    		String userId = info.getUserId();
		    		String childId = info.getChildId();
		    		String subUserId=info.getSubUserId();
		    		if (!TextUtils.isEmpty(pushModel.getUrl())) {
			    		StringBuilder sb = new StringBuilder(pushModel.getUrl());
			    		if(TextUtils.indexOf(pushModel.getUrl(),"?")>-1){
			    			sb.append("&").append("schoolId").append("=").append(schoolId);
			    		}else{
			    			sb.append("?").append("schoolId").append("=").append(schoolId);
			    		}	
			    		sb.append("&").append("userId").append("=").append(userId);
			    		sb.append("&").append("childId").append("=").append(childId);
			    		sb.append("&").append("token").append("=").append(token);
			    		sb.append("&").append("appVersion").append("=").append(AppUtil.getVersionName(SampleApplicationLike.mContext));
						// subUserId is appended only when it is non-empty.
						if(!TextUtils.isEmpty(subUserId)){
							sb.append("&").append("subUserId").append("=").append(subUserId);
						}
		    			intent = new Intent(context, MeXueWebActivity.class);
		    			intent.putExtra("PARAMETER_URL", sb.toString());
		    		} else {
		    			// With no URL, the CMS, community and integral pushes fall back to the
		    			// welcome screen and are still tagged community_push.
		    			intent = new Intent(context, WelComeActivity.class);
		    		}
	    			intent.putExtra("type", "community_push");
		    		break;
		    	case "mx_activity_msg":
		    	case "mx_url_msg":  //跳转任意页面
					// An empty URL leaves intent null; otherwise the URL is passed through
					// PlaceholderUtil.replacePlaceholders before it is stored.
					if (!TextUtils.isEmpty(pushModel.getUrl())) {
			    		intent = new Intent(context, MeXueWebActivity.class);
			    		intent.putExtra("PARAMETER_URL", PlaceholderUtil.replacePlaceholders(pushModel.getUrl()));
		    		}
					if (intent != null) {
						intent.putExtra("type", "community_push");
					}
		    		break;
		    	case "mx_start_msg": //不需要跳转，默认为启动app
		    		intent = new Intent(context, MainActivity.class);
		    		intent.putExtra("type", "community_push");
		    		break;
	    	}
		}else{
			// Only an empty action reaches here, and the intent reopens the class of the activity
			// that SampleApplicationLike reports as current.
			Class aClass = SampleApplicationLike.getCurrActivity().getClass();
			intent = new Intent(context, aClass);
			intent.putExtra("type", "community_push");
		}
		return intent;
	}
    /**
     * 根据推送参数创建网页intent
     * @param pushModel
     * @return
     */
    private static Intent createOperaIntent(Context context, PushModel pushModel){
        // This check cannot trigger from createIntent, which has already read pushModel's action.
        if (pushModel == null) {
            return null;
        }
        Intent intent = new Intent(context, MeXueWebActivity.class);
        // The raw param string is appended straight onto the campus base URL with no separator,
        // and StringUtils.appendAppParams then adds the app parameters.
        String operaUrl = UrlUtil.getCampusUrl(context);
        if(!TextUtils.isEmpty(pushModel.getParam())) {
            operaUrl += pushModel.getParam();
        }
        intent.putExtra("PARAMETER_URL", StringUtils.appendAppParams(context, operaUrl));
        return intent;
    }

    /**
     * 创建web webIntent
     */
    private static Intent createWebIntent(Context context, String url, String type) {
        // Returning null for a null or empty URL lets callers treat a missing link as nothing to
        // open.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(context, MeXueWebActivity.class);
        intent.putExtra("PARAMETER_URL", url);
        intent.putExtra("type", type);
        return intent;
    }
}
