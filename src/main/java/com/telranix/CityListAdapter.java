/*
 * Adapts an ordered list of CityItem objects into rows that show a letter header only on the first
 * city of each letter group. The constructor also builds the owning list view's letter-to-position
 * map and its letters array. CityIndexListener reads both of these to jump to a group and to label
 * the overlay.
 */
package com.telranix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.widget.CityItem;

import java.util.HashMap;
import java.util.List;

class CityListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List cities;
	final CityListView listView;

	public CityListAdapter(CityListView listView, Context context,
			List cities) {
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
		// Cities must already be grouped by letter, because only the first position of each run is
		// recorded. Example: letters A, A, B give indexMap {A=0, B=2} and letters [A, null, B].
		listView.indexMap = new HashMap();
		listView.letters = new String[cities.size()];
		for (int i = 0; i < cities.size(); ++i) {
			String letter = ((CityItem) cities.get(i)).getLetter();
			// The first city is compared with " ", so it always starts a group unless its own
			// letter is a single space.
			String previousLetter = (i - 1 >= 0) ? ((CityItem) cities.get(i - 1))
					.getLetter() : " ";
			if (previousLetter.equals(letter))
				continue;
			listView.indexMap.put(letter, i);
			listView.letters[i] = letter;
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		CityItemHolder holder;
		// A row is inflated only when no recycled view is passed in; a recycled row keeps its
		// holder in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item, null);
			holder = new CityItemHolder(this);
			holder.alphaView = ((TextView) view.findViewById(R.id.alpha));
			holder.nameView = ((TextView) view.findViewById(R.id.name));
			view.setTag(holder);
		} else {
			holder = (CityItemHolder) view.getTag();
		}

		holder.nameView.setText(((CityItem) cities.get(position)).getName());
		String letter = ((CityItem) cities.get(position)).getLetter();

		String previousLetter = (position - 1 >= 0) ? ((CityItem) cities
				.get(position - 1)).getLetter() : " ";

		// Both branches set the header's visibility, which a recycled row needs because it may
		// arrive with either state.
		if (previousLetter.equals(letter)) {
			holder.alphaView.setVisibility(View.GONE);
		} else {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(letter);
		}
		return view;
	}
}
