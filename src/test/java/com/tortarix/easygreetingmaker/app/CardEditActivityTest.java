package com.tortarix.easygreetingmaker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortarix.easygreetingmaker.app.adapter.TextAdapter;
import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.model.SavedCard;
import com.tortarix.easygreetingmaker.app.ui.CardEditActivity;
import com.tortarix.easygreetingmaker.app.ui.MainActivity;
import com.tortarix.easygreetingmaker.app.ui.TextPickerActivity;
import com.tortarix.easygreetingmaker.app.utils.CardHelper;
import com.tortarix.easygreetingmaker.app.utils.DatabaseHelper;
import com.tortarix.easygreetingmaker.app.view.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardEditActivityTest {

	private DatabaseHelper mDatabaseHelper;
	private Card mCard;

	@Before
	public void firstLaunch() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		mDatabaseHelper = new DatabaseHelper(main);
		mCard = mDatabaseHelper.getCardDao().queryForEq("category", "birthday").get(0);
	}

	private CardEditActivity open(int cardType, int cardId, boolean portrait) {
		Intent intent = new Intent().putExtra(CardEditActivity.EXTRA_CARD_TYPE, cardType)
				.putExtra(CardEditActivity.EXTRA_CARD_ID, cardId)
				.putExtra(CardEditActivity.EXTRA_LAYOUT_TYPE, portrait);
		CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, intent)
				.setup().get();
		draw(cardView(editor));
		return editor;
	}

	private static CardView cardView(Activity editor) {
		return (CardView) editor.findViewById(R.id.cardView);
	}

	private static void draw(CardView cardView) {
		cardView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
		cardView.draw(new Canvas(Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(),
				Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void textPickerListsDistinctTextsAndThePickShowsOnTheCard() {
		CardEditActivity editor = open(CardEditActivity.CARD_TYPE_CARD, mCard.getId(), true);
		shadowOf(editor).clickMenuItem(R.id.action_text);
		Intent pickIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals("birthday", pickIntent.getStringExtra(TextPickerActivity.EXTRA_CATEGORY));

		TextPickerActivity picker = Robolectric.buildActivity(TextPickerActivity.class, pickIntent)
				.setup().get();
		assertEquals(View.VISIBLE, picker.findViewById(R.id.adView).getVisibility());
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		// "Happy Birthday!" is on two birthday cards and shows once.
		assertEquals(2, list.getAdapter().getCount());
		int position = 0;
		View row = list.getAdapter().getView(position, null, list);
		while (((TextView) row).getText().toString().equals(mCard.getText()))
			row = list.getAdapter().getView(++position, null, list);
		String picked = ((TextView) row).getText().toString();
		list.performItemClick(row, position, position);

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(editor).receiveResult(pickIntent, Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		assertEquals(picked, cardView(editor).getCard().getText());

		TextPickerActivity backedOut = Robolectric.buildActivity(TextPickerActivity.class,
				pickIntent).setup().get();
		shadowOf(backedOut).clickMenuItem(android.R.id.home);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());
		assertTrue(backedOut.isFinishing());
		ListView shown = (ListView) backedOut.findViewById(android.R.id.list);
		TextAdapter texts = (TextAdapter) shown.getAdapter();
		texts.addAll(Arrays.asList("Many happy returns"));
		assertEquals(3, shown.getCount());
		texts.removeAt(2);
		assertEquals(2, shown.getCount());
	}

	@Test
	public void clipArtFontAndTextSizeChangeTheCard() {
		CardEditActivity editor = open(CardEditActivity.CARD_TYPE_CARD, mCard.getId(), true);
		CardView cardView = cardView(editor);
		// The cake is 200x150; the next clip art, the flower, is 150x200 and keeps the width.
		shadowOf(editor).clickMenuItem(R.id.action_clip_art);
		draw(cardView);
		assertEquals(150, cardView.getRawClipArtBitmap().getWidth());
		assertEquals(300, cardView.getClipArtWidth());
		assertEquals(400, cardView.getClipArtHeight());

		shadowOf(editor).clickMenuItem(R.id.action_font);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()
				.performItemClick(null, 6, 6);
		assertEquals("roboto-bold", cardView.getFont());
		assertEquals(150, cardView.getRawClipArtBitmap().getWidth());

		int size = cardView.getTextSize();
		shadowOf(editor).clickMenuItem(R.id.action_bigger);
		assertEquals(size + 4, cardView.getTextSize());
		shadowOf(editor).clickMenuItem(R.id.action_smaller);
		shadowOf(editor).clickMenuItem(R.id.action_smaller);
		assertEquals(size - 4, cardView.getTextSize());
	}

	@Test
	public void saveStoresTheCardAndItsPngAndReopeningRestoresIt() {
		CardEditActivity editor = open(CardEditActivity.CARD_TYPE_CARD, mCard.getId(), true);
		CardView cardView = cardView(editor);
		shadowOf(editor).clickMenuItem(R.id.action_clip_art);
		shadowOf(editor).clickMenuItem(R.id.action_bigger);
		cardView.setTextX(33);
		cardView.setClipArtWidth(120);
		draw(cardView);
		shadowOf(editor).clickMenuItem(R.id.action_save);

		List<SavedCard> savedCards = mDatabaseHelper.getSavedCardDao().queryForAll();
		assertEquals(1, savedCards.size());
		SavedCard saved = savedCards.get(0);
		assertEquals(mCard.getId(), saved.getCard().getId());
		assertEquals("flower.png", saved.getClipArtImage().getFileName());
		assertEquals(160, saved.getClipArtHeight());
		File png = new File(editor.getFilesDir(), "card_" + saved.getId() + ".png");
		assertTrue(ShadowToast.getTextOfLatestToast().contains(png.getAbsolutePath()));
		Bitmap bitmap = BitmapFactory.decodeFile(png.getAbsolutePath());
		assertEquals(768, bitmap.getWidth());
		assertEquals(1024, bitmap.getHeight());

		CardView reopened = cardView(open(CardEditActivity.CARD_TYPE_SAVED_CARD, saved.getId(),
				true));
		assertEquals(cardView.getFont(), reopened.getFont());
		assertEquals(cardView.getTextSize(), reopened.getTextSize());
		assertEquals(33, reopened.getTextX());
		assertEquals(cardView.getTextY(), reopened.getTextY());
		assertEquals(cardView.getClipArtX(), reopened.getClipArtX());
		assertEquals(cardView.getClipArtY(), reopened.getClipArtY());
		assertEquals(120, reopened.getClipArtWidth());
		assertEquals(160, reopened.getClipArtHeight());
		assertEquals(150, reopened.getRawClipArtBitmap().getWidth());
	}

	@Test
	public void savingASavedCardUpdatesItsRow() {
		CardEditActivity editor = open(CardEditActivity.CARD_TYPE_CARD, mCard.getId(), true);
		shadowOf(editor).clickMenuItem(R.id.action_save);
		int id = mDatabaseHelper.getSavedCardDao().queryForAll().get(0).getId();

		CardEditActivity reopened = open(CardEditActivity.CARD_TYPE_SAVED_CARD, id, true);
		shadowOf(reopened).clickMenuItem(R.id.action_bigger);
		shadowOf(reopened).clickMenuItem(R.id.action_save);
		List<SavedCard> savedCards = mDatabaseHelper.getSavedCardDao().queryForAll();
		assertEquals(1, savedCards.size());
		assertEquals(cardView(reopened).getTextSize(), savedCards.get(0).getTextSize());
	}

	@Test
	public void exportScalesTheClipArtFromTheViewToTheBitmap() {
		CardView cardView = cardView(open(CardEditActivity.CARD_TYPE_CARD, mCard.getId(), false));
		Bitmap bitmap = new CardHelper(cardView.getContext()).createCardBitmap(cardView, false);
		assertEquals(1024, bitmap.getWidth());
		assertEquals(768, bitmap.getHeight());
		// On the 600x450 view the clip art is 300x225 at (150,45).
		assertTrue(shadowOf(bitmap).getDescription()
				.contains("cake.png scaled to 512 x 384 with filter true at (256,76)"));
	}
}
