package com.tortarix.easygreetingmaker.app.model;

import com.tortarix.easygreetingmaker.app.R;

/**
 * A card category, built from the category key that cards store ("birthday"). Its name is the key
 * with a capital first letter; its icon is the category's own, or a plain one for other keys.
 */
public class Category {

	private final String mKey;

	public Category(String key) {
		mKey = key;
	}

	public String getKey() {
		return mKey;
	}

	public String getName() {
		return mKey.substring(0, 1).toUpperCase() + mKey.substring(1);
	}

	public int getIconResource() {
		if (mKey.equals("birthday"))
			return R.drawable.ic_birthday;
		else if (mKey.equals("love"))
			return R.drawable.ic_love;
		else if (mKey.equals("thanks"))
			return R.drawable.ic_thanks;
		return R.drawable.ic_category;
	}
}
