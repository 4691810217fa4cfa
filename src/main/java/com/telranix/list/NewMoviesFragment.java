/*
 * Shows upcoming movies from MovieApi.getTwoWeeksMovies in a pull-to-refresh list with no paging.
 * setHandler must run first: it finds the list and progress bar, attaches the WaitListAdapter and
 * takes the AppContext that the adapter and calendar listener read. loadMovies runs a DelegateTask
 * built on this fragment; runTask wraps the API result in a TaskResult, and onResult applies one
 * by keeping movies whose first show date has not passed, refreshing the adapter and ending the
 * refresh and progress indicators.
 */
package com.telranix.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.telranix.AppContext;
import com.telranix.AppException;
import com.telranix.MovieArticleHomepageActivity;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.Movie;
import com.telranix.model.MovieList;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewMoviesFragment extends BaseView implements android.widget.AdapterView.OnItemClickListener, XListViewListener {
    private XListView listView;
    private WaitListAdapter adapter;
    /**
     * Raw list of Movie objects, shared with WaitListAdapter and the click listeners, which read
     * it by row position.
     */
    ArrayList movies;
    AppContext appContext;
    private ProgressBar progressBar;

    public NewMoviesFragment(Activity activity, View v) {
        super(activity, v);
        movies = new ArrayList();
    }

    void openMovieHomepage(Movie movie) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("movie", movie);
        Intent intent = new Intent(activity, MovieArticleHomepageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    protected TaskResult runTask(Object[] params) {
        MovieList data;
        TaskResult result = new TaskResult();
        // Code 2 marks failure, whether the API returned null or threw AppException; only a
        // non-null list yields code 1 with the data attached.
        result.setCode(2);
        try {
            // The second flag is true only while the list is empty, as on the first load or after
            // a result that kept no movies.
            data = MovieApi.getTwoWeeksMovies(true, movies.size() == 0);
            if (data == null) {
                return result;
            }
        } catch (AppException e) {
            e.printStackTrace();
            return result;
        }
        result.setCode(1);
        result.setData(data);
        return result;

    }

    public void setHandler(Handler handler) {
        super.setHandler(handler);
        listView = (XListView) view.findViewById(R.id.newMoviesListView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        adapter = new WaitListAdapter(this);
        listView.setAdapter(adapter);
        progressBar = (ProgressBar) view.findViewById(R.id.newmovieWaitListProgressBar);
        // Set before any rows bind, since WaitListAdapter checks its calendar items for each
        // movie.
        appContext = (AppContext) getActivity().getApplication();
    }

    protected void onResult(TaskResult result) {
        if (result.getCode() == 1) {
            if (result.getData() != null) {
                List<Movie> items = ((MovieList) result.getData()).getMovies();
                Date now = Calendar.getInstance().getTime();
                // The list is replaced only on success, so a failed refresh keeps the rows already
                // shown.
                movies.clear();
                for (Movie movie: items) {
                    // Keeps a movie whose first show date is now or later; one released yesterday
                    // is dropped, one opening tomorrow is kept.
                    if (now.compareTo(movie.firstShowDate) <= 0) {
                        movies.add(movie);
                    }
                }
                 adapter.notifyDataSetChanged();
            }
        }
        // The refresh indicator and progress bar are cleared on failure too.
        if (listView.getPullRefreshing())
            listView.stopRefresh();
        progressBar.setVisibility(View.GONE);
    }

    public LayoutInflater getInflater() {
        return activity.getLayoutInflater();
    }

    public void onRefresh() {
        loadMovies();
    }

    public void onLoadMore() {
        // do nothing
    }

    public void loadMovies() {
        task = new DelegateTask(this, this);
        task.execute(new Object[0]);
    }


    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (position >= 1) {
            // position 0 is the list header
            openMovieHomepage((Movie) movies.get(position - 1));
        }
    }
}
