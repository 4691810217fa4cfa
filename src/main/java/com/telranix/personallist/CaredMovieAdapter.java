/*
 * Builds rows for the cared-movie list from the owning page's items list, which it reads on every
 * call instead of keeping its own copy. Each row binds three listeners: the whole row and the
 * detail link both open the movie homepage through the page, while the cancel link removes the
 * reminder. The text fields come from the reminder's movie, and the poster comes from its URL or a
 * default image.
 */
package com.telranix.personallist;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.Movie;
import com.telranix.model.Reminder;
import com.telranix.widget.ImageViewWithCache;

import java.net.MalformedURLException;
import java.net.URL;

class CaredMovieAdapter extends BaseAdapter {

	final PersonCaredMovieList page;

	public CaredMovieAdapter(PersonCaredMovieList _page) {
		super();
		this.page = _page;
	}

	@Override
	public int getCount() {
		// A null items list counts as empty, so the list shows no rows instead of failing.
		return this.page.items == null ? 0 : this.page.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through getItem or getItemId; getView looks them up in the page's
		// items by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Reminder item = this.page.items.get(position);

		View view;
		// A recycled view is reused only when it has an addToCalendarLink child; any other
		// convertView is ignored and a fresh row is inflated.
		if (convertView != null && convertView.findViewById(R.id.addToCalendarLink) != null) {
			view = convertView;
		} else {
			view = page.inflater().inflate(
					R.layout.personal_caredmovie_listitem, null);
		}
		final Movie movie = item.movie;
		// Listeners are recreated on every bind, so a recycled row never keeps the movie or
		// reminder of the item it showed before.
		view.setOnClickListener(new CaredMovieClickListener(this,movie));

		Button clearCalendarLink = (Button) view
				.findViewById(R.id.clearCalendarLink);
		clearCalendarLink.setText(Html.fromHtml("<u>取消关注</u>"));
		clearCalendarLink.setOnClickListener(new CancelCaredListener(this, item, movie));

		TextView viewDetailLink = (TextView) view
				.findViewById(R.id.viewDetailLink);
		viewDetailLink.setText(Html.fromHtml("<u>查看详情</u>"));
		viewDetailLink.setOnClickListener(new MovieDetailClickListener(this,movie));

		TextView titleView = (TextView) view.findViewById(R.id.title);
		TextView showTimeView = (TextView) view.findViewById(R.id.showTime);
		TextView productCountryView = (TextView) view
				.findViewById(R.id.productCountry);
		TextView notesView = (TextView) view.findViewById(R.id.notes);
		ImageViewWithCache imgView = (ImageViewWithCache) view
				.findViewById(R.id.img);

		titleView.setText(Html.fromHtml("《" + movie.name + "》"));
		showTimeView.setText("上映时间：" + movie.rawShowTime);
		productCountryView.setText("制片地区：" + movie.country);

		// Notes are cleared explicitly when missing or empty, so a recycled row does not keep
		// showing the previous movie's notes.
		if (movie.notes == null || "".equals(movie.notes)) {
			notesView.setText("");
		} else {
			notesView.setText("小编推荐：" + movie.notes);
		}
		if (movie.mainPoster != null && !"".equals(movie.mainPoster)) {
			try {
				// A malformed poster URL shows the default image, not what the view showed before.
				imgView.setImageUrl(new URL(movie.mainPoster));
			} catch (MalformedURLException e) {
				e.printStackTrace();
				imgView.setImageResource(R.drawable.newmovieitem_default_img);
			}
		} else {
			imgView.setImageResource(R.drawable.newmovieitem_default_img);
		}

		return view;
	}
}
