// Stand-in for the ad SDK's AdRequest: the ad service can't be reached here. See README.md.
package com.google.android.gms.ads;

/**
 * A request for one ad, made by its Builder.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
