// Stand-in for the ad SDK's AdView: the ad service can't be reached here. See README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain banner. Loading an ad tells the listener at once that one loaded.
 */
public class AdView extends TextView {

	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Reports success at once; the real AdView loads asynchronously and may fail.
	 */
	public void loadAd(AdRequest adRequest) {
		if (mAdListener != null)
			mAdListener.onAdLoaded();
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
