/*
 * Adapter that feeds a list of SurahModel rows to a list view, each row showing the Arabic,
 * English and romanized text in three TextViews. Rows are inflated once and recycled through a
 * ViewHolder stored as the view's tag, so findViewById runs only for newly inflated rows.
 */
package com.bellemex.fourqulproject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomBaseAdapter extends BaseAdapter {

	Context context;
	List<SurahModel> surahlist;

	public CustomBaseAdapter(Context c, List<SurahModel> surahlist) {
		context = c;
		this.surahlist = surahlist;
	}

	@Override
	public int getCount() {

		return surahlist.size();
	}

	@Override
	public Object getItem(int pos) {

		return surahlist.get(pos);
	}

	@Override
	public long getItemId(int pos) {

		// The id is the first index whose element equals the item, so duplicate entries share the
		// lower index.
		return surahlist.indexOf(getItem(pos));
	}

	ViewHolder viewholder;

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflator.inflate(R.layout.listitems, null);
holder.ArabicText = view.findViewById(R.id.arabicdes);
holder.EnglishText = view.findViewById(R.id.englishdes);
holder.RomanText = view
					.findViewById(R.id.romanengdes);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// The cast holds because getItem returns an element of surahlist.
		SurahModel s = (SurahModel) getItem(position);

		holder.ArabicText.setText(s.getArabic());

		holder.EnglishText.setText(s.getEnglish());

		holder.RomanText.setText(s.getRomanEnglish());
		return view;
	}
	private class ViewHolder
	{
		TextView ArabicText,EnglishText,RomanText;

	}
}
