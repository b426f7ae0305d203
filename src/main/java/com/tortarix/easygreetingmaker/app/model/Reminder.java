package com.tortarix.easygreetingmaker.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A card with its text, to be shown in the given orientation when its date comes.
 */
@DatabaseTable(tableName = "reminder")
public class Reminder {

	@DatabaseField(generatedId = true)
	private int mId;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Card mCard;
	@DatabaseField(columnName = "text")
	private String mText;
	@DatabaseField(columnName = "dateTime")
	private Date mDateTime;
	@DatabaseField
	private boolean mPortrait;

	public Reminder() {
	}

	public Reminder(Card card, String text, Date dateTime, boolean portrait) {
		mCard = card;
		mText = text;
		mDateTime = dateTime;
		mPortrait = portrait;
	}

	public int getId() {
		return mId;
	}

	public Card getCard() {
		return mCard;
	}

	public String getText() {
		return mText;
	}

	public Date getDateTime() {
		return mDateTime;
	}

	public boolean isPortrait() {
		return mPortrait;
	}
}
