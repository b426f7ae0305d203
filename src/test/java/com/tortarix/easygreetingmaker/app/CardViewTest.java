/*
 * Robolectric tests of how CardView sizes itself and how touches move and resize the text and clip
 * art of a stored birthday card. Before each test, starting MainActivity fills the card table, the
 * first birthday card is opened in CardEditActivity by id, and that editor's CardView is kept. The
 * helpers measure and lay out the view, draw it onto an off-screen bitmap and feed it synthetic
 * touch events, with a draw after each move and lift, so positions are read only once drawing has
 * run.
 */
package com.tortarix.easygreetingmaker.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.ui.CardEditActivity;
import com.tortarix.easygreetingmaker.app.ui.MainActivity;
import com.tortarix.easygreetingmaker.app.utils.DatabaseHelper;
import com.tortarix.easygreetingmaker.app.view.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardViewTest {

	private CardView mCardView;
	private Card mCard;

	@Before
	public void openBirthdayCard() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Relies on the launch above having stored the bundled cards; with no birthday row, get(0)
		// throws IndexOutOfBoundsException.
		mCard = new DatabaseHelper(main).getCardDao().queryForEq("category", "birthday").get(0);
		Intent intent = new Intent(main, CardEditActivity.class)
				.putExtra(CardEditActivity.EXTRA_CARD_TYPE, CardEditActivity.CARD_TYPE_CARD)
				.putExtra(CardEditActivity.EXTRA_CARD_ID, mCard.getId())
				.putExtra(CardEditActivity.EXTRA_LAYOUT_TYPE, true);
		// setup() takes the activity through create, start and resume, so the layout holding the
		// CardView is inflated before it is looked up.
		CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, intent)
				.setup().get();
		mCardView = (CardView) editor.findViewById(R.id.cardView);
	}

	private void layOutAndDraw(int width, int height) {
		mCardView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		// The view may measure smaller than asked in order to keep its aspect, so layout uses the
		// measured size rather than width and height.
		mCardView.layout(0, 0, mCardView.getMeasuredWidth(), mCardView.getMeasuredHeight());
		draw();
	}

	private void draw() {
		// Bitmap.createBitmap rejects a zero width or height, so this needs a view that has been
		// laid out first.
		mCardView.draw(new Canvas(Bitmap.createBitmap(mCardView.getWidth(),
				mCardView.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and onTouchEvent is called directly,
		// skipping the view tree's dispatch.
		mCardView.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void drag(float fromX, float fromY, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, fromX + dx, fromY + dy);
		// Drawing between move and lift follows the order a screen gives; the second test checks
		// that drawing neither loses nor repeats a move.
		draw();
		touch(MotionEvent.ACTION_UP, fromX + dx, fromY + dy);
		draw();
	}

	@Test
	public void keepsThreeToFourInPortraitAndFourToThreeInLandscape() {
		// For 600x700 in portrait, a width of 600 would need a height of 800, so height 700 limits
		// and the width becomes 700*3/4 = 525.
		mCardView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		assertEquals(525, mCardView.getMeasuredWidth());
		assertEquals(700, mCardView.getMeasuredHeight());
		// With 1000 of height, the width of 600 limits instead, giving a height of 600*4/3 = 800.
		mCardView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		assertEquals(800, mCardView.getMeasuredHeight());

		// Passing false as the second argument switches the same card to 4:3, as the measures
		// below show.
		mCardView.setCard(mCard, false, true);
		// Now a width of 600 gives a height of 600*3/4 = 450.
		mCardView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		assertEquals(450, mCardView.getMeasuredHeight());
		// For 1000x600 the height limits, so the width is 600*4/3 = 800.
		mCardView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		assertEquals(800, mCardView.getMeasuredWidth());
	}

	@Test
	public void placesAndDragsTextAndClipArtAndResizesByHandle() {
		// 600x800 is exactly 3:4, so the view fills it and the percentages below are of 600 and
		// 800.
		layOutAndDraw(600, 800);
		// The bundled cake is 200x150, at 50% of the width, centred at (50%, 35%).
		assertEquals(300, mCardView.getClipArtWidth());
		// 225 is 300 scaled by 150/200; the top is 35% of 800, which is 280, less half of 225,
		// which is 112 once the half pixel is dropped.
		assertEquals(225, mCardView.getClipArtHeight());
		assertEquals(150, mCardView.getClipArtX());
		assertEquals(280 - 112, mCardView.getClipArtY());
		// The text position is read rather than fixed, so the checks below are offsets from
		// wherever the card places it.
		int textX = mCardView.getTextX(), textY = mCardView.getTextY();

		// The finger lands 10 and 5 inside the text's origin, yet the text moves by the drag's 30
		// and -20 rather than jumping to the finger.
		drag(textX + 10, textY + 5, 30, -20);
		assertEquals(textX + 30, mCardView.getTextX());
		assertEquals(textY - 20, mCardView.getTextY());
		assertEquals(150, mCardView.getClipArtX());

		// Two moves before one draw both count, and a redraw while the finger rests adds nothing.
		touch(MotionEvent.ACTION_DOWN, textX + 40, textY + 5);
		touch(MotionEvent.ACTION_MOVE, textX + 50, textY + 5);
		touch(MotionEvent.ACTION_MOVE, textX + 70, textY + 5);
		draw();
		draw();
		touch(MotionEvent.ACTION_UP, textX + 70, textY + 5);
		// The first drag's 30 plus the two moves' 10 and 20 makes 60.
		assertEquals(textX + 60, mCardView.getTextX());

		// (200,200) lies within the clip art's 150..450 by 168..393, so the clip art moves to
		// 150-50 and 168+40.
		drag(200, 200, -50, 40);
		assertEquals(100, mCardView.getClipArtX());
		assertEquals(208, mCardView.getClipArtY());
		assertEquals(textX + 60, mCardView.getTextX());

		// The handle is the clip art's bottom-right corner; width follows the drag, height the
		// image's aspect.
		drag(100 + 300 - 5, 208 + 225 - 5, 100, 0);
		// The touch is 5 in from the corner at (400,433); moving 100 right makes the width 400 and
		// the height 400*150/200 = 300, while x stays 100, so the box grows from its top-left.
		assertEquals(400, mCardView.getClipArtWidth());
		assertEquals(300, mCardView.getClipArtHeight());
		assertEquals(100, mCardView.getClipArtX());

		// A touch on nothing moves nothing.
		drag(5, 790, 50, -50);
		// (5,790) lies outside the clip art, which now spans 100..500 by 208..508.
		assertEquals(100, mCardView.getClipArtX());
		assertEquals(textX + 60, mCardView.getTextX());
	}
}
