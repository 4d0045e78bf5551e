/*
 * Robolectric tests for the launch screen MainSubPage and for the menu. They cover the repeating
 * scale pulse of the tap-to-continue text, opening the menu on tap, back on the launch screen and
 * each menu button's target. idle and assertStarted are also used by the other test classes.
 */
package com.bellemex.fourqulproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

	@Test
	public void launchPulsesTheTextAndATapOpensTheMenu() {
		// Frames wait for the clock instead of moving it on, so the pulse keeps its own timing.
		ShadowChoreographer.setPaused(true);
		ActivityController<MainSubPage> controller = Robolectric.buildActivity(MainSubPage.class).setup();
		MainSubPage start = controller.get();
		View text = start.findViewById(R.id.taptocontinue);
		// By 1.5 s the first pulse has scaled the text to 1.5 in both directions, and by 2.4 s it
		// is shrinking again.
		idle(1500);
		assertEquals(1.5f, text.getScaleX(), 0.01f);
		assertEquals(1.5f, text.getScaleY(), 0.01f);
		idle(900);
		assertTrue(text.getScaleX() < 1.3f);
		// The next pulse starts 2.5 s after the first and has grown back to 1.5 by 4 s.
		idle(1600);
		assertEquals(1.5f, text.getScaleX(), 0.01f);

		// The tap opens the menu and finishes the launch screen, so back from the menu cannot
		// return here.
		text.performClick();
		assertEquals(MenuScreen.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
		// After destroy, handler must hold no pending zoomTv, so nothing of the pulse is still
		// queued.
		controller.pause().stop().destroy();
		assertFalse(start.handler.hasCallbacks(start.zoomTv));
	}

	@Test
	public void backFinishesTheLaunchScreen() {
		MainSubPage start = Robolectric.buildActivity(MainSubPage.class).setup().get();
		// onKeyDown must return true for back, which marks the key as handled, and it must finish
		// the screen.
		assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(start.isFinishing());
	}

	@Test
	public void menuButtonsChooseASurahOrOpenAScreenAndTheMenuStays() {
		MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
		int[] surahs = { R.id.kafirun, R.id.ikhlas, R.id.falaq, R.id.nas };
		for (int i = 0; i < surahs.length; i++) {
			menu.findViewById(surahs[i]).performClick();
			// Each surah button stores its 1-based position in the list in the static field before
			// starting ShowSurahs.
			assertEquals(i + 1, MenuScreen.surahindex);
			assertStarted(menu, ShowSurahs.class);
		}
		menu.findViewById(R.id.about).performClick();
		assertStarted(menu, AboutActivity.class);
		menu.findViewById(R.id.benefits).performClick();
		assertStarted(menu, BenefitsActivity.class);
		menu.findViewById(R.id.info).performClick();
		assertStarted(menu, InfoScreen.class);
		assertFalse(menu.isFinishing());
	}

	/**
	 * Removes and checks the next started intent, so each call sees a new start; if nothing was
	 * started, next is null and the call throws a NullPointerException.
	 */
	static void assertStarted(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}

	/** Runs the main looper in 10 ms steps, the pace of the animation's frames. */
	public static void idle(long ms) {
		// A length that is not a multiple of 10 rounds up: idle(15) runs two steps, 20 ms in all.
		for (long t = 0; t < ms; t += 10) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}
}
