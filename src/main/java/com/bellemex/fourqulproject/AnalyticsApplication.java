/*
 * Application subclass whose startup only runs the platform's default initialization.
 */
package com.bellemex.fourqulproject;

import android.app.Application;

public class AnalyticsApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

	}

}
