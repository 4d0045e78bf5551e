/*
 * Robolectric tests for ShowSurahs1, which plays a whole surah from one raw resource and advances
 * position every 3500 ms while it plays. Before each test every source is set to last 10 s, and
 * open stores the surah number before building the screen. The tests cover playback and scrolling,
 * pausing, switching surahs, sharing, and leaving through the interstitial.
 */
package com.bellemex.fourqulproject.helper;

import static com.bellemex.fourqulproject.ShowSurahsTest.icon;
import static com.bellemex.fourqulproject.StartAndMenuTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.fourqulproject.MenuScreen;
import com.bellemex.fourqulproject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowSurahs1Test {

	@Before
	public void setUp() {
		// With 10 s per source, playback ends between the third and fourth 3500 ms step.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
	}

	static ShowSurahs1 open(int surahindex) {
		MenuScreen.surahindex = surahindex;
		return Robolectric.buildActivity(ShowSurahs1.class).setup().get();
	}

	@Test
	public void theWholeSurahPlaysFromRawWhileTheListScrollsARowEvery3500ms() {
		ShowSurahs1 screen = open(2);
		assertEquals("Surah Al-Ikhlas (The Purity)", ((TextView) screen.findViewById(R.id.tvHeaderTitle)).getText().toString());
		assertEquals(5, ((ListView) screen.findViewById(R.id.listshow)).getAdapter().getCount());
		Uri raw = Uri.parse("android.resource://com.bellemex.fourqulproject/" + R.raw.surah_aklas);
		// The source must equal what DataSource builds from the android.resource URI of
		// R.raw.surah_aklas.
		assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), raw), shadowOf(screen.mp).getDataSource());
		assertTrue(screen.mp.isPlaying());
		// position is 1 right after setup and rises by one every 3500 ms while the surah plays.
		assertEquals(1, screen.position);
		idle(3500);
		assertEquals(2, screen.position);
		// At 10.5 s the 10 s source has finished, so audio stops and the button shows play; by
		// 17.5 s position is back at 0.
		idle(7000);
		assertFalse(screen.mp.isPlaying());
		assertEquals(R.drawable.play, icon(screen.playbtn));
		idle(7000);
		assertEquals(0, screen.position);
		// Played again, the list scrolls from the first row.
		screen.playbtn.performClick();
		assertEquals(1, screen.position);
	}

	@Test
	public void playButtonPausesAudioAndScrollingThenResumesBoth() {
		ShowSurahs1 screen = open(1);
		screen.playbtn.performClick();
		assertFalse(screen.mp.isPlaying());
		assertEquals(R.drawable.play, icon(screen.playbtn));
		// While paused, position stays at 0 through 3500 ms; after resuming and another 3500 ms it
		// reads 2.
		idle(3500);
		assertEquals(0, screen.position);
		screen.playbtn.performClick();
		assertTrue(screen.mp.isPlaying());
		assertEquals(R.drawable.pause, icon(screen.playbtn));
		idle(3500);
		assertEquals(2, screen.position);
	}

	@Test
	public void nextAndBackStepThroughTheSurahsAndHideTheButtonPastEitherEnd() {
		ShowSurahs1 screen = open(3);
		TextView title = screen.findViewById(R.id.tvHeaderTitle);
		screen.playbtn.performClick();
		// The paused player is kept here to show that switching surah ends the old player even
		// though it was paused.
		MediaPlayer paused = screen.mp;
		// Back raises the surah number, from 3 (Al-Falaq) to 4 (Al-Nas), and hides itself there;
		// three nexts walk down to 1 (Al-Kafirun), and the new surah plays although the old one
		// was paused.
		screen.backbtn.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
		assertEquals("Surah Al-Nas (Mankind)", title.getText().toString());
		assertEquals(View.INVISIBLE, screen.backbtn.getVisibility());
		for (int i = 0; i < 3; i++) {
			screen.nextbtn.performClick();
		}
		assertEquals("Surah Al-Kafirun (The Unbeliever)", title.getText().toString());
		assertEquals(View.INVISIBLE, screen.nextbtn.getVisibility());
		assertEquals(View.VISIBLE, screen.backbtn.getVisibility());
		assertTrue(screen.mp.isPlaying());
	}

	@Test
	public void sharePausesTheAudioAndOpensTheChooser() {
		MenuScreen.surahindex = 4;
		ActivityController<ShowSurahs1> controller = Robolectric.buildActivity(ShowSurahs1.class).setup();
		ShowSurahs1 screen = controller.get();
		// The permission is granted up front, so the share click goes straight to the chooser
		// instead of asking for it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		screen.btnRight.performClick();
		assertFalse(screen.mp.isPlaying());
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// Back from the chooser, audio plays again and the list keeps one scroll loop.
		controller.pause().resume();
		assertTrue(screen.mp.isPlaying());
		// position is read after resume, so a single step in 3500 ms shows that no second scroll
		// loop was started.
		int position = screen.position;
		idle(3500);
		assertEquals(position + 1, screen.position);
	}

	@Test
	public void leavingShowsTheLoadedInterstitialFirstThenOpensTheMenu() {
		ShowSurahs1 screen = open(2);
		screen.btnLeft.performClick();
		// The stub interstitial loaded during setup, so leaving first shows it. After 100 ms of
		// idling its answer has closed the screen and started the menu.
		assertFalse(screen.isFinishing());
		idle(100);
		assertTrue(screen.isFinishing());
		assertEquals(MenuScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		MenuScreen.surahindex = 2;
		// With create() alone no interstitial answer has run yet, so back finishes the screen at
		// once and starts the menu.
		ActivityController<ShowSurahs1> back = Robolectric.buildActivity(ShowSurahs1.class).create();
		screen = back.get();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(MenuScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Destroy must release the player even though the screen was never started.
		back.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mp).getState());
	}
}
