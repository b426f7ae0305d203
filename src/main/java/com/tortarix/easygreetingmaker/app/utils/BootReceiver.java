/*
 * Re-registers reminder alarms when this receiver fires. It loads every reminder whose dateTime is
 * later than now and, for each one that has a date, sets a wake-up alarm that broadcasts to
 * ReminderReceiver with the reminder id.
 */
package com.tortarix.easygreetingmaker.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tortarix.easygreetingmaker.app.model.Reminder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		DatabaseHelper db = new DatabaseHelper(context);
		RuntimeExceptionDao<Reminder, Integer> reminderDao = db
				.getReminderDao();

		try {
			// Reminders at or before the current time are left out, so no alarm is set for them.
			List<Reminder> reminders = reminderDao.queryBuilder().where()
					.gt("dateTime", Calendar.getInstance().getTime()).query();
			for (Reminder reminder : reminders) {
				if (reminder.getDateTime() == null)
					continue;

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(reminder.getDateTime());

				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent reminderIntent = new Intent(context,
						ReminderReceiver.class);
				reminderIntent.putExtra(ReminderReceiver.EXTRA_REMINDER_ID,
						reminder.getId());

				// The reminder id is the request code, so each reminder gets its own
				// PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of one already
				// registered for the same id.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, reminder.getId(), reminderIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager
						.set(AlarmManager.RTC_WAKEUP,
								calendar.getTimeInMillis(), pendingIntent);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		db.close();
	}
}
