// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads are not
// rebuilt: a blank ad always loads, and every answer comes later on the main looper.
// The banner is a plain view: it shows as the solid strip its layout gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the request and always reports success by posting onAdLoaded, which runs only once
	 * the view is attached. The SDK instead fetches an ad over the network and may call
	 * onAdFailedToLoad.
	 */
	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}
}
