/*
 * Shared base for the app's screens: on creation it marks ad requests as child-directed and
 * initializes the mobile ads SDK, and it offers helpers to switch screens without animation,
 * change the app locale and load a banner. Subclasses must call setContentView before
 * createAdView, because that method looks up the adView in the current layout.
 */
package com.bellemex.fourqulproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Locale;

public class BaseClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The child-directed tag is applied before initialize so that later ad requests carry it.
		RequestConfiguration configuration =
				MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build();
		MobileAds.setRequestConfiguration(configuration);
		MobileAds.initialize(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Replaces the current screen: the new activity is started, this one is finished, and the zero
	 * transition ids suppress the switch animation.
	 */
	public void intentCall(Context cont, Class<?> cls) {
		Intent i = new Intent(cont, cls);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// "1" switches the app to Russian, anything else to English
	public static void changeConfig(Context context, String word) {
		// Mutates the resources' own Configuration object and applies it with updateConfiguration;
		// a null word throws NullPointerException at equals.
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration configuration = resources.getConfiguration();
		if (word.equals("1")) {
			configuration.locale = new Locale("ru");
		} else {
			configuration.locale = new Locale("en");
		}
		resources.updateConfiguration(configuration, dm);
	}
	public void createAdView(Context context) {
		final AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// On load the banner is made visible; on failure it is set to GONE so it takes no layout
		// space.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError i) {
				super.onAdFailedToLoad(i);
				mAdView.setVisibility(View.GONE);
			}
		});
	}
}
