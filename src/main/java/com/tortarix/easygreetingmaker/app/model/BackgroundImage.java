package com.tortarix.easygreetingmaker.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A background image file under the download directory's bg/ folder.
 */
@DatabaseTable(tableName = "background_image")
public class BackgroundImage {

	@DatabaseField(generatedId = true)
	private int mId;
	@DatabaseField
	private String mFileName;

	public BackgroundImage() {
	}

	public BackgroundImage(String fileName) {
		mFileName = fileName;
	}

	public int getId() {
		return mId;
	}

	public String getFileName() {
		return mFileName;
	}
}
