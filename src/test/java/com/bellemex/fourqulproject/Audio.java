/*
 * Prepares Robolectric's MediaPlayer for ShowSurahsTest. install maps each mp3 asset's start
 * offset to its file name, so every data source later set from an asset descriptor is logged by
 * name in played. It also makes every source last 1000 ms.
 */
package com.bellemex.fourqulproject;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Tells Robolectric's MediaPlayer that every source lasts a second, and which assets are played. */
final class Audio {

	static final List<String> played = new ArrayList<>();

	static void install(Context context) throws IOException {
		played.clear();
		final Map<Long, String> byOffset = new HashMap<>();
		for (String name : context.getAssets().list("")) {
			if (!name.endsWith(".mp3")) {
				continue;
			}
			try (AssetFileDescriptor asset = context.getAssets().openFd(name)) {
				byOffset.put(asset.getStartOffset(), name);
			}
		}
		// An offset that matches no mp3 asset adds null to played.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			played.add(byOffset.get(offset));
			return "asset@" + offset;
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
}
