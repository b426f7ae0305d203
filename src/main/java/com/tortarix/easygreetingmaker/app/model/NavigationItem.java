package com.tortarix.easygreetingmaker.app.model;

/**
 * A row of the navigation drawer: a title and an icon resource.
 */
public class NavigationItem {

	private final String mTitle;
	private final int mIcon;

	public NavigationItem(String title, int icon) {
		mTitle = title;
		mIcon = icon;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getIcon() {
		return mIcon;
	}
}
