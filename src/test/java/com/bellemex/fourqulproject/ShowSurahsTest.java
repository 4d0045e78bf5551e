/*
 * Robolectric tests for ShowSurahs, which plays a surah one row at a time. open stores the surah
 * number before building the screen, and Audio records which mp3 assets are set, in order. The
 * tests cover each surah's rows, playback moving from row to row until it stops, pausing, row
 * taps, stepping between surahs, sharing the list as a JPEG, the store link and closing.
 */
package com.bellemex.fourqulproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowSurahsTest {

	@Before
	public void setUp() throws Exception {
		// This runs before every test, because played and the media info provider are static and
		// would otherwise carry over between tests.
		Audio.install(RuntimeEnvironment.getApplication());
	}

	/**
	 * Takes 1 to 4, as MenuScreen does. setup() runs create through resume, so playback has
	 * already begun when this returns.
	 */
	static ShowSurahs open(int surahindex) {
		MenuScreen.surahindex = surahindex;
		return Robolectric.buildActivity(ShowSurahs.class).setup().get();
	}

	/**
	 * Returns the resource id Robolectric recorded for the ImageView's current drawable, which
	 * tells the play icon from the pause icon.
	 */
	public static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachSurahShowsItsTitleAndItsRowsInThreeTexts() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String[] arabic = res.getStringArray(R.array.surahaklasabic);
		String[] english = res.getStringArray(R.array.surahnasenglish);
		String[] roman = res.getStringArray(R.array.RomanEnglisharray);
		String[] titles = { "Surah Al-Kafirun (The Unbeliever)", "Surah Al-Ikhlas (The Purity)",
				"Surah Al-Falaq (Dawn)", "Surah Al-Nas (Mankind)" };
		// Each pair is a start (inclusive) and end (exclusive) in the three string arrays.
		// Al-Kafirun is rows 18 to 24 (7 rows), Al-Ikhlas 0 to 4 (5 rows), Al-Falaq 5 to 10 (6
		// rows) and Al-Nas 11 to 17 (7 rows).
		int[][] ranges = { { 18, 25 }, { 0, 5 }, { 5, 11 }, { 11, 18 } };
		for (int i = 0; i < 4; i++) {
			ShowSurahs screen = open(i + 1);
			assertEquals(titles[i], ((TextView) screen.findViewById(R.id.tvHeaderTitle)).getText().toString());
			ListView list = screen.findViewById(R.id.listshow);
			int start = ranges[i][0];
			assertEquals(ranges[i][1] - start, list.getAdapter().getCount());
			// Each surah's first row uses the same Arabic entry as index 0.
			assertEquals(arabic[0], arabic[start]);
			for (int row = 0; row < list.getAdapter().getCount(); row++) {
				// A null convertView builds a fresh row for each index, and each row is compared
				// with the three arrays at start + row.
				View view = list.getAdapter().getView(row, null, list);
				assertEquals(arabic[start + row], ((TextView) view.findViewById(R.id.arabicdes)).getText().toString());
				assertEquals(english[start + row], ((TextView) view.findViewById(R.id.englishdes)).getText().toString());
				assertEquals(roman[start + row], ((TextView) view.findViewById(R.id.romanengdes)).getText().toString());
			}
		}
	}

	@Test
	public void versesFollowOneAnotherToTheLastRowThenPlaybackStops() {
		ShowSurahs screen = open(2);
		Audio.played.clear();
		// Clearing played after open drops the row-0 entries. With each source at 1000 ms, 10 s
		// covers rows 1 to 4, whose files are set in row order.
		StartAndMenuTest.idle(10_000);
		assertEquals(Arrays.asList("surah_aklas1.mp3", "surah_aklas2.mp3", "surah_aklas3.mp3",
				"surah_aklas4.mp3"), Audio.played);
		// Once the last row has played, the field is null and the button shows the play icon
		// again.
		assertNull(screen.mediaPlayer);
		assertEquals(R.drawable.play, icon(screen.playbtn));
		// Play then starts the surah again from row 0.
		screen.playbtn.performClick();
		assertTrue(screen.mediaPlayer.isPlaying());
		assertEquals("0.mp3", Audio.played.get(Audio.played.size() - 1));
	}

	@Test
	public void playButtonPausesAndResumesAndARowTapPlaysThatRow() {
		ShowSurahs screen = open(4);
		// Right after open, only the row-0 file has been set (twice), and it is playing.
		assertEquals(Arrays.asList("0.mp3", "0.mp3"), Audio.played);
		assertTrue(screen.mediaPlayer.isPlaying());
		screen.playbtn.performClick();
		assertFalse(screen.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, icon(screen.playbtn));
		// While paused, 3 s of idling, three source lengths, sets no new source, so playback does
		// not move on.
		StartAndMenuTest.idle(3000);
		assertEquals(2, Audio.played.size());
		screen.playbtn.performClick();
		assertTrue(screen.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, icon(screen.playbtn));

		ListView list = screen.findViewById(R.id.listshow);
		// A tap on row 3 of Al-Nas plays surah_nas3.mp3: each row n above 0 plays the surah's file
		// numbered n.
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals("surah_nas3.mp3", Audio.played.get(Audio.played.size() - 1));
		assertTrue(screen.mediaPlayer.isPlaying());
	}

	@Test
	public void nextAndBackStepThroughTheSurahsAndHideTheButtonPastEitherEnd() {
		ShowSurahs screen = open(2);
		TextView title = screen.findViewById(R.id.tvHeaderTitle);
		assertEquals(View.VISIBLE, screen.nextbtn.getVisibility());
		// Next lowers the surah number, from 2 here to 1 (Al-Kafirun), and hides itself at 1; back
		// raises it, and three backs reach 4 (Al-Nas) and hide back.
		screen.nextbtn.performClick();
		assertEquals("Surah Al-Kafirun (The Unbeliever)", title.getText().toString());
		assertEquals(View.INVISIBLE, screen.nextbtn.getVisibility());
		assertEquals(View.VISIBLE, screen.backbtn.getVisibility());
		for (int i = 0; i < 3; i++) {
			screen.backbtn.performClick();
		}
		assertEquals("Surah Al-Nas (Mankind)", title.getText().toString());
		assertEquals(View.VISIBLE, screen.nextbtn.getVisibility());
		assertEquals(View.INVISIBLE, screen.backbtn.getVisibility());
		// The list now holds the 7 rows of Al-Nas.
		assertEquals(7, ((ListView) screen.findViewById(R.id.listshow)).getAdapter().getCount());
	}

	@Test
	public void shareAsksForStorageThenSendsTheWholeSurahAsOneJpeg() {
		ShowSurahs screen = open(3);
		File jpeg = new File(Environment.getExternalStorageDirectory(), "surah.jpg");
		// Without the storage permission, the click only requests it. Robolectric records the
		// request as a started ACTION_REQUEST_PERMISSIONS activity, and no file is written.
		screen.btnRight.performClick();
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(screen).getLastRequestedPermission().requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
		assertFalse(jpeg.exists());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Once the permission is granted, the same click writes surah.jpg to external storage and
		// wraps an image/jpeg ACTION_SEND in a chooser.
		screen.btnRight.performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertEquals("Surah Shared", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("4 Qul"));
		Bitmap image = BitmapFactory.decodeFile(jpeg.getPath());
		// The image is as wide as the list, so the whole list is drawn into one bitmap.
		assertEquals(screen.findViewById(R.id.listshow).getWidth(), image.getWidth());
		// The blue store line shows under the last row.
		boolean storeLine = false;
		// Scans the bottom 40 pixel rows for any pixel whose blue is above 150 and whose red is
		// below 100.
		for (int y = image.getHeight() - 40; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int pixel = image.getPixel(x, y);
				storeLine |= Color.blue(pixel) > 150 && Color.red(pixel) < 100;
			}
		}
		assertTrue(storeLine);
	}

	@Test
	public void storeLineOpensThePlayStorePage() {
		ShowSurahs screen = open(1);
		ListView list = screen.findViewById(R.id.listshow);
		// The showtxt view in the first row is the store line; its click must start ACTION_VIEW on
		// the app's store page.
		list.getChildAt(0).findViewById(R.id.showtxt).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.bellemex.fourqulproject",
				view.getDataString());
	}

	@Test
	public void leftButtonAndBackFinishTheScreen() {
		ShowSurahs screen = open(1);
		screen.btnLeft.performClick();
		assertTrue(screen.isFinishing());
		// This second instance has no open() call, so it reuses the 1 stored above, because the
		// field is static.
		ActivityController<ShowSurahs> back = Robolectric.buildActivity(ShowSurahs.class).setup();
		back.get().onBackPressed();
		assertTrue(back.get().isFinishing());
		// Destroying the screen must release its player, which the shadow reports as END; the
		// field still holds the released player.
		back.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(back.get().mediaPlayer).getState());
	}
}
