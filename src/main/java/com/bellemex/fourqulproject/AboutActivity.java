/*
 * Static about screen: it shows the about layout with a banner ad and a localized header title,
 * and both the header's left button and the system back key close it.
 */
package com.bellemex.fourqulproject;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends BaseClass implements View.OnClickListener {

	private Button btnLeft;
	private TextView tvHeaderTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		createAdView(this);
		btnLeft = findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
		tvHeaderTitle.setText(getResources()
				.getString(R.string.about_page_title));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Back finishes the screen directly instead of running the default back handling.
	 */
	@Override
	public void onBackPressed() {

		finish();
	}
}
