package com.tortarix.easygreetingmaker.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A bundled card of one category. Text and clip-art placement are percentages of the card's width
 * and height, the clip-art width a percentage of its width; the text colour is hex without '#'.
 */
@DatabaseTable(tableName = "card")
public class Card {

	@DatabaseField(generatedId = true)
	private int mId;
	@DatabaseField(columnName = "category")
	private String mCategory;
	@DatabaseField(columnName = "text")
	private String mText;
	@DatabaseField
	private String mTextColor;
	@DatabaseField
	private String mFont;
	@DatabaseField
	private int mFontSize;
	@DatabaseField
	private int mTextX;
	@DatabaseField
	private int mTextY;
	@DatabaseField
	private int mImageX;
	@DatabaseField
	private int mImageY;
	@DatabaseField
	private int mImageWidth;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private ClipArtImage mClipArtImage;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private BackgroundImage mPortraitBackgroundImage;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private BackgroundImage mLandscapeBackgroundImage;

	public Card() {
	}

	public Card(String category, String text, String textColor, String font, int fontSize,
			int textX, int textY, int imageX, int imageY, int imageWidth,
			ClipArtImage clipArtImage, BackgroundImage portraitBackgroundImage,
			BackgroundImage landscapeBackgroundImage) {
		mCategory = category;
		mText = text;
		mTextColor = textColor;
		mFont = font;
		mFontSize = fontSize;
		mTextX = textX;
		mTextY = textY;
		mImageX = imageX;
		mImageY = imageY;
		mImageWidth = imageWidth;
		mClipArtImage = clipArtImage;
		mPortraitBackgroundImage = portraitBackgroundImage;
		mLandscapeBackgroundImage = landscapeBackgroundImage;
	}

	public int getId() {
		return mId;
	}

	public String getCategory() {
		return mCategory;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}

	public String getTextColor() {
		return mTextColor;
	}

	public String getFont() {
		return mFont;
	}

	public void setFont(String font) {
		mFont = font;
	}

	public int getFontSize() {
		return mFontSize;
	}

	public int getTextX() {
		return mTextX;
	}

	public int getTextY() {
		return mTextY;
	}

	public int getImageX() {
		return mImageX;
	}

	public int getImageY() {
		return mImageY;
	}

	public int getImageWidth() {
		return mImageWidth;
	}

	public ClipArtImage getClipArtImage() {
		return mClipArtImage;
	}

	public void setClipArtImage(ClipArtImage clipArtImage) {
		mClipArtImage = clipArtImage;
	}

	public BackgroundImage getPortraitBackgroundImage() {
		return mPortraitBackgroundImage;
	}

	public BackgroundImage getLandscapeBackgroundImage() {
		return mLandscapeBackgroundImage;
	}
}
