/*
 * Info screen with social, rating, feedback, share and publisher-link icons plus a banner; each
 * click goes through one onClick switch to a handler that launches an outside intent. An
 * interstitial is requested during creation, and leaving through the header button or the back key
 * shows it first when it has loaded, finishing the screen once it closes or fails to show. The
 * share handler builds a chooser that gives each text-sharing app its own prepared intent.
 */
package com.bellemex.fourqulproject;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class InfoScreen extends BaseClass implements View.OnClickListener {

	/**
	 * Store link, sent alone to Facebook shares and appended to body for the other targets.
	 */
	String link = "https://play.google.com/store/apps/details?id=com.bellemex.fourqulproject";

	String body = "4 Qul App is free to download Android App. Check this out! "
			+ link;

	ImageView fb, twt, rateapp, feedback, shareapp, suavelogo;

	private Button btnLeft;
	private TextView tvHeaderTitle;

	/**
	 * Set by the load callback; backclick tests it to choose between showing the ad and finishing
	 * at once.
	 */
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_screen);
		btnLeft = findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
		tvHeaderTitle.setText(getResources()
				.getString(R.string.info_page_title));

		fb = findViewById(R.id.fb);
		fb.setOnClickListener(this);

		twt = findViewById(R.id.twt);
		twt.setOnClickListener(this);

		rateapp = findViewById(R.id.rateapp);
		rateapp.setOnClickListener(this);

		feedback = findViewById(R.id.feedback);
		feedback.setOnClickListener(this);

		shareapp = findViewById(R.id.shareapp);
		shareapp.setOnClickListener(this);

		suavelogo = findViewById(R.id.suavelogo);
		suavelogo.setOnClickListener(this);

		createAdView(this);

		// Loading starts here, so if the user leaves before the callback fires, interstitial is
		// still null and the screen just finishes.
		loadInterstitialAds();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fb:
			fbclick();
			break;
		case R.id.twt:
			twitterclick();
			break;
		case R.id.rateapp:
			rateappclick();
			break;
		case R.id.feedback:
			feedbackclick();

			break;
		case R.id.shareapp:
			shareappclick();

			break;

		case R.id.suavelogo:
			suaveonclick();
			break;
		case R.id.btnLeft:
			backclick();
			break;
		default:
			break;
		}
	}

	public void suaveonclick() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://apps-publisher.example")));
	}

	// Shows the interstitial if one is loaded, closing the screen afterwards
	public void backclick() {
		if (interstitial != null) {
			interstitial.show(this);
			// Whether the ad is dismissed or fails to show, the callback finishes the screen, so
			// leaving waits on the ad.
			interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					super.onAdFailedToShowFullScreenContent(adError);
					finish();
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					super.onAdDismissedFullScreenContent();
					finish();
				}
			});
		} else {
			finish ();
		}
	}

	public void fbclick() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/pages/Example-Page/1000000000000000")));
	}

	public void twitterclick() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/ExampleAccount")));
	}

	public void googleclick() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://plus.google.com/u/0/b/100000000000000000000/100000000000000000000/about")));
	}

	public void rateappclick() {

		Intent i = new Intent(Intent.ACTION_VIEW);
		// The market scheme points at this app's own package name, read at run time.
		i.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(i);
	}

	public void feedbackclick() {

		Intent i = new Intent(Intent.ACTION_SEND);

		i.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "feedback@apps-publisher.example" });
		String appname = getPackageName();
		i.putExtra(Intent.EXTRA_SUBJECT,
				"Comments & Suggestions - 4 QUL App " + appname);
		i.putExtra(Intent.EXTRA_TEXT, "Here is my feedback on this App");
		// The message/rfc822 type keeps the chooser to apps that handle email messages.
		i.setType("message/rfc822");
		startActivity(Intent.createChooser(i, "Choose an Email client :"));
	}

	public void shareappclick() {
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, body);
		share.putExtra(Intent.EXTRA_SUBJECT, "Four Qul Application");
		share.setType("text/plain");
		// This plain text/plain intent is only used to ask the package manager which apps accept
		// text sends; the intent actually started is the chooser around share.
		final PackageManager pm = getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		Intent chooserIntent = Intent.createChooser(share, "Share");

		// Each resolved activity gets an explicit intent naming its package and class, labeled
		// with that app's label and icon, and the list is added to the chooser as initial intents.
		final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < activities.size(); i++) {

			ResolveInfo resolveInfo = activities.get(i);
			String packageName = resolveInfo.activityInfo.packageName;
			final Intent shareintent = new Intent();

			shareintent.setComponent(new ComponentName(packageName,
					resolveInfo.activityInfo.name));
			shareintent.setAction(Intent.ACTION_SEND);

			// Facebook gets only the store link
			if (packageName.contains("facebook")) {

				shareintent.setType("text/plain");
				shareintent.putExtra(Intent.EXTRA_TEXT, link);
			} else {

				// Other apps receive the subject plus body, which ends with the store link.
				shareintent.putExtra(Intent.EXTRA_SUBJECT,
						"Four Qul Application");
				shareintent.putExtra(Intent.EXTRA_TEXT, body);
			}

			// The type is set again for both branches, since only the Facebook branch set it
			// earlier.
			shareintent.setType("text/plain");

			intentList.add(new LabeledIntent(shareintent, packageName,
					resolveInfo.loadLabel(pm), resolveInfo.icon));

		}

		// When no app matched, an empty array is passed and the chooser shows only its own
		// targets.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				intentList.toArray(new LabeledIntent[intentList.size()]));
		startActivity(chooserIntent);
	}

	/**
	 * Back goes through the same interstitial path as the header button.
	 */
	@Override
	public void onBackPressed() {

		backclick();
	}

	public void loadInterstitialAds() {
		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(this, getString(R.string.full_banner_ads_id), adRequest,
		  new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// interstitial stays null until an ad is loaded.
				InfoScreen.this.interstitial = interstitialAd;
					}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load leaves interstitial null, so leaving the screen finishes it
				// without an ad.
				InfoScreen.this.interstitial = null;
				}
		});
}
}
