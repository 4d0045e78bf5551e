// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads are not
// rebuilt: a blank ad always loads, and every answer comes later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

	public static RequestConfiguration getRequestConfiguration() {
		return requestConfiguration;
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		requestConfiguration = configuration;
	}

	/**
	 * Does nothing in this stub; the SDK's initialize starts the ads runtime, and an overload also
	 * takes a listener for when that finishes.
	 */
	public static void initialize(Context context) {
	}
}
