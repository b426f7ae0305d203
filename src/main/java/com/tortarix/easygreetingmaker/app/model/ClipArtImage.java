package com.tortarix.easygreetingmaker.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A clip-art image file under the download directory's clipart/ folder.
 */
@DatabaseTable(tableName = "clip_art_image")
public class ClipArtImage {

	@DatabaseField(generatedId = true)
	private int mId;
	@DatabaseField
	private String mFileName;

	public ClipArtImage() {
	}

	public ClipArtImage(String fileName) {
		mFileName = fileName;
	}

	public int getId() {
		return mId;
	}

	public String getFileName() {
		return mFileName;
	}
}
