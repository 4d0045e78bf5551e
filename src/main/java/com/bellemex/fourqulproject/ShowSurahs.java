/*
 * Shows one of four short surahs as a list of verse rows and plays each verse's audio from the
 * app's assets in turn. It also offers play/pause, stepping between surahs, and sharing the whole
 * list as a JPEG. On creation the surah number comes from MenuScreen.surahindex, and
 * SelectedSurahMethod maps it to a slice of three parallel string arrays, fills the static
 * surahlist, binds a new adapter and starts row 0. The fields selected, filename, isPlay and
 * mediaPlayer are shared by the row click listener, the completion listener and the pause/resume
 * paths. playSound replaces mediaPlayer with a fresh instance on every call, so callers must set
 * the completion listener after it returns.
 */
package com.bellemex.fourqulproject;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowSurahs extends BaseClass implements View.OnClickListener {

	ImageView playbtn, nextbtn, backbtn;
	MediaPlayer mp;
	Button btnLeft, btnRight;
	RelativeLayout mylayout;
	TextView txtview;
	/**
	 * Surah number read from MenuScreen.surahindex; SelectedSurahMethod acts only on the values 1
	 * to 4.
	 */
	int index = 0;
	String[] EnglishString, ArabicString, RomanString;
	TextView displaytxt;
	Handler handler;
	/**
	 * Static, so every instance of this activity shares one list; it is cleared and refilled on
	 * each surah change and handed to the adapter.
	 */
	public static List<SurahModel> surahlist = new ArrayList<SurahModel>();
	List<IndexModel> indexlist;
	CustomBaseAdapter adapter;
	ListView listview;
	TextView tvHeaderTitle;
	Boolean sharecheck = false;
	ImageView share;
	int position;
	/**
	 * Prefix of the audio asset for rows after the first, e.g. "surah_nas" with row 3 loads
	 * surah_nas3.mp3, while row 0 loads 0.mp3 for every surah.
	 */
	String filename;
	public MediaPlayer mediaPlayer;
	/**
	 * True while playback is meant to run; the play button picks resumeClick or pauseClick from
	 * it.
	 */
	boolean isPlay = false;
	private String TAG = ShowSurahs.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_surahs);

		// Gives the field a player before SelectedSurahMethod's playSound releases and replaces
		// it.
		mediaPlayer = new MediaPlayer();

		mylayout = findViewById(R.id.mylayout);
		listview = findViewById(R.id.listshow);

		tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
		tvHeaderTitle.setText(getResources().getString(R.string.surah_page_title));

		playbtn = findViewById(R.id.playbtn);
		playbtn.setOnClickListener(this);

		nextbtn = findViewById(R.id.nextbtn);
		nextbtn.setOnClickListener(this);

		backbtn = findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		btnLeft = findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);

		btnRight = findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundResource(R.drawable.share_1);

		position = 0;

		// Must follow the view lookups, since it writes the header, list and button states.
		GetDataMethod();

		createAdView(this);

	}

	@Override
	public void onClick(View v) {
		// The nextbtn case steps the surah index down and the backbtn case steps it up.
		switch (v.getId()) {
		case R.id.playbtn: {
			if (!isPlay) {
				resumeClick();
			} else {
				pauseClick();
			}
		}
			break;
		case R.id.nextbtn: {
			backclickbtn(v);
		}
			break;
		case R.id.backbtn: {
			nextclickbtn();
		}
			break;
		case R.id.btnLeft: {
			backclick();
		}
		break;
		case R.id.btnRight: {
			// While the permission is being requested this returns false, so nothing is shared on
			// that tap; onRequestPermissionsResult only logs, and sharing needs another tap.
			if (isStoragePermissionGranted()) {
				shareclick(v);
			}
		}
		break;
		default:
			break;
		}

	}

	public void GetDataMethod() {

		EnglishString = getResources().getStringArray(R.array.surahnasenglish);
		ArabicString = getResources().getStringArray(R.array.surahaklasabic);
		RomanString = getResources().getStringArray(R.array.RomanEnglisharray);
		index = MenuScreen.surahindex;
		indexlist = new ArrayList<IndexModel>();

		// start/end positions of each surah's verses in the string arrays
		indexlist.add(new IndexModel(0, 5));
		indexlist.add(new IndexModel(5, 11));
		indexlist.add(new IndexModel(11, 18));
		indexlist.add(new IndexModel(18, 25));

		SelectedSurahMethod();

	}

	public void SelectedSurahMethod() {

		// Each surah change restarts at row 0 and marks playback as running.
		selected = 0;
		isPlay = true;
		switch (index) {
		case 1:
			tvHeaderTitle.setText("Surah Al-Kafirun (The Unbeliever)");
			filename = "surah_kafiron";
			// Index 1 takes the fourth range, array rows 18 to 24; indexes 2, 3 and 4 take the
			// first, second and third ranges.
			GetDataFromStringForCases(indexlist.get(3).StartIndex, indexlist.get(3).EndIndex);
			playSound(String.valueOf(selected));
			// Set after playSound, because playSound creates a new player and a listener set
			// earlier would be lost with the old one.
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			playbtn.setImageResource(R.drawable.pause);
			nextbtn.setVisibility(View.INVISIBLE);
			backbtn.setVisibility(View.VISIBLE);
			break;
		case 2:
			tvHeaderTitle.setText("Surah Al-Ikhlas (The Purity)");
			filename = "surah_aklas";
			GetDataFromStringForCases(indexlist.get(0).StartIndex, indexlist.get(0).EndIndex);
			playbtn.setImageResource(R.drawable.pause);
			playSound(String.valueOf(selected));
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			backbtn.setVisibility(View.VISIBLE);
			nextbtn.setVisibility(View.VISIBLE);

			break;
		case 3:
			tvHeaderTitle.setText("Surah Al-Falaq (Dawn)");
			filename = "surah_falaq";
			GetDataFromStringForCases(indexlist.get(1).StartIndex, indexlist.get(1).EndIndex);
			playSound(String.valueOf(selected));
			playbtn.setImageResource(R.drawable.pause);
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			nextbtn.setVisibility(View.VISIBLE);
			backbtn.setVisibility(View.VISIBLE);

			break;
		case 4:
			tvHeaderTitle.setText("Surah Al-Nas (Mankind)");
			filename = "surah_nas";
			GetDataFromStringForCases(indexlist.get(2).StartIndex, indexlist
					.get(2).EndIndex);
			playbtn.setImageResource(R.drawable.pause);
			playSound(String.valueOf(selected));
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			nextbtn.setVisibility(View.VISIBLE);
			backbtn.setVisibility(View.INVISIBLE);

			break;
		}
	}

	public void backclick() {
		this.finish();

	}

	public void shareclick(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = new ViewHolder();

		View view = inflater.inflate(R.layout.listitems, null);
		holder.txtview = view.findViewById(R.id.showtxt);
		holder.txtview.setVisibility(View.VISIBLE);
		// The image comes from the adapter's rows; the list view is passed only so its background
		// can be reset after capture.
		shareImage(listview);
	}

	private class ViewHolder {
		TextView txtview;
	}

	public void nextclickbtn() {

		// Capped at 4, the highest case SelectedSurahMethod handles.
		if (index != 4)
			index = index + 1;
		SelectedSurahMethod();

	}

	public void backclickbtn(View v) {

		nextbtn.setVisibility(View.VISIBLE);
		if (index != 0)
			index = index - 1;
		SelectedSurahMethod();
	}

	public void shareImage(View v) {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// Only the icon changes; the player keeps playing and isPlay is left as it was.
		playbtn.setImageResource(R.drawable.play);
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("image/jpeg");

		Bitmap bitmap = getWholeListViewItemsToBitmap();
		v.setBackgroundResource(R.drawable.background);
		v.setBackgroundColor(Color.TRANSPARENT);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting; the whole image is held in memory before it is
		// written out.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		String path = Environment.getExternalStorageDirectory() + File.separator + "surah.jpg";
		File file = new File(path);

		try {
			// An earlier surah.jpg is removed and recreated so each share writes a fresh file.
			if (file.exists()) {
				if (file.delete())
					Log.e("imagedelet", "delete");
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(stream.toByteArray());
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/surah.jpg"));

		String sharetext = " I have share a Surah with you via \"4 Qul\" "
				+ "It is free to download Android App. Check this out!  "
				+ "https://play.google.com/store/apps/details?id=com.bellemex.fourqulproject";
		waIntent.putExtra(Intent.EXTRA_SUBJECT, "Surah Shared");
		waIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
		startActivity(Intent.createChooser(waIntent, "Share Via"));

	}

	/**
	 * Renders every adapter row off-screen at the list's width and stacks them into one tall
	 * bitmap, e.g. rows of 120, 90 and 150 px give a 360 px image.
	 */
	public Bitmap getWholeListViewItemsToBitmap() {

		ListAdapter adapter = listview.getAdapter();
		int itemscount = adapter.getCount();
		int allitemsheight = 0;
		List<Bitmap> bmps = new ArrayList<Bitmap>();

		for (int i = 0; i < itemscount; i++) {
			listview.setSelection(i);
			View childview = adapter.getView(i, null, listview);
			// Only the last row shows its showtxt view in the capture.
			if (i == itemscount - 1) {
				TextView t = childview.findViewById(R.id.showtxt);
				t.setVisibility(View.VISIBLE);
			}
			ViewGroup.LayoutParams params = childview.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			childview.setLayoutParams(params);

			int childwidthmeasurespec = View.MeasureSpec.makeMeasureSpec(
					listview.getWidth(), View.MeasureSpec.EXACTLY);
			// UNSPECIFIED height lets each row take its full wrapped text height rather than being
			// clipped to the screen.
			int childheightmeasurespec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			childview.measure(childwidthmeasurespec, childheightmeasurespec);

			childview.setBackgroundColor(getResources().getColor(
					R.color.listcolor));

			// Layout must happen before the drawing cache can render the row at its measured size.
			childview.layout(0, 0, childview.getMeasuredWidth(),
					childview.getMeasuredHeight());

			childview.setDrawingCacheEnabled(true);
			childview.buildDrawingCache();

			bmps.add(childview.getDrawingCache());

			allitemsheight += childview.getMeasuredHeight();
		}

		Bitmap bigbitmap = Bitmap.createBitmap(listview.getMeasuredWidth(),
				allitemsheight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bigbitmap);

		Paint paint = new Paint();
		int iHeight = 0;

		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp = bmps.get(i);
			canvas.drawBitmap(bmp, 0, iHeight, paint);
			iHeight += bmp.getHeight();
			// Each row bitmap is recycled as soon as it has been drawn onto the big canvas.
			bmp.recycle();
		}
		return bigbitmap;
	}

	public void showurlclick(View v) {

		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bellemex.fourqulproject"));
		startActivity(in);

	}

	/**
	 * Copies the half-open range [Startindex, Endindex) from the three parallel arrays, so (0, 5)
	 * yields five rows; each array needs at least Endindex entries.
	 */
	public void GetDataFromStringForCases(int Startindex, int Endindex) {
		surahlist.clear();

		for (int i = Startindex; i < Endindex; i++) {
			String arabic = ArabicString[i];
			String english = EnglishString[i];
			String roman = RomanString[i];
			SurahModel model = new SurahModel(arabic, english, roman);
			surahlist.add(model);

		}

		// A new adapter and click listener are set on each surah change, so row numbers refer to
		// the current surah.
		adapter = new CustomBaseAdapter(this, surahlist);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				selected = pos;
				if (pos > 0)
					playSound(filename + pos);
				else
					playSound(String.valueOf(pos));
				playbtn.setImageResource(R.drawable.pause);
				listview.setSelection(pos);

				mediaPlayer.setOnCompletionListener(onCompletionListener);
			}
		});

	}

	/**
	 * The previous player is stopped, reset and released before a new one is made. Failures to
	 * open or prepare the asset are only logged, leaving mediaPlayer as a new, unprepared player.
	 */
	public void playSound(String name) {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			final AssetFileDescriptor afd = getAssets()
					.openFd(name + ".mp3");
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			// The descriptor may be closed once setDataSource has returned, since the offset and
			// length are already passed.
			afd.close();
			// Synchronous prepare, so start can follow directly.
			mediaPlayer.prepare();
			mediaPlayer.setVolume(1f, 1f);
			mediaPlayer.start();
		} catch (Exception e) {
			Log.e("IOException playBeep ", "" + e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeClick();
	}

	/**
	 * Starts a paused player; if it is already playing, or none is left after the last verse, the
	 * selected verse restarts from its beginning. This runs on first launch too, after
	 * SelectedSurahMethod has started playback.
	 */
	void resumeClick() {

		isPlay = true;
		playbtn.setImageResource(R.drawable.pause);
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		} else {
			if (selected > 0)
				playSound(filename + selected);
			else
				playSound("0");
		}
		// playSound assigns mediaPlayer before anything that can throw, so a player exists here
		// even after the completion handler cleared it.
		mediaPlayer.setOnCompletionListener(onCompletionListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseClick();
	}

	/**
	 * Only a playing player is paused; its position is kept, so resumeClick's start continues from
	 * it.
	 */
	void pauseClick() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		isPlay = false;
		playbtn.setImageResource(R.drawable.play);
	}

	MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			// With five rows, rows 0 to 4 play in sequence; after row 4 the else branch stops
			// playback and resets selected to 0.
			if (adapter != null && selected < adapter.getCount() - 1) {
				++selected;
				listview.setSelection(selected);
				isPlay = true;
				if (selected > 0)
					playSound(filename
							+ selected);
				else
					playSound(String.valueOf(selected));

				// Set on the new player, since playSound replaced the one this callback came from.
				mediaPlayer.setOnCompletionListener(this);
			} else {
				isPlay = false;
				mediaPlayer.setOnCompletionListener(null);
				mediaPlayer.stop();
				// A stopped player can't start again, so play loads row 0 into a new one.
				mediaPlayer.release();
				mediaPlayer = null;
				selected = 0;
				playbtn.setImageResource(R.drawable.play);
			}
		}
	};
	/**
	 * Row currently playing; shared by the row click, completion and resume handlers.
	 */
	private int selected;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null)
			mediaPlayer.release();
	}

	public boolean isStoragePermissionGranted() {
		// Below API 23 storage permission is granted at install, so true is returned without
		// asking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(TAG, "Permission is granted");
				return true;
			} else {
				Log.v(TAG, "Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				return false;
			}
		} else {
			Log.v(TAG, "Permission is granted");
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.v("", "Permission: " + permissions[0]
					+ "was " + grantResults[0]);
		}
	}

}
