package com.belneren.sdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Course reminders: each is an alarm with its own id that wakes the app's alarm receiver
 * (com.belneren.mexue.receiver.AlarmClockReceiver) with the title and message to show; the
 * receiver sets the alarm again one interval later, so it repeats every week.
 */
public class AlarmClockUtils {

    private static final String RECEIVER = "com.belneren.mexue.receiver.AlarmClockReceiver";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Sets the reminder id for a time of day on a weekday (1 Monday ... 7 Sunday; any other
     * value every day), at its next occurrence.
     */
    public static void setAlarm(Context context, int hour, int minute, int id, int week, String msg, String title) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long interval;
        if (week >= 1 && week <= 7) {
            interval = 7 * DAY_MILLIS;
            // Calendar counts Sunday as 1: Monday 1 ... Sunday 7 become 2 ... 7, 1.
            calendar.set(Calendar.DAY_OF_WEEK, week % 7 + 1);
        } else {
            interval = DAY_MILLIS;
        }
        while (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + interval);
        }
        Intent intent = alarmIntent(context, id);
        intent.putExtra("msg", msg);
        intent.putExtra("title", title);
        intent.putExtra("intervalMillis", interval);
        setAlarmTime(context, calendar.getTimeInMillis(), intent);
    }

    /** Sets the alarm of the intent (its "id" extra is the alarm's id) to go off at the given time. */
    public static void setAlarmTime(Context context, long timeInMillis, Intent intent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
    }

    /** Cancels the reminder id. */
    public static void cancelAlarm(Context context, int id) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent(context, id),
                PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private static Intent alarmIntent(Context context, int id) {
        Intent intent = new Intent();
        intent.setClassName(context, RECEIVER);
        intent.putExtra("id", id);
        return intent;
    }
}
