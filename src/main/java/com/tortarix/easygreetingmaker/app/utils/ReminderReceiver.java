/*
 * Posts a notification when a reminder alarm fires. It loads the reminder named by the intent's id
 * and titles the notification with its card's category name and the reminder text. A tap opens
 * CardEditActivity on that reminder with a back stack, and nothing is posted when no reminder has
 * the id.
 */
package com.tortarix.easygreetingmaker.app.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tortarix.easygreetingmaker.app.R;
import com.tortarix.easygreetingmaker.app.model.Category;
import com.tortarix.easygreetingmaker.app.model.Reminder;
import com.tortarix.easygreetingmaker.app.ui.CardEditActivity;

public class ReminderReceiver extends BroadcastReceiver {

	/**
	 * BootReceiver puts the reminder id under this key when it schedules the alarm.
	 */
	public static final String EXTRA_REMINDER_ID = "reminder_id";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		NotificationCompat.Builder builder;
		
		DatabaseHelper db = new DatabaseHelper(context);
		RuntimeExceptionDao<Reminder, Integer> reminderDao = db
				.getReminderDao();

		// A missing extra falls back to id 0.
		Reminder reminder = reminderDao.queryForId(intent.getIntExtra(EXTRA_REMINDER_ID, 0));
		
		if (reminder != null)
		{
			builder  =
			        new NotificationCompat.Builder(context)
			        .setSmallIcon(R.drawable.ic_notification)
			        .setContentTitle(new Category(reminder.getCard().getCategory()).getName())
			        .setContentText(reminder.getText())
			        .setAutoCancel(true);
			
			// The editor receives the reminder card type, the reminder id and its portrait flag as
			// extras.
			Intent resultIntent = new Intent(context, CardEditActivity.class);
			resultIntent.putExtra("card_type", CardEditActivity.CARD_TYPE_REMINDER);
			resultIntent.putExtra("card_id", reminder.getId());
			resultIntent.putExtra("layout_type", reminder.isPortrait());
			
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// The parents that the manifest declares for the editor, MainActivity, go beneath it,
			// so Back from the opened card returns to MainActivity instead of leaving the app.
			stackBuilder.addParentStack(CardEditActivity.class);
			
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent resultPendingIntent =
			        stackBuilder.getPendingIntent(
			            reminder.getId(),
			            PendingIntent.FLAG_UPDATE_CURRENT
			        );
			builder.setContentIntent(resultPendingIntent);
			NotificationManager notificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// Using the reminder id as the notification id makes a repeated alarm for the same
			// reminder replace its earlier notification.
			notificationManager.notify(reminder.getId(), builder.build());
		}
		db.close();
	}

}
