package com.tortarix.easygreetingmaker.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A card as the user left it: its text, orientation and the layout that CardView reported, in the
 * view's pixels.
 */
@DatabaseTable(tableName = "saved_card")
public class SavedCard {

	@DatabaseField(generatedId = true)
	private int mId;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Card mCard;
	@DatabaseField(columnName = "text")
	private String mText;
	@DatabaseField
	private boolean mPortrait;
	@DatabaseField
	private String mFont;
	@DatabaseField
	private int mTextSize;
	@DatabaseField
	private int mTextX;
	@DatabaseField
	private int mTextY;
	@DatabaseField
	private int mClipArtX;
	@DatabaseField
	private int mClipArtY;
	@DatabaseField
	private int mClipArtWidth;
	@DatabaseField
	private int mClipArtHeight;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private ClipArtImage mClipArtImage;

	public SavedCard() {
	}

	public SavedCard(Card card, String text, boolean portrait, String font, int textSize,
			int textX, int textY, int clipArtX, int clipArtY, int clipArtWidth,
			int clipArtHeight, ClipArtImage clipArtImage) {
		mCard = card;
		mText = text;
		mPortrait = portrait;
		mFont = font;
		mTextSize = textSize;
		mTextX = textX;
		mTextY = textY;
		mClipArtX = clipArtX;
		mClipArtY = clipArtY;
		mClipArtWidth = clipArtWidth;
		mClipArtHeight = clipArtHeight;
		mClipArtImage = clipArtImage;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public Card getCard() {
		return mCard;
	}

	public String getText() {
		return mText;
	}

	public boolean isPortrait() {
		return mPortrait;
	}

	public String getFont() {
		return mFont;
	}

	public int getTextSize() {
		return mTextSize;
	}

	public int getTextX() {
		return mTextX;
	}

	public int getTextY() {
		return mTextY;
	}

	public int getClipArtX() {
		return mClipArtX;
	}

	public int getClipArtY() {
		return mClipArtY;
	}

	public int getClipArtWidth() {
		return mClipArtWidth;
	}

	public int getClipArtHeight() {
		return mClipArtHeight;
	}

	public ClipArtImage getClipArtImage() {
		return mClipArtImage;
	}
}
