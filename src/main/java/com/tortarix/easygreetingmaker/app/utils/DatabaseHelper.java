/*
 * Opens the cards.db SQLite database through OrmLite, creates the clip art, background, card,
 * saved card and reminder tables on first use, and hands out one cached DAO per entity. Callers
 * create a helper, fetch the DAOs they need, run their queries and then call close.
 */
package com.tortarix.easygreetingmaker.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tortarix.easygreetingmaker.app.model.BackgroundImage;
import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.model.ClipArtImage;
import com.tortarix.easygreetingmaker.app.model.Reminder;
import com.tortarix.easygreetingmaker.app.model.SavedCard;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "cards.db";
	/**
	 * Raising this version makes onUpgrade run, which drops and recreates all five tables, so
	 * every stored row is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private RuntimeExceptionDao<ClipArtImage, Integer> mClipArtImageDao;
	private RuntimeExceptionDao<BackgroundImage, Integer> mBackgroundImageDao;
	private RuntimeExceptionDao<Card, Integer> mCardDao;
	private RuntimeExceptionDao<SavedCard, Integer> mSavedCardDao;
	private RuntimeExceptionDao<Reminder, Integer> mReminderDao;

	public DatabaseHelper(Context context) {
		// No cursor factory is passed, so the default one is used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			// A failure creating any table is logged and rethrown unchecked, so opening the
			// database fails rather than going on with missing tables.
			TableUtils.createTable(connectionSource, ClipArtImage.class);
			TableUtils.createTable(connectionSource, BackgroundImage.class);
			TableUtils.createTable(connectionSource, Card.class);
			TableUtils.createTable(connectionSource, SavedCard.class);
			TableUtils.createTable(connectionSource, Reminder.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			// The true argument ignores errors for a table that does not exist, so the drop still
			// succeeds when a table was never created.
			TableUtils.dropTable(connectionSource, ClipArtImage.class, true);
			TableUtils.dropTable(connectionSource, BackgroundImage.class, true);
			TableUtils.dropTable(connectionSource, Card.class, true);
			TableUtils.dropTable(connectionSource, SavedCard.class, true);
			TableUtils.dropTable(connectionSource, Reminder.class, true);

			// Recreating after the drops gives the same schema as a fresh install.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

	public RuntimeExceptionDao<ClipArtImage, Integer> getClipArtImageDao() {
		// Each DAO is created on its first request and reused by later calls on the same helper
		// instance.
		if (mClipArtImageDao == null) {
			mClipArtImageDao = getRuntimeExceptionDao(ClipArtImage.class);
		}
		return mClipArtImageDao;
	}

	public RuntimeExceptionDao<BackgroundImage, Integer> getBackgroundImageDao() {
		if (mBackgroundImageDao == null) {
			mBackgroundImageDao = getRuntimeExceptionDao(BackgroundImage.class);
		}
		return mBackgroundImageDao;
	}

	public RuntimeExceptionDao<Card, Integer> getCardDao() {
		if (mCardDao == null) {
			mCardDao = getRuntimeExceptionDao(Card.class);
		}
		return mCardDao;
	}

	public RuntimeExceptionDao<SavedCard, Integer> getSavedCardDao() {
		if (mSavedCardDao == null) {
			mSavedCardDao = getRuntimeExceptionDao(SavedCard.class);
		}
		return mSavedCardDao;
	}

	public RuntimeExceptionDao<Reminder, Integer> getReminderDao() {
		if (mReminderDao == null) {
			mReminderDao = getRuntimeExceptionDao(Reminder.class);
		}
		return mReminderDao;
	}

	@Override
	public void close() {
		// After closing, mCardDao is cleared, so a later getCardDao call creates a new DAO.
		super.close();
		mCardDao = null;
	}
}
