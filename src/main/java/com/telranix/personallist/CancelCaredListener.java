/*
 * Click handler for a cared-movie row's cancel link: removes its reminder from the page's items,
 * removes the movie's calendar entry through appContext, then refreshes the page's adapter so the
 * row disappears.
 */
package com.telranix.personallist;

import android.view.View;

import com.telranix.model.Movie;
import com.telranix.model.Reminder;

class CancelCaredListener implements View.OnClickListener {

	final CaredMovieAdapter adapter;
	private final Reminder caredEntry;
	private final Movie movie;

	CancelCaredListener(CaredMovieAdapter _adapter, Reminder reminder,
			Movie _movie) {
		this.adapter = _adapter;
		this.caredEntry = reminder;
		this.movie = _movie;
	}

	@Override
	public void onClick(View v) {
		adapter.page.items.remove(caredEntry);
		adapter.page.appContext.removeCalendarItem(movie.movieId);
		adapter.page.adapter.notifyDataSetChanged();
	}
}
