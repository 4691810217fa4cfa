/*
 * Binds NewMoviesPagedFragment's movies to rows showing title, show time, country and weekday. A
 * recycled view is reused only when it holds the oneMonthLaterLayout view; otherwise the row
 * layout is inflated afresh. Each bind gives the row a new TwoWeeksLaterClickListener holding that
 * Movie, so a click opens the movie bound last rather than one looked up by position.
 */
package com.telranix.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.Movie;

class TwoWeeksLaterAdapter extends BaseAdapter
{

    final NewMoviesPagedFragment fragment;

    public TwoWeeksLaterAdapter(NewMoviesPagedFragment f)
    {
        fragment = f;
    }

    private View buildItemView(Movie item, int position, View convertView, ViewGroup parent)
    {
        if (convertView == null || convertView.findViewById(R.id.oneMonthLaterLayout) == null)
            convertView = fragment.getInflater().inflate(R.layout.newmovies_waitlist_twoweekslater_listitem, null);

        convertView.setOnClickListener(new TwoWeeksLaterClickListener(this, item));

        TextView title = (TextView) convertView.findViewById(R.id.showTitle);
        TextView showTime = (TextView) convertView.findViewById(R.id.showTime);
        TextView country = (TextView) convertView.findViewById(R.id.showCountry);
        title.setText(item.name);
        showTime.setText(item.showTimeText);
        country.setText(item.country);
        TextView dayInWeek = (TextView) convertView.findViewById(R.id.showDayInWeek);
        dayInWeek.setText(item.weekday);
        return convertView;

    }

    public int getCount()
    {
        // A null list counts as empty.
        return fragment.movies == null ? 0 : fragment.movies.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The cast is needed because the fragment's list is a raw ArrayList.
        return buildItemView((Movie) fragment.movies.get(position), position, convertView, parent);
    }
}
