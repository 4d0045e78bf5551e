/*
 * Shows one of four surahs as a list of rows built from three parallel string arrays (Arabic,
 * English, Roman). It plays the matching raw audio file and scrolls the list one row at a time
 * through a Handler loop while the audio plays. The shared fields mp, handler, position, index,
 * isStop and sharecheck link playback, scrolling, surah stepping and the lifecycle callbacks. The
 * whole list can be shared as one JPEG. Leaving goes back to MenuScreen, showing an interstitial
 * ad first when one has loaded.
 */
package com.bellemex.fourqulproject.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bellemex.fourqulproject.BaseClass;
import com.bellemex.fourqulproject.CustomBaseAdapter;
import com.bellemex.fourqulproject.IndexModel;
import com.bellemex.fourqulproject.MenuScreen;
import com.bellemex.fourqulproject.R;
import com.bellemex.fourqulproject.SurahModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowSurahs1 extends BaseClass implements View.OnClickListener {
    /**
     * The current player; SelectedSurahMethod replaces it and releases the old one each time the
     * surah changes.
     */
    MediaPlayer mp;
    List<SurahModel> surahlist = new ArrayList<>();
    String[] EnglishString, ArabicString, RomanString;
    CustomBaseAdapter adapter;
    ListView listview;
    List<IndexModel> indexlist;
    ImageView playbtn, nextbtn, backbtn;
    Button btnLeft, btnRight;
    /**
     * index selects the surah (1 to 4 in SelectedSurahMethod); position is the row the scroll loop
     * moves to on its next run.
     */
    int index = 0, position;
    String filename;
    Handler handler;
    ImageView share, back;
    TextView txtview;
    /**
     * Set while sharing so that OnbackChecked leaves audio and scrolling alone when the share
     * chooser pauses the activity; onResume clears it.
     */
    Boolean sharecheck = false;
    RelativeLayout mylayout;
    /**
     * True only after the user pauses with the play button, so onResume does not restart audio the
     * user stopped.
     */
    boolean isStop = false;
    private String TAG = "ShowSurahs";
    /**
     * Stays null until loadInterstitialAds succeeds, and backclick checks for that before showing
     * it.
     */
    private InterstitialAd interstitial;
    private int selected;
    TextView tvHeaderTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_surahs);
        mylayout = findViewById(R.id.mylayout);
        listview = findViewById(R.id.listshow);
        tvHeaderTitle =  findViewById(R.id.tvHeaderTitle);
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

        // The scroll loop started inside GetDataMethod begins at row 0.
        position = 0;
        GetDataMethod();

        // Add AdView to view
        createAdView(this);

        // Load interstitial ad
        loadInterstitialAds();

    }

    @Override
    public void onClick(View v) {
        // Sharing runs only when the storage check returns true; if permission is requested
        // instead, the user has to tap share again.
        switch (v.getId()) {
            case R.id.btnRight:
                if (isStoragePermissionGranted()) {
                    shareclick(v);
                }
                break;
            case R.id.btnLeft:
                backclick();
                break;
            case R.id.playbtn:
                playclickbtn();
                break;
            // nextbtn calls backclickbtn, which lowers index, and backbtn calls nextclickbtn,
            // which raises it.
            case R.id.nextbtn:
                backclickbtn(v);
                break;
            case R.id.backbtn:
                nextclickbtn();
                break;
        }
    }


    // Scrolls the list one row further every 3.5 seconds while playing
    Runnable scrollup = new Runnable() {
        // Each run scrolls to position, schedules itself 3500 ms later and then advances position.
        // Starting from 0, the list scrolls to rows 0, 1, 2 and so on at 0 s, 3.5 s and 7 s until
        // the callbacks are removed.
        public void run() {
            ScrollUp(position);
            handler.postDelayed(scrollup, 3500);
            position++;
        }
    };

    /**
     * The parameter shadows the field, so this scrolls to whatever row the caller passes in.
     */
    public void ScrollUp(int position) {
        listview.smoothScrollToPosition(position);
    }

    public void GetDataMethod() {
        //get english, arabic and roman arrays from resources
        EnglishString = getResources().getStringArray(R.array.surahnasenglish);
        ArabicString = getResources().getStringArray(R.array.surahaklasabic);
        RomanString = getResources().getStringArray(R.array.RomanEnglisharray);
        // MenuScreen.surahindex is a static field set by the menu, and its value picks the first
        // surah shown.
        index = MenuScreen.surahindex;
        indexlist = new ArrayList<IndexModel>();
        // Each entry is a half-open row range in the string arrays. The range 5 to 11 covers rows
        // 5 through 10, which gives six verses.
        indexlist.add(new IndexModel(0, 5));//ikhlas
        indexlist.add(new IndexModel(5, 11));//falq
        indexlist.add(new IndexModel(11, 18));//nas
        indexlist.add(new IndexModel(18, 25));// kafeeron
        SelectedSurahMethod();
    }

    /**
     * Maps index to a surah. 1 uses indexlist entry 3 (rows 18 to 24), 2 uses entry 0, 3 uses
     * entry 1 and 4 uses entry 2. Each case loads the rows, swaps the player, sets the pause icon
     * and starts a fresh scroll loop on a new Handler.
     */
    public void SelectedSurahMethod() {
        switch (index) {
            case 1:
                tvHeaderTitle.setText("Surah Al-Kafirun (The Unbeliever)");
                filename = "surah_kafiron";
                GetDataFromStringForCases(indexlist.get(3).StartIndex, indexlist.get(3).EndIndex);
                // The old player is released before PlayMedia assigns a new one to mp.
                StopExistingMedia();
                PlayMedia();
                playbtn.setImageResource(R.drawable.pause);
                handler = new Handler();
                scrollup.run();
                // At index 1 the button that lowers index is hidden, and at index 4 the button
                // that raises it is hidden. That keeps stepping between 1 and 4 through these
                // buttons.
                nextbtn.setVisibility(View.INVISIBLE);
                backbtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvHeaderTitle.setText("Surah Al-Ikhlas (The Purity)");
                filename = "surah_aklas";
                GetDataFromStringForCases(indexlist.get(0).StartIndex, indexlist.get(0).EndIndex);
                StopExistingMedia();
                playbtn.setImageResource(R.drawable.pause);
                PlayMedia();
                handler = new Handler();
                scrollup.run();
                backbtn.setVisibility(View.VISIBLE);
                nextbtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvHeaderTitle.setText("Surah Al-Falaq (Dawn)");
                filename = "surah_falaq";
                GetDataFromStringForCases(indexlist.get(1).StartIndex, indexlist.get(1).EndIndex);
                StopExistingMedia();
                PlayMedia();
                playbtn.setImageResource(R.drawable.pause);
                handler = new Handler();
                scrollup.run();
                nextbtn.setVisibility(View.VISIBLE);
                backbtn.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvHeaderTitle.setText("Surah Al-Nas (Mankind)");
                filename = "surah_nas";
                GetDataFromStringForCases(indexlist.get(2).StartIndex, indexlist.get(2).EndIndex);
                StopExistingMedia();
                playbtn.setImageResource(R.drawable.pause);
                PlayMedia();
                nextbtn.setVisibility(View.VISIBLE);
                backbtn.setVisibility(View.INVISIBLE);
                handler = new Handler();
                scrollup.run();
                break;
        }
    }

    /**
     * Navigates to MenuScreen with no transition animation and finishes this activity. When an ad
     * is loaded, this waits until the ad is dismissed or fails to show.
     */
    public void backclick() {
        if (interstitial!=null) {
            interstitial.show(ShowSurahs1.this);
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    startActivity(new Intent(ShowSurahs1.this, MenuScreen.class));
                    overridePendingTransition(0, 0);
                    finish();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    startActivity(new Intent(ShowSurahs1.this, MenuScreen.class));
                    overridePendingTransition(0, 0);
                    finish();
                }
            });
        }else {
            startActivity(new Intent(ShowSurahs1.this, MenuScreen.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * The inflated row is never attached to the screen. The visible effects are the shared image,
     * the paused audio and sharecheck being set.
     */
    public void shareclick(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.listitems, null);
        holder.txtview = view.findViewById(R.id.showtxt);
        holder.txtview.setVisibility(View.VISIBLE);
        shareImage(listview);
        // The scroll loop is not stopped here, so rows keep advancing while the share chooser is
        // open.
        if (mp.isPlaying()) {
            mp.pause();
        }
        sharecheck = true;
    }

    /**
     * Pausing removes the scroll callbacks and resets position to 0. On resume the audio continues
     * where it stopped, but scrolling starts again from the first row.
     */
    public void playclickbtn() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
            handler.removeCallbacks(scrollup);
            position = 0;
            playbtn.setImageResource(R.drawable.play);
            isStop = true;
        } else if (mp != null && !mp.isPlaying()) {
            mp.start();
            isStop = false;
            playbtn.setImageResource(R.drawable.pause);
            // A new Handler is created before the loop restarts, and scrollup posts its next run
            // to that Handler.
            handler = new Handler();
            scrollup.run();
        }
    }

    /**
     * The pending scroll is cancelled and position is reset before SelectedSurahMethod starts a
     * new loop. Without that, two loops would advance the same position. At index 4 the value
     * stays 4, so the same surah reloads.
     */
    public void nextclickbtn() {
        isStop = false;
        handler.removeCallbacks(scrollup);
        position = 0;
        if (index != 4) {
            index = index + 1;
        }
        SelectedSurahMethod();
    }

    /**
     * Shows nextbtn again before the surah reloads, and the case for the new index then sets both
     * buttons' visibility.
     */
    public void backclickbtn(View v) {
        nextbtn.setVisibility(View.VISIBLE);
        handler.removeCallbacks(scrollup);
        isStop = false;
        position = 0;
        if (index != 0) {
            index = index - 1;
        }
        SelectedSurahMethod();
    }

    /**
     * Resolves filename to a raw resource id by name, creates a prepared player with
     * MediaPlayer.create and starts it at once.
     */
    public void PlayMedia() {
        int resource = getResources().getIdentifier(filename, "raw", getPackageName());
        mp = MediaPlayer.create(this, resource);
        mp.start();
        // When the audio ends, the play icon returns, the list scrolls to the top and the scroll
        // loop stops with position back at 0.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playbtn.setImageResource(R.drawable.play);
                listview.smoothScrollToPosition(0);
                handler.removeCallbacks(scrollup);
                position = 0;
            }
        });
    }

    private class ViewHolder {
        TextView txtview;
    }

    /**
     * Renders the list to a bitmap and writes it as surah.jpg at the root of external storage,
     * deleting any existing file first. It then offers the file, with a subject and message text,
     * through a share chooser.
     */
    public void shareImage(View v) {
        playbtn.setImageResource(R.drawable.play);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/jpeg");
        Bitmap bm = getWholeListViewItemsToBitmap();
        v.setBackgroundResource(R.drawable.background);
        v.setBackgroundColor(Color.TRANSPARENT);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG quality 100 is the highest setting, and the whole encoded image is held in memory
        // before it is written.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "surah.jpg");
        try {
            boolean check;
            if (f.exists()) {
                check = f.delete();
                if (check) {
                    Log.e("imagedelet", "delete");
                }
            }
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is given as a plain file URI pointing at the same surah.jpg path under
        // /sdcard.
        i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/surah.jpg"));
        String text = " I have share a Surah with you via \"4 Qul\" It is free to download Android App. Check this out!  " +
                "https://play.google.com/store/apps/details?id=com.bellemex.fourqulproject";
        i.putExtra(Intent.EXTRA_SUBJECT, "Surah Shared");
        i.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(i, "Share Via"));

    }

    // Renders every list row and stacks them into one tall bitmap
    public Bitmap getWholeListViewItemsToBitmap() {

        // Every adapter position is drawn, not only the rows visible on screen, so the image holds
        // the whole surah.
        ListAdapter adapter = listview.getAdapter();
        int itemscount = adapter.getCount();
        int allitemsheight = 0;
        List<Bitmap> bmps = new ArrayList<Bitmap>();

        for (int i = 0; i < itemscount; i++) {

            listview.setSelection(i);

            // Passing null as convertView makes the adapter build a new row view for each
            // position.
            View childView = adapter.getView(i, null, listview);
            // The showtxt view is made visible only on the last row, so it appears once, at the
            // bottom of the image.
            if (i == itemscount - 1) {
                childView.findViewById(R.id.showtxt).setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams params = childView.getLayoutParams();

            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            childView.setLayoutParams(params);

            // EXACTLY at the list width with an UNSPECIFIED height lets each row take its natural
            // height at the list's width.
            final int childWidthSpec = View.MeasureSpec.makeMeasureSpec(listview.getWidth(),
                    View.MeasureSpec.EXACTLY);
            final int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            childView.measure(childWidthSpec, childHeightSpec);
            childView.setBackgroundColor(getResources().getColor(R.color.listcolor));
            // Laying out at the measured size is needed before the drawing cache can render the
            // row off screen.
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());

            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            bmps.add(childView.getDrawingCache());
            allitemsheight += childView.getMeasuredHeight();
        }


        // The height is the sum of the row heights. Five rows of 120 px, for example, give a 600
        // px tall bitmap at the list's width.
        Bitmap bigbitmap = Bitmap.createBitmap(listview.getMeasuredWidth(), allitemsheight, Bitmap.Config.ARGB_8888);
        Canvas bigcanvas = new Canvas(bigbitmap);


        Paint paint = new Paint();
        int iHeight = 0;

        for (int i = 0; i < bmps.size(); i++) {
            Bitmap bmp = bmps.get(i);
            bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();

            // Each row bitmap is recycled right after it is drawn onto the big canvas, because
            // only the combined bitmap is returned.
            bmp.recycle();

        }

        return bigbitmap;

    }

    /**
     * Opens the app's store page in whatever app handles the view intent.
     */
    public void showurlclick(View v) {
        Intent show = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bellemex.fourqulproject"));
        startActivity(show);
    }

    /**
     * Rebuilds surahlist from the half-open range [startnum, maxnum) of the three arrays, which
     * share the same indices, and then sets a new adapter on the list.
     */
    public void GetDataFromStringForCases(int startnum, int maxnum) {
        surahlist.clear();
        for (int i = startnum; i < maxnum; i++) {
            surahlist.add(new SurahModel(ArabicString[i], EnglishString[i], RomanString[i]));
        }
        adapter = new CustomBaseAdapter(this, surahlist);
        listview.setAdapter(adapter);
    }



    @Override
    protected void onResume() {
        super.onResume();

        if (mp != null) {
            // Audio restarts only if it is not playing and the user did not pause it, for example
            // after onPause paused it or after returning from sharing.
            if (!mp.isPlaying() && isStop == false) {
                mp.start();
                // Sharing kept the scroll loop running, so it is restarted, not doubled.
                handler.removeCallbacks(scrollup);
                scrollup.run();
                playbtn.setImageResource(R.drawable.pause);
            }
        }
        sharecheck = false;
    }

    /**
     * Pausing the activity stops audio and scrolling unless a share is in progress.
     */
    @Override
    protected void onPause()

    {
        super.onPause();
        OnbackChecked();

    }

    /**
     * Pause, stop and release run in that order. After release, mp still refers to the released
     * player until PlayMedia assigns a new one.
     */
    public void StopExistingMedia() {
        if (mp != null) {
            mp.pause();
            mp.stop();
            mp.release();
        }
    }

    /**
     * handler is removed here only when the player was actually playing.
     */
    public void OnbackChecked() {
        if (sharecheck == false) {
            if (mp != null && mp.isPlaying()) {
                mp.pause();
                handler.removeCallbacks(scrollup);
            }
        }
    }

    @Override
    public void onBackPressed() {
        backclick();
    }

    /**
     * Releases the current player when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StopExistingMedia();
    }

    /**
     * On API 23 and later a missing write permission triggers a request with request code 1 and
     * returns false. Below API 23 it always returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Only logs a granted result; the share is not started again automatically.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("", "Permission: " + permissions[0] + "was " + grantResults[0]);

        }

    }

    // load full screen ad
    public void loadInterstitialAds() {
        // Runs once from onCreate. A failed load leaves interstitial null, so backclick navigates
        // straight to the menu.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.full_banner_ads_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The interstitial reference stays null until an ad is loaded.
                interstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitial = null;
            }
        });
    }
}
