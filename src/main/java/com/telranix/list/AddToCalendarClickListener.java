/*
 * Handles the follow button of a NewMoviesFragment row: it looks up the movie at the stored
 * position, adds its reminder to the device calendar, records it in the app context, relabels the
 * button as followed and shows a toast.
 */
package com.telranix.list;

import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.telranix.common.ToastUtil;
import com.telranix.model.Movie;
import com.telranix.util.CalendarHelper;

class AddToCalendarClickListener implements View.OnClickListener {

    final WaitListAdapter adapter;
    private final int position;

    AddToCalendarClickListener(WaitListAdapter a, int position) {
        adapter = a;
        this.position = position;
    }

    public void onClick(View v) {
        Movie movie = (Movie) adapter.fragment.movies.get(position);
        CalendarHelper.addEvent(adapter.fragment.getActivity(), movie.buildReminder());
        adapter.fragment.appContext.addCalendarItem(movie, adapter.fragment.getActivity());
        // The cast holds because WaitListAdapter attaches this listener only to its follow Button.
        Button b = (Button) v;
        b.setText(Html.fromHtml("<u>已关注</u>"));
        ToastUtil.show(adapter.fragment.activity, movie.name + "关注+日历成功");
    }
}
