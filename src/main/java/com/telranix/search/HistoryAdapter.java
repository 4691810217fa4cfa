/*
 * List adapter that draws HistoryFragment's items list. It casts each entry to MovieInfo and
 * copies its first-show date, title, category, director, country and total sales strings into a
 * row view. It reads the owner's list directly, so changes appear only after the owner calls
 * notifyDataSetChanged.
 */
package com.telranix.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.MovieInfo;

class HistoryAdapter extends BaseAdapter {

	final HistoryFragment owner;

	public HistoryAdapter(HistoryFragment owner) {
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
		// A recycled row is reused as it is; every field below is overwritten, so no stale text
		// remains.
		if (convertView == null)
			view = owner.getInflater().inflate(R.layout.search_history_listitem, null);
		else 
			view = convertView;
		
		// Every item must be a MovieInfo, or this cast throws ClassCastException.
		MovieInfo movie = (MovieInfo)owner.items.get(position);
		
		TextView showTime = (TextView)view.findViewById(R.id.showTime);
		TextView title = (TextView)view.findViewById(R.id.title);
		TextView showType = (TextView)view.findViewById(R.id.showType);
		TextView maker = (TextView)view.findViewById(R.id.maker);
		TextView totalSell = (TextView)view.findViewById(R.id.totalSell);
		TextView country = (TextView)view.findViewById(R.id.country);
		
		showTime.setText(movie.firstShowDateStr);
		title.setText(movie.name);
		showType.setText(movie.firstCategory);
		maker.setText(movie.director);
		country.setText(movie.country);
		totalSell.setText(movie.totalSellStr);
		
		return view;
	}
	
}
