// Stand-in for the ad SDK's AdListener: the ad service can't be reached here. See README.md.
package com.google.android.gms.ads;

/**
 * Told by AdView how its loads went.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
