/*
 * Click handler for a row's detail link; like the row click, it hands its stored movie to the
 * page's openMovieDetail.
 */
package com.telranix.personallist;

import android.view.View;

import com.telranix.model.Movie;

class MovieDetailClickListener implements View.OnClickListener {

	final CaredMovieAdapter adapter;
	private final Movie movie;

	MovieDetailClickListener(CaredMovieAdapter _adapter, Movie _movie) {
		this.adapter = _adapter;
		this.movie = _movie;
	}

	@Override
	public void onClick(View v) {
		adapter.page.openMovieDetail(movie);
	}
}
