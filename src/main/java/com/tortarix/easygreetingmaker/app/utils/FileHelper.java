package com.tortarix.easygreetingmaker.app.utils;

import android.content.Context;

import java.io.File;

/**
 * Knows where the card images live: the download directory in the app's own files, whose clipart/
 * and bg/ folders hold the clip art and the backgrounds.
 */
public class FileHelper {

	private final Context mContext;

	public FileHelper(Context context) {
		mContext = context;
	}

	public String getDownloadDirectory() {
		File directory = new File(mContext.getFilesDir(), "download");
		directory.mkdirs();
		return directory.getAbsolutePath();
	}
}
