/*
 * Robolectric tests for the about, benefits and info screens. They check the shown text and
 * banner, closing through the left button and back, the info screen's link, feedback and share
 * intents, and the interstitial that runs before the info screen closes.
 */
package com.bellemex.fourqulproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Returns true as soon as any shown TextView under view has exactly this text; hidden views
	 * never match, however deep they are.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The screen is built twice because the first instance is already finishing after the
	 * left-button click, so back is tried on a fresh one.
	 */
	private static void assertShowsTitleTextAndBannerAndCloses(Class<? extends Activity> screen, int title, int text) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		View root = activity.getWindow().getDecorView();
		assertTrue(shows(root, activity.getString(title)));
		assertTrue(shows(root, activity.getString(text)));
		// The banner turns VISIBLE only after the stub AdView's posted load answer has run, which
		// setup's visible step allows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		activity.findViewById(R.id.btnLeft).performClick();
		assertTrue(activity.isFinishing());
		activity = Robolectric.buildActivity(screen).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsItsTitleTextAndBannerAndCloses() {
		assertShowsTitleTextAndBannerAndCloses(AboutActivity.class, R.string.about_page_title, R.string.about_text);
	}

	@Test
	public void benefitsShowsItsTitleTextAndBannerAndCloses() {
		assertShowsTitleTextAndBannerAndCloses(BenefitsActivity.class, R.string.benifits_page_title, R.string.benefits_text);
	}

	@Test
	public void infoLinksOpenTheirPages() {
		InfoScreen info = Robolectric.buildActivity(InfoScreen.class).setup().get();
		// links and pages are parallel arrays: a click on links[i] must start an ACTION_VIEW
		// intent whose data starts with pages[i].
		int[] links = { R.id.fb, R.id.twt, R.id.rateapp, R.id.suavelogo };
		String[] pages = { "https://www.facebook.com/", "https://twitter.com/",
				"market://details?id=com.bellemex.fourqulproject", "http://apps-publisher.example" };
		for (int i = 0; i < links.length; i++) {
			info.findViewById(links[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			Intent view = shadowOf(info).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertTrue(view.getDataString().startsWith(pages[i]));
		}
		// Called directly rather than through a view click.
		info.googleclick();
		assertTrue(shadowOf(info).getNextStartedActivity().getDataString().startsWith("https://plus.google.com/"));

		info.findViewById(R.id.feedback).performClick();
		// The feedback click starts a chooser, and the email intent is the one wrapped in that
		// chooser's EXTRA_INTENT.
		Intent email = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[] { "feedback@apps-publisher.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void shareAppOffersOneEntryAnAppAndFacebookGetsTheLinkAlone() throws Exception {
		InfoScreen info = Robolectric.buildActivity(InfoScreen.class).setup().get();
		ShadowPackageManager packages = shadowOf(info.getPackageManager());
		// Two activities that accept a text/plain ACTION_SEND are registered, so the share click
		// finds exactly these two targets.
		IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
		sendText.addCategory(Intent.CATEGORY_DEFAULT);
		sendText.addDataType("text/plain");
		for (ComponentName app : new ComponentName[] { new ComponentName("com.facebook.katana", "com.facebook.Share"),
				new ComponentName("org.example.mail", "org.example.mail.Compose") }) {
			packages.addActivityIfNotPresent(app);
			packages.addIntentFilterForActivity(app, sendText);
		}
		info.findViewById(R.id.shareapp).performClick();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		Parcelable[] entries = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		// One entry per matching app, so two registered apps give two entries.
		assertEquals(2, entries.length);
		for (Parcelable entry : entries) {
			Intent share = (Intent) entry;
			// The app whose package contains facebook gets only link; every other app gets body.
			if (share.getComponent().getPackageName().contains("facebook")) {
				assertEquals(info.link, share.getStringExtra(Intent.EXTRA_TEXT));
			} else {
				assertEquals("org.example.mail.Compose", share.getComponent().getClassName());
				assertEquals(info.body, share.getStringExtra(Intent.EXTRA_TEXT));
			}
		}
		// The chooser's own base intent carries body as well.
		assertEquals(info.body, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void infoClosesAfterTheLoadedInterstitialOrAtOnceWithoutOne() {
		InfoScreen info = Robolectric.buildActivity(InfoScreen.class).setup().get();
		// After setup the stub interstitial has loaded, so back shows it instead of finishing. The
		// screen closes only once 100 ms of idling runs the stub's later answer.
		info.onBackPressed();
		assertFalse(info.isFinishing());
		StartAndMenuTest.idle(100);
		assertTrue(info.isFinishing());

		// With create() alone, the stub's load answer has not run yet, so no interstitial is ready
		// and the left button finishes the screen at once.
		info = Robolectric.buildActivity(InfoScreen.class).create().get();
		info.findViewById(R.id.btnLeft).performClick();
		assertTrue(info.isFinishing());
	}
}
