/*
 * Shows the menu layout and sends all seven of its buttons through one click handler. The four
 * surah buttons store 1 to 4 in the static surahindex and then open ShowSurahs, which reads that
 * value when it is created. The other three buttons open their screens directly. The menu never
 * finishes itself.
 */
package com.bellemex.fourqulproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Menu of the four surahs and the about, benefits and info screens. It stays below what it opens,
 * since those screens only finish to go back.
 */
public class MenuScreen extends BaseClass implements View.OnClickListener {

	/**
	 * Surah chosen for ShowSurahs: 1 Al-Kafirun, 2 Al-Ikhlas, 3 Al-Falaq, 4 Al-Nas.
	 */
	public static int surahindex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_screen);
		int[] ids = { R.id.kafirun, R.id.ikhlas, R.id.falaq, R.id.nas, R.id.about,
				R.id.benefits, R.id.info };
		// Every id must exist in activity_menu_screen; for an id the layout lacks, findViewById
		// returns null and this call throws.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kafirun:
			openSurah(1);
			break;
		case R.id.ikhlas:
			openSurah(2);
			break;
		case R.id.falaq:
			openSurah(3);
			break;
		case R.id.nas:
			openSurah(4);
			break;
		case R.id.about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.benefits:
			startActivity(new Intent(this, BenefitsActivity.class));
			break;
		case R.id.info:
			startActivity(new Intent(this, InfoScreen.class));
			break;
		default:
			break;
		}
	}

	private void openSurah(int index) {
		// This must come before startActivity, because the new screen reads the shared static
		// value as it is created.
		surahindex = index;
		startActivity(new Intent(this, ShowSurahs.class));
	}
}
