/*
 * Row click handler that opens the homepage of the Movie it was built with, through
 * NewMoviesPagedFragment.openMovieHomepage.
 */
package com.telranix.list;

import android.view.View;

import com.telranix.model.Movie;

class TwoWeeksLaterClickListener implements View.OnClickListener {

    final TwoWeeksLaterAdapter adapter;
    private final Movie movie;

    TwoWeeksLaterClickListener(TwoWeeksLaterAdapter a, Movie m) {
        adapter = a;
        movie = m;
    }

    public void onClick(View v) {
        adapter.fragment.openMovieHomepage(movie);
    }
}
