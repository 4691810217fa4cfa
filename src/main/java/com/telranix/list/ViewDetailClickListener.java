/*
 * Opens the homepage of the movie at the stored position, read from NewMoviesFragment's list at
 * click time rather than when the row was bound.
 */
package com.telranix.list;

import android.view.View;

import com.telranix.model.Movie;

class ViewDetailClickListener implements View.OnClickListener {

    final WaitListAdapter adapter;
    private final int position;

    ViewDetailClickListener(WaitListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.fragment.openMovieHomepage((Movie) adapter.fragment.movies.get(position));
    }
}
