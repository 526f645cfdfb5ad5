/*
 * Receives alarm broadcasts, optionally reschedules the same alarm for the next interval, and
 * posts a notification with a custom sound. Tapping the notification opens the schedule screen, or
 * the welcome screen when MainActivity.instance is null. Title, message and id come from intent
 * extras. The id serves both as the notification id and as the pending intent request code.
 */
package com.belneren.mexue.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.schedule.ScheduleActivity;
import com.belneren.mexue.activity.welcome.WelCome;
import com.belneren.mexue.main.MainActivity;
import com.belneren.sdk.utils.AlarmClockUtils;

public class AlarmClockReceiver extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The received intent is handed on for rescheduling before the notification is built.
		setAlarmRepeatBYSDK(context, intent);

		String msg = intent.getStringExtra("msg");
		String title = intent.getStringExtra("title");
		// A missing id falls back to 0, so such alarms share one notification slot and replace
		// each other.
		int id = intent.getIntExtra("id", 0);

		AlarmClock(context, title, msg, id);

	}

	private void AlarmClock(Context context, String title, String msg, int id) {
		Intent intent = new Intent();
		Uri mediaUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.applause_cheer);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(context, ScheduleActivity.class);
		intent.putExtra("from", "alarm");

		// The target depends on whether MainActivity.instance is set: ScheduleActivity if it is,
		// otherwise WelCome.
		if (MainActivity.instance != null) {
			intent.setClass(context, ScheduleActivity.class);
		} else {
			intent.setClass(context, WelCome.class);
		}

		intent.putExtra("type", "schedule_alarm");
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id, so a tap
		// delivers the newest extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.app_icon).setContentText(msg).setContentTitle(title).setAutoCancel(true).setSound(mediaUri)
				.setContentIntent(pendingIntent).setWhen(System.currentTimeMillis());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null)
			manager.notify(id, builder.build());
	}

	/**
	 * 利用SDK ALARM 作为Repeat 才需要使用这段代码，默认情况下是不用的。
	 */
	private void setAlarmRepeatBYSDK(Context context, Intent intent) {
		// A zero or missing interval means no repeat. Otherwise the next alarm is set at now plus
		// the interval; for example, 86400000 ms gives the same time the next day.
		long intervalMillis = intent.getLongExtra("intervalMillis", 0);
		if (intervalMillis != 0) {
			AlarmClockUtils.setAlarmTime(context, System.currentTimeMillis() + intervalMillis, intent);
		}
	}

}
