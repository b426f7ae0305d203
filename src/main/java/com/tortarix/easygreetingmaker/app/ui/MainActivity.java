package com.tortarix.easygreetingmaker.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tortarix.easygreetingmaker.app.R;
import com.tortarix.easygreetingmaker.app.adapter.CategoriesAdapter;
import com.tortarix.easygreetingmaker.app.adapter.NavigationItemAdapter;
import com.tortarix.easygreetingmaker.app.adapter.ReminderAdapter;
import com.tortarix.easygreetingmaker.app.adapter.SavedCardAdapter;
import com.tortarix.easygreetingmaker.app.model.BackgroundImage;
import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.model.Category;
import com.tortarix.easygreetingmaker.app.model.ClipArtImage;
import com.tortarix.easygreetingmaker.app.model.NavigationItem;
import com.tortarix.easygreetingmaker.app.model.Reminder;
import com.tortarix.easygreetingmaker.app.model.SavedCard;
import com.tortarix.easygreetingmaker.app.utils.DatabaseHelper;
import com.tortarix.easygreetingmaker.app.utils.FileHelper;
import com.tortarix.easygreetingmaker.app.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher. Its drawer switches the list between the card categories, the saved cards and the
 * reminders; a row opens its card in CardEditActivity. The first launch fills the database and the
 * download directory with the bundled cards.
 */
public class MainActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	// The drawer's rows, in this order.
	static final int SECTION_CATEGORIES = 0;
	static final int SECTION_SAVED_CARDS = 1;
	static final int SECTION_REMINDERS = 2;

	@InjectView(R.id.drawerLayout)
	DrawerLayout drawerLayout;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.drawerList)
	ListView drawerList;

	private ActionBarDrawerToggle mDrawerToggle;
	private DatabaseHelper mDatabaseHelper;
	private int mSection = SECTION_CATEGORIES;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);

		mDatabaseHelper = new DatabaseHelper(this);
		PreferenceHelper preferenceHelper = new PreferenceHelper(this);
		if (preferenceHelper.isFirstLaunch()) {
			try {
				fillBundledCards();
				preferenceHelper.setIsFirstLaunch(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		List<NavigationItem> navigationItems = new ArrayList<NavigationItem>();
		navigationItems.add(new NavigationItem(getString(R.string.nav_categories),
				R.drawable.ic_nav_categories));
		navigationItems.add(new NavigationItem(getString(R.string.nav_saved_cards),
				R.drawable.ic_nav_saved_cards));
		navigationItems.add(new NavigationItem(getString(R.string.nav_reminders),
				R.drawable.ic_nav_reminders));
		drawerList.setAdapter(new NavigationItemAdapter(this, R.layout.navigation_list_item,
				navigationItems));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				mSection = position;
				drawerLayout.closeDrawers();
				showSection();
			}
		});

		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open,
				R.string.drawer_close);
		drawerLayout.addDrawerListener(mDrawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again, so that cards saved and reminders set in the editor show.
		showSection();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	private void showSection() {
		switch (mSection) {
		case SECTION_SAVED_CARDS:
			listView.setAdapter(new SavedCardAdapter(this, R.layout.card_list_item,
					mDatabaseHelper.getSavedCardDao().queryForAll()));
			break;
		case SECTION_REMINDERS:
			listView.setAdapter(new ReminderAdapter(this, R.layout.card_list_item,
					mDatabaseHelper.getReminderDao().queryForAll()));
			break;
		default:
			List<Category> categories = new ArrayList<Category>();
			try {
				for (Card card : mDatabaseHelper.getCardDao().queryBuilder().distinct()
						.selectColumns("category").query()) {
					categories.add(new Category(card.getCategory()));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			listView.setAdapter(new CategoriesAdapter(this, R.layout.category_list_item,
					categories));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Object item = adapterView.getItemAtPosition(position);
		switch (mSection) {
		case SECTION_SAVED_CARDS:
			SavedCard savedCard = (SavedCard) item;
			openCard(CardEditActivity.CARD_TYPE_SAVED_CARD, savedCard.getId(),
					savedCard.isPortrait());
			break;
		case SECTION_REMINDERS:
			Reminder reminder = (Reminder) item;
			openCard(CardEditActivity.CARD_TYPE_REMINDER, reminder.getId(),
					reminder.isPortrait());
			break;
		default:
			final Category category = (Category) item;
			new AlertDialog.Builder(this).setTitle(R.string.choose_orientation)
					.setItems(R.array.orientations, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Card card = mDatabaseHelper.getCardDao()
									.queryForEq("category", category.getKey()).get(0);
							// The first item is portrait.
							openCard(CardEditActivity.CARD_TYPE_CARD, card.getId(), which == 0);
						}
					}).show();
			break;
		}
	}

	private void openCard(int cardType, int cardId, boolean portrait) {
		Intent intent = new Intent(this, CardEditActivity.class);
		intent.putExtra(CardEditActivity.EXTRA_CARD_TYPE, cardType);
		intent.putExtra(CardEditActivity.EXTRA_CARD_ID, cardId);
		intent.putExtra(CardEditActivity.EXTRA_LAYOUT_TYPE, portrait);
		startActivity(intent);
	}

	/**
	 * Copies the bundled images into the download directory and stores a row for each, then a card
	 * for each line of cards.txt, whose fields are named in its first line.
	 */
	private void fillBundledCards() throws IOException {
		Map<String, ClipArtImage> clipArtImages = new HashMap<String, ClipArtImage>();
		for (String fileName : copyAssets("clipart")) {
			ClipArtImage clipArtImage = new ClipArtImage(fileName);
			mDatabaseHelper.getClipArtImageDao().create(clipArtImage);
			clipArtImages.put(fileName, clipArtImage);
		}
		Map<String, BackgroundImage> backgroundImages = new HashMap<String, BackgroundImage>();
		for (String fileName : copyAssets("bg")) {
			BackgroundImage backgroundImage = new BackgroundImage(fileName);
			mDatabaseHelper.getBackgroundImageDao().create(backgroundImage);
			backgroundImages.put(fileName, backgroundImage);
		}

		RuntimeExceptionDao<Card, Integer> cardDao = mDatabaseHelper.getCardDao();
		BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(
				"cards.txt"), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.startsWith("#"))
				continue;
			String[] fields = line.split("\\|");
			cardDao.create(new Card(fields[0], fields[1], fields[2], fields[3],
					Integer.parseInt(fields[4]), Integer.parseInt(fields[5]),
					Integer.parseInt(fields[6]), Integer.parseInt(fields[7]),
					Integer.parseInt(fields[8]), Integer.parseInt(fields[9]),
					clipArtImages.get(fields[10]), backgroundImages.get(fields[11]),
					backgroundImages.get(fields[12])));
		}
		reader.close();
	}

	private String[] copyAssets(String folder) throws IOException {
		File directory = new File(new FileHelper(this).getDownloadDirectory(), folder);
		directory.mkdirs();
		String[] fileNames = getAssets().list(folder);
		byte[] buffer = new byte[8192];
		for (String fileName : fileNames) {
			InputStream in = getAssets().open(folder + "/" + fileName);
			OutputStream out = new FileOutputStream(new File(directory, fileName));
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			out.close();
		}
		return fileNames;
	}
}
