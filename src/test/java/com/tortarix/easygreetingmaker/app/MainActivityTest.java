/*
 * Robolectric tests of the main screen: what the first launch stores, the category list and its
 * icons, the drawer switching the list to saved cards and reminders, and a category tap opening
 * the editor in the chosen orientation. Each test starts a fresh MainActivity and checks results
 * through the DAOs, through row views built by the list adapters, and through Robolectric's
 * records of started activities and shown dialogs. The two helpers build a row straight from an
 * adapter and read a TextView in it by id.
 */
package com.tortarix.easygreetingmaker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortarix.easygreetingmaker.app.adapter.CategoriesAdapter;
import com.tortarix.easygreetingmaker.app.adapter.NavigationItemAdapter;
import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.model.Category;
import com.tortarix.easygreetingmaker.app.model.NavigationItem;
import com.tortarix.easygreetingmaker.app.model.Reminder;
import com.tortarix.easygreetingmaker.app.model.SavedCard;
import com.tortarix.easygreetingmaker.app.ui.CardEditActivity;
import com.tortarix.easygreetingmaker.app.ui.MainActivity;
import com.tortarix.easygreetingmaker.app.utils.DatabaseHelper;
import com.tortarix.easygreetingmaker.app.utils.FileHelper;
import com.tortarix.easygreetingmaker.app.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row on each call, so rows can be read
		// whether or not the ListView has laid any out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		// findViewById gives null for an id that is not in the row, so a wrong id fails here with
		// a NullPointerException.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void firstLaunchFillsDataAndListsCategoriesWithIcons() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		// Starting the activity has already run the first launch, so the flag reads false.
		assertFalse(new PreferenceHelper(activity).isFirstLaunch());
		String downloadDir = new FileHelper(activity).getDownloadDirectory();
		assertTrue(new File(downloadDir, "clipart/cake.png").isFile());
		assertTrue(new File(downloadDir, "bg/love_landscape.png").isFile());
		// All eight bundled cards are stored.
		assertEquals(8, new DatabaseHelper(activity).getCardDao().countOf());

		ListView list = (ListView) activity.findViewById(R.id.listView);
		Map<String, Integer> icons = new HashMap<String, Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			ImageView icon = (ImageView) row.findViewById(R.id.imageViewIcon);
			// Icons are keyed by the shown label, so row order does not matter, and each icon is
			// compared by the drawable resource it was made from.
			icons.put(text(row, R.id.textViewCategory),
					shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		Map<String, Integer> expected = new HashMap<String, Integer>();
		expected.put("Birthday", R.drawable.ic_birthday);
		expected.put("Love", R.drawable.ic_love);
		expected.put("Thanks", R.drawable.ic_thanks);
		// Three entries means the eight cards fall into three categories with one row each.
		assertEquals(expected, icons);

		// Rows added to a shown list reach it.
		CategoriesAdapter categories = (CategoriesAdapter) list.getAdapter();
		// The added row raises the count from 3 to 4, and removeAt(3) takes that same last row off
		// again.
		categories.addAll(Arrays.asList(new Category("love")));
		assertEquals(4, list.getCount());
		categories.removeAt(3);
		assertEquals(3, list.getCount());
		ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
		NavigationItemAdapter items = (NavigationItemAdapter) drawer.getAdapter();
		// The drawer's count is read first, so the check holds however many items the drawer
		// starts with.
		int count = drawer.getCount();
		items.addAll(Arrays.asList(new NavigationItem("Cards", R.drawable.ic_category)));
		assertEquals(count + 1, drawer.getCount());
		items.removeAt(count);
		assertEquals(count, drawer.getCount());

		// A second launch adds nothing.
		Robolectric.setupActivity(MainActivity.class);
		// Still eight, so the second launch stored no cards again.
		assertEquals(8, new DatabaseHelper(activity).getCardDao().countOf());
	}

	@Test
	public void drawerSwitchesToSavedCardsAndReminders() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		DatabaseHelper db = new DatabaseHelper(activity);
		Card card = db.getCardDao().queryForEq("category", "love").get(0);
		// The saved card and the reminder are written straight through the DAOs before any drawer
		// click, so the lists shown next read them from the database.
		db.getSavedCardDao().create(new SavedCard(card, "Kept text", true, "roboto", 20, 1, 2,
				3, 4, 50, 50, card.getClipArtImage()));
		db.getReminderDao().create(new Reminder(card, "Call her", new Date(0), false));

		ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
		// Drawer row 1 is the saved cards item; row 2, clicked below, lists reminders.
		assertEquals("Saved cards", text(row(drawer, 1), R.id.textViewTitle));
		ListView list = (ListView) activity.findViewById(R.id.listView);

		// performItemClick takes the row view, its position and its id, here all for row 1.
		drawer.performItemClick(row(drawer, 1), 1, 1);
		assertEquals(1, list.getAdapter().getCount());
		// The saved card's row shows the name "Love Card" along with the text it was stored with.
		assertEquals("Love Card", text(row(list, 0), R.id.textViewName));
		assertEquals("Kept text", text(row(list, 0), R.id.textViewText));

		drawer.performItemClick(row(drawer, 2), 2, 2);
		assertEquals(1, list.getAdapter().getCount());
		// Only the end is checked: the reminder text follows a date in parentheses, and how time
		// zero prints as a date depends on the time zone the test runs in.
		assertTrue(text(row(list, 0), R.id.textViewText).endsWith(") Call her"));
		list.performItemClick(row(list, 0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CardEditActivity.CARD_TYPE_REMINDER,
				intent.getIntExtra(CardEditActivity.EXTRA_CARD_TYPE, 0));
		// The default is true, so this passing shows the extra is present and false, the value the
		// reminder was stored with.
		assertFalse(intent.getBooleanExtra(CardEditActivity.EXTRA_LAYOUT_TYPE, true));
	}

	@Test
	public void categoryOpensEditorWithItsCardInChosenOrientation() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// The Thanks row is found by its label rather than by an assumed position.
		int position = 0;
		while (!text(row(list, position), R.id.textViewCategory).equals("Thanks"))
			position++;

		// The tap shows an AlertDialog of choices; item 1 is the one that gives the landscape
		// layout checked at the end.
		list.performItemClick(row(list, position), position, position);
		android.support.v7.app.AlertDialog dialog =
				(android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, 1, 1);
		// Idling the main looper runs the work the choice posts, so the started intent is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CardEditActivity.class.getName(), intent.getComponent().getClassName());
		CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, intent)
				.setup().get();
		com.tortarix.easygreetingmaker.app.view.CardView cardView =
				(com.tortarix.easygreetingmaker.app.view.CardView) editor.findViewById(R.id.cardView);
		// The stored category is lower case, unlike the row label "Thanks".
		assertEquals("thanks", cardView.getCard().getCategory());
		// Landscape: 4:3.
		assertTrue(cardView.getMeasuredWidth() > 0);
		// With a width of 800 the height must be 600; the check for a positive width keeps 0 ==
		// 0*3/4 from passing.
		assertEquals(cardView.getMeasuredWidth() * 3 / 4, cardView.getMeasuredHeight());
	}
}
