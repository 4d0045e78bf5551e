/*
 * Static benefits screen that shows its layout, a banner ad and a localized header title; the
 * header's left button and the back key both just finish it.
 */
package com.bellemex.fourqulproject;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BenefitsActivity extends BaseClass {
	Button btnLeft;
	TextView tvHeaderTitle;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_benefits);
		context = this;
		createAdView(this);
		btnLeft = findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
		tvHeaderTitle.setText(getResources()
				.getString(R.string.benifits_page_title));
	}

	/**
	 * Back finishes the screen directly, like the header button.
	 */
	@Override
	public void onBackPressed() {

		finish();
	}
}
