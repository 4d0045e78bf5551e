/*
 * Builds the launcher screen MainSubPage in Robolectric with native graphics. It lets the screen
 * run for a while, prints the screen's visible text and saves a PNG of its whole window.
 */
package com.bellemex.fourqulproject;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, not a test: runs the launcher screen in Robolectric, prints what it shows and
 * writes target/start.png. The normal test run skips it (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainSubPage.class).setup().get();
		// Three seconds of main-looper time let posted work and the start animation run before the
		// text and the picture are taken.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		System.out.println("Showing: " + activity.getClass().getSimpleName());
		printText(activity.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		// The bitmap uses the decor view's laid-out size, so setup() must have laid the window
		// out; createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws; try-with-resources
		// closes the stream even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}

	private static void printText(View view) {
		// Only shown TextViews print, and ViewGroups are walked depth-first, so the lines come out
		// in layout order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printText(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
