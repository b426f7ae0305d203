package com.tortarix.easygreetingmaker.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.view.CardView;

/**
 * Renders a card into an off-screen bitmap at export resolution.
 */
public class CardHelper {

	private final Context mContext;

	public CardHelper(Context context) {
		mContext = context;
	}

	public Bitmap createCardBitmap(CardView cardView, boolean isPortrait) {
		// The size is fixed at 768x1024 for portrait and swapped for landscape.
		int width = 768, height = 1024;

		if (!isPortrait) {
			width = 1024;
			height = 768;
		}

		return createCardBitmap(cardView, width, height);
	}

	/**
	 * Positions and sizes read from cardView are in on-screen pixels and are scaled by
	 * width/cardWidth and height/cardHeight. cardView must report a non-zero card width and
	 * height, or these integer divisions throw.
	 */
	public Bitmap createCardBitmap(CardView cardView, int width, int height) {

		// Create new bitmap and canvas
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);

		// Get the card to be edited from given view
		Card card = cardView.getCard();

		// Initial text paint
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// The stored color is hex digits without the '#'. An empty or null value falls back to
		// black.
		textPaint
				.setColor(!TextUtils.isEmpty(card.getTextColor()) ? Color
						.parseColor("#" + card.getTextColor()) : Color.BLACK);
		textPaint.setTextSize(12.0f);

		// Set proper font as saved
		FontHelper fontHelper = new FontHelper(mContext);

		textPaint.setTypeface(fontHelper.getTypeface(card.getFont()));

		Rect textBounds = new Rect();

		// Get current clip art and background
		Bitmap clipArtBitmap = cardView.getRawClipArtBitmap();
		Bitmap backgroundBitmap = cardView.getBackgroundBitmap();

		// scale background for new resolution
		backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, width,
				height, false);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);

		// Applying clip art changes
		// Scale clip art with respect to new resolution
		int w = cardView.getClipArtWidth(); // Drawable width
		int h = cardView.getClipArtHeight(); // Drawable height
		// Multiplying before dividing keeps integer precision. For example, 200px of clip art on a
		// 384px-wide view exported at 768 becomes 400px.
		w = w * width / cardView.getCardWidth(); // Destination width
		h = h * height / cardView.getCardHeight(); // Destination height
		clipArtBitmap = Bitmap.createScaledBitmap(clipArtBitmap, w, h, true);
		
		
		// Calculate relative position of clip art
		int x = cardView.getClipArtX(); // Starting X pos
		int y = cardView.getClipArtY(); // Starting Y pos
		x = x * width / cardView.getCardWidth(); // Destination X pos
		y = y * height / cardView.getCardHeight(); // Destination Y pos

		// Draw clip art bitmap into the canvas

		
		if (clipArtBitmap != null)
		canvas.drawBitmap(clipArtBitmap, x, y, null);

		// Get text size if changed if not take default
		int fontSize = cardView.getTextSize();
		// Zero means the text was never resized, so the card's default size is scaled against a
		// 480px base. For example, 20 at 768x1024 gives 20*768/480 = 32.
		if (fontSize == 0)
			fontSize = card.getFontSize() * Math.min(width, height) / 480;
		else
			fontSize = fontSize * width / cardView.getCardWidth();

		// Set text size of text paint
		textPaint.setTextSize(fontSize);
		textPaint.getTextBounds(card.getText(), 0, card.getText().length(),
				textBounds);

		StaticLayout staticLayout;

		// Text wraps at 80% of the bitmap width and is centered within that width.
		staticLayout = new StaticLayout(card.getText(), textPaint,
				width * 80 / 100, Layout.Alignment.ALIGN_CENTER, 1.0f,
				1.0f, false);

		// Relative position of text view
		x = cardView.getTextX() * width / cardView.getCardWidth();
		y = cardView.getTextY() * height / cardView.getCardHeight();

		// Draw text
		canvas.translate(x, y);
		// The canvas is translated first so the layout's origin lands on the scaled text position.
		staticLayout.draw(canvas);

		return bitmap;
	}

}
