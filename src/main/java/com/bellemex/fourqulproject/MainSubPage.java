/*
 * Splash-style screen whose tap-to-continue text pulses until it is tapped, which opens the menu
 * screen without animation and closes this one. A Handler reruns the zoomTv runnable every 2500
 * ms, each run starting a grow animation whose end triggers the shrink back; onDestroy removes the
 * pending run to stop the loop. The back key just finishes the screen.
 */
package com.bellemex.fourqulproject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class MainSubPage extends BaseClass {
	TextView continuetxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_sub_page);

		continuetxt = findViewById(R.id.taptocontinue);

		handler = new Handler();
		zoomTv.run();
	}

	Handler handler;

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute needs; it does
	 * the same start, finish and no-animation switch as intentCall.
	 */
	public void taptocontinue(View v) {

		Intent i = new Intent(MainSubPage.this, MenuScreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);
	}

	// Grows the text, then shrinks it back once the first animation ends
	public void zoom() {
		final AnimatorSet animatorSet = new AnimatorSet();

		animatorSet.playTogether(
				ObjectAnimator.ofFloat(continuetxt, "scaleX", 1f, 1.5f),
				ObjectAnimator.ofFloat(continuetxt, "scaleY", 1f, 1.5f));

		// Each stage scales both axes together over 1500 ms, from 1 to 1.5 and then back to 1.
		animatorSet.setDuration(1500).start();
		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {

				AnimatorSet animatorSet1 = new AnimatorSet();
				animatorSet1.playTogether(
						ObjectAnimator.ofFloat(continuetxt, "scaleX", 1.5f,
								1.0f),
						ObjectAnimator.ofFloat(continuetxt, "scaleY", 1.5f,
								1.0f));
				animatorSet1.setDuration(1500).start();

			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});

	}
	Runnable zoomTv = new Runnable() {
		@Override
		public void run() {
			zoom();
			// Reposts itself, so the first run from onCreate starts a cycle that repeats every
			// 2500 ms.
			handler.postDelayed(zoomTv, 2500);
		}

	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Other keys return false, leaving them unhandled by this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the pulse loop, which would otherwise keep this finished screen alive.
		handler.removeCallbacks(zoomTv);
	}

}
