/*
 * Robolectric tests of reminders from end to end: the editor's remind action storing a reminder
 * and setting its alarm, ReminderReceiver turning an alarm into a notification, and BootReceiver
 * setting alarms again after a restart. Before each test, starting MainActivity fills the card
 * table, and the first love card is kept. Reminders are stored through the reminder DAO, and the
 * receivers are called directly with hand-built intents whose ReminderReceiver.EXTRA_REMINDER_ID
 * names the stored reminder, the same extra the scheduled alarm carries.
 */
package com.tortarix.easygreetingmaker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.model.Reminder;
import com.tortarix.easygreetingmaker.app.ui.CardEditActivity;
import com.tortarix.easygreetingmaker.app.ui.MainActivity;
import com.tortarix.easygreetingmaker.app.utils.BootReceiver;
import com.tortarix.easygreetingmaker.app.utils.DatabaseHelper;
import com.tortarix.easygreetingmaker.app.utils.ReminderReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	private MainActivity mMain;
	private DatabaseHelper mDatabaseHelper;
	private Card mCard;

	@Before
	public void firstLaunch() {
		mMain = Robolectric.setupActivity(MainActivity.class);
		mDatabaseHelper = new DatabaseHelper(mMain);
		mCard = mDatabaseHelper.getCardDao().queryForEq("category", "love").get(0);
	}

	private ShadowAlarmManager alarms() {
		// The shadow records every alarm set on the activity's AlarmManager.
		return shadowOf((AlarmManager) mMain.getSystemService(Context.ALARM_SERVICE));
	}

	private static int reminderId(ShadowAlarmManager.ScheduledAlarm alarm) {
		// The alarm's PendingIntent keeps the intent it wraps; a missing extra reads as 0.
		return shadowOf(alarm.operation).getSavedIntent()
				.getIntExtra(ReminderReceiver.EXTRA_REMINDER_ID, 0);
	}

	@Test
	public void settingAReminderStoresItAndSchedulesItsAlarm() {
		// The layout extra is false, which the stored reminder keeps as not portrait.
		Intent intent = new Intent().putExtra(CardEditActivity.EXTRA_CARD_TYPE, 1)
				.putExtra(CardEditActivity.EXTRA_CARD_ID, mCard.getId())
				.putExtra(CardEditActivity.EXTRA_LAYOUT_TYPE, false);
		CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, intent)
				.setup().get();
		shadowOf(editor).clickMenuItem(R.id.action_remind);
		// The remind action shows a DatePickerDialog, taken here as the latest dialog.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months start at 0, so MARCH is the third month, printed as 03 below.
		dialog.updateDate(2031, Calendar.MARCH, 7);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the positive button posts, so the reminder is stored
		// and the alarm set before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		List<Reminder> reminders = mDatabaseHelper.getReminderDao().queryForAll();
		assertEquals(1, reminders.size());
		Reminder reminder = reminders.get(0);
		// The reminder takes the card's own text.
		assertEquals(mCard.getText(), reminder.getText());
		assertFalse(reminder.isPortrait());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The alarm fires at the stored date and time in epoch milliseconds and carries the
		// reminder's id in its intent.
		assertEquals(reminder.getDateTime().getTime(), alarm.triggerAtTime);
		assertEquals(reminder.getId(), reminderId(alarm));

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView drawer = (ListView) main.findViewById(R.id.drawerList);
		// A fresh main screen reads the reminder from the database; drawer position 2 switches the
		// list to reminders.
		drawer.performItemClick(null, 2, 2);
		ListView list = (ListView) main.findViewById(R.id.listView);
		TextView text = (TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.textViewText);
		// The date prints month first inside parentheses, so 7 March 2031 becomes 03-07-2031.
		assertEquals("(03-07-2031) " + mCard.getText(), text.getText().toString());
	}

	@Test
	public void alarmPostsANotificationOpeningTheCardAboveTheMainScreen() {
		Reminder reminder = new Reminder(mCard, "Dinner at eight", new Date(), true);
		mDatabaseHelper.getReminderDao().create(reminder);
		NotificationManager notificationManager =
				(NotificationManager) mMain.getSystemService(Context.NOTIFICATION_SERVICE);

		// One more than the stored id names no reminder, so nothing is posted.
		new ReminderReceiver().onReceive(mMain, new Intent()
				.putExtra(ReminderReceiver.EXTRA_REMINDER_ID, reminder.getId() + 1));
		assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());

		new ReminderReceiver().onReceive(mMain, new Intent()
				.putExtra(ReminderReceiver.EXTRA_REMINDER_ID, reminder.getId()));
		// The notification is posted under the reminder's id as its notification id.
		Notification notification = shadowOf(notificationManager).getNotification(reminder.getId());
		// The title is the card's category label and the body is the reminder's own text, not the
		// card's.
		assertEquals("Love", shadowOf(notification).getContentTitle());
		assertEquals("Dinner at eight", shadowOf(notification).getContentText());

		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		// The PendingIntent holds two intents, so opening it puts MainActivity under the editor
		// and Back leads to the main screen.
		assertEquals(2, intents.length);
		assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
		assertEquals(CardEditActivity.class.getName(), intents[1].getComponent().getClassName());
		assertEquals(3, intents[1].getIntExtra(CardEditActivity.EXTRA_CARD_TYPE, 0));
		// The id extra carries the reminder's id, not the card's.
		assertEquals(reminder.getId(), intents[1].getIntExtra(CardEditActivity.EXTRA_CARD_ID, 0));

		// A second reminder's notification leaves the first one opening its own card.
		Reminder second = new Reminder(mCard, "Call Sam", new Date(), true);
		mDatabaseHelper.getReminderDao().create(second);
		new ReminderReceiver().onReceive(mMain, new Intent()
				.putExtra(ReminderReceiver.EXTRA_REMINDER_ID, second.getId()));
		assertEquals(reminder.getId(), shadowOf(notification.contentIntent).getSavedIntents()[1]
				.getIntExtra(CardEditActivity.EXTRA_CARD_ID, 0));

		// The editor opened by that intent shows the reminder's text, so it loads the reminder by
		// that id.
		CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, intents[1])
				.setup().get();
		assertEquals("Dinner at eight", ((com.tortarix.easygreetingmaker.app.view.CardView)
				editor.findViewById(R.id.cardView)).getCard().getText());
	}

	@Test
	public void bootSetsAlarmsAgainForFutureRemindersOnly() {
		long now = System.currentTimeMillis();
		// One minute before now; the second reminder is one hour after.
		mDatabaseHelper.getReminderDao().create(new Reminder(mCard, "Past", new Date(now - 60000),
				true));
		Reminder future = new Reminder(mCard, "Future", new Date(now + 3600000), true);
		mDatabaseHelper.getReminderDao().create(future);

		// The receiver is called directly with the boot action, as the system would send it after
		// a restart.
		new BootReceiver().onReceive(mMain, new Intent(Intent.ACTION_BOOT_COMPLETED));

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		// Only one alarm is set; the past reminder gets none.
		assertEquals(1, scheduled.size());
		assertEquals(future.getDateTime().getTime(), scheduled.get(0).triggerAtTime);
		assertEquals(future.getId(), reminderId(scheduled.get(0)));
	}
}
