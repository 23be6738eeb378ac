/*
 * Alarm receiver that posts a schedule reminder. The notification's title is the title extra, and
 * its text is the formatted start time followed by the location extra.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日程提醒：MyApplication.addReminder 设的闹钟到时，通知栏显示日程的标题、开始时间和地点。
 */
public class ReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Notification channels exist from API 26. Creating a channel with an existing id does not
		// add a second one, so this can run on every alarm.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("calendar", "日程提醒",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("calendar");
		}
		// A missing startTime extra defaults to 0, which formats as the epoch in the device time
		// zone.
		String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(intent.getLongExtra("startTime", 0)));
		builder.setSmallIcon(R.drawable.icon).setContentTitle(intent.getStringExtra("title"))
				.setContentText(start + " " + intent.getStringExtra("location")).setAutoCancel(true);
		// The notification id is the hash of the intent's data string. Alarms with the same data
		// replace one notification, while different data gets separate entries. The intent must
		// carry data.
		manager.notify(intent.getDataString().hashCode(), builder.build());
	}
}
