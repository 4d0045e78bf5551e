/*
 * Robolectric tests for parts the screens share. They cover the child-directed ad setting and the
 * banner that appears once loaded, intentCall, changeConfig's locale switch, CustomBaseAdapter's
 * row binding and row reuse, and the application class the manifest names.
 */
package com.bellemex.fourqulproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

	@Test
	public void everyScreenMarksAdsChildDirectedAndTheBannerShowsOnceLoaded() {
		// The static stub configuration is reset to unspecified first, so the check below proves
		// that creating a screen sets the child-directed tag, not an earlier test.
		MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).create();
		assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
				MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
		View banner = about.get().findViewById(R.id.adView);
		// After create alone the banner is GONE, because the stub's onAdLoaded is posted and has
		// not run yet.
		assertEquals(View.GONE, banner.getVisibility());
		// Starting and showing the window attaches the banner, which lets the posted load answer
		// run and reveal it.
		about.start().resume().visible();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void intentCallReplacesTheScreenWithoutAnimation() {
		MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
		// intentCall must start the target, finish the calling screen and set no transition
		// animations; the shadow reports no animation as resource id 0.
		menu.intentCall(menu, AboutActivity.class);
		StartAndMenuTest.assertStarted(menu, AboutActivity.class);
		assertTrue(menu.isFinishing());
		assertEquals(0, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, shadowOf(menu).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void changeConfigSwitchesToRussianOnOneAndToEnglishOtherwise() {
		Context context = RuntimeEnvironment.getApplication();
		// Only the string "1" selects Russian; every other value gives English, even "ru".
		BaseClass.changeConfig(context, "1");
		assertEquals("ru", context.getResources().getConfiguration().locale.getLanguage());
		BaseClass.changeConfig(context, "ru");
		assertEquals("en", context.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void adapterBindsRowsAndReusesARecycledRow() {
		Context context = RuntimeEnvironment.getApplication();
		CustomBaseAdapter adapter = new CustomBaseAdapter(context, Arrays.asList(
				new SurahModel("a0", "e0", "r0"), new SurahModel("a1", "e1", "r1")));
		FrameLayout parent = new FrameLayout(context);
		// A null convertView makes the adapter inflate a new row.
		View row = adapter.getView(0, null, parent);
		assertEquals("e0", ((TextView) row.findViewById(R.id.englishdes)).getText().toString());
		// The same row passed back as convertView must be returned as is, rebound to the second
		// model's Arabic, English and roman texts.
		assertSame(row, adapter.getView(1, row, parent));
		assertEquals("a1", ((TextView) row.findViewById(R.id.arabicdes)).getText().toString());
		assertEquals("e1", ((TextView) row.findViewById(R.id.englishdes)).getText().toString());
		assertEquals("r1", ((TextView) row.findViewById(R.id.romanengdes)).getText().toString());
	}

	@Test
	public void theManifestRunsTheAppUnderAnalyticsApplication() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AnalyticsApplication);
	}
}
