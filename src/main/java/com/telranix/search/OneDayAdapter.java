/*
 * List adapter that draws OneDayFragment's items as box office rows. It casts each entry to
 * BoxOffice and shows its name, single-day and total sales strings, and day count. It reads the
 * owner's list directly, so changes appear only after notifyDataSetChanged.
 */
package com.telranix.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.BoxOffice;

class OneDayAdapter extends BaseAdapter {

	final OneDayFragment owner;

	public OneDayAdapter(OneDayFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.items == null ? 0 : owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		if (convertView == null)
			view = owner.getInflater().inflate(R.layout.search_onedaypiaofang_listitem, null);
		else 
			view = convertView;
		
		// Every item must be a BoxOffice, or this cast fails.
		BoxOffice movie = (BoxOffice)owner.items.get(position);
		
		TextView title = (TextView)view.findViewById(R.id.title);
		TextView onedaySell = (TextView)view.findViewById(R.id.onedaySell);
		TextView totalSell = (TextView)view.findViewById(R.id.totalSell);
		TextView showDays = (TextView)view.findViewById(R.id.showDays);
		
		title.setText(movie.name);
		onedaySell.setText(movie.oneDaySellStr);
		totalSell.setText(movie.totalSellStr);
		// The day count is turned into text because setText with an int would be read as a string
		// resource id.
		showDays.setText(String.valueOf(movie.dayCount));
		
		return view;
	}
	
}
