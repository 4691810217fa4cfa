/*
 * Shows upcoming movies page by page in a list with pull-to-refresh and pull-to-load-more.
 * onRefresh resets pageNumber to 1 and onLoadMore moves to the next page before loadMovies runs a
 * DelegateTask built on this fragment. onResult appends the page's movies whose first show date
 * has not passed, clearing the list on page 1, then steps pageNumber back after a failed load and
 * enables or disables further loading. setHandler must run before any load, since it sets the
 * list, adapter and progress bar.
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

import com.telranix.AppException;
import com.telranix.MovieArticleHomepageActivity;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.Movie;
import com.telranix.model.MoviePage;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewMoviesPagedFragment extends BaseView implements android.widget.AdapterView.OnItemClickListener, XListViewListener {
    /**
     * One-based; the API gets pageNumber - 1, so page 1 requests index 0.
     */
    protected int pageNumber;
    /**
     * Starts at 1 and is replaced only by a page-1 response.
     */
    protected int totalPages;
    private XListView listView;
    private TwoWeeksLaterAdapter adapter;
    /**
     * Raw list of Movie objects read by TwoWeeksLaterAdapter by position.
     */
    ArrayList movies;
    private ProgressBar progressBar;

    public NewMoviesPagedFragment(Activity activity, View v) {
        super(activity, v);
        pageNumber = 1;
        totalPages = 1;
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
        MoviePage data;
        TaskResult result = new TaskResult();
        // Code 2 marks failure, a null page or an AppException; only a non-null page yields code
        // 1.
        result.setCode(2);
        try {
            // 用于显示未上映的
            data = MovieApi.getTwoWeeksLaterMovies(pageNumber - 1, true, movies.size() == 0);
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
        adapter = new TwoWeeksLaterAdapter(this);
        listView.setAdapter(adapter);
        progressBar = (ProgressBar) view.findViewById(R.id.newmovieWaitListProgressBar);
    }

    protected void onResult(TaskResult result) {
        if (result.getCode() == 1) {

            if (result.getData() != null) {
                List<Movie> items = ((MoviePage) result.getData()).getItems();
                // A page-1 result, from the first load or a refresh, resets totalPages and the
                // list, so later pages append.
                if (pageNumber == 1) {
                    totalPages = ((MoviePage) result.getData()).getTotalPages();
                    movies.clear();
                }

                Date now = Calendar.getInstance().getTime();
                for (Movie movie: items) {
                    // Filtering can leave a page adding no rows, yet it still counts as loaded for
                    // the rollback below, which checks the raw item count.
                    if (now.compareTo(movie.firstShowDate) <= 0) {
                        movies.add(movie);
                    }
                }
                 adapter.notifyDataSetChanged();
            }
        }
        // A load-more of a page up to totalPages that failed or brought nothing goes back a page, so
        // the next one asks for it again.
        if (listView.getPullLoading() && pageNumber <= totalPages && (result.getCode() != 1 || ((MoviePage) result.getData()).getItems().size() == 0))
            pageNumber--;
        // Loading more is enabled whenever another page remains, e.g. page 2 of 3, and is never
        // disabled here.
        if (pageNumber < totalPages)
            listView.setPullLoadEnable(true);

        // After a load-more past the last page, e.g. pageNumber 4 with totalPages 3, no rollback
        // happens and further loading is turned off; otherwise the load-more indicator just stops.
        if (listView.getPullLoading()) {
            if (pageNumber > totalPages)
                listView.setPullLoadEnable(false);
            else
                listView.stopLoadMore();
        }
        if (listView.getPullRefreshing())
            listView.stopRefresh();

        progressBar.setVisibility(View.GONE);
    }

    public LayoutInflater getInflater() {
        return activity.getLayoutInflater();
    }

    public void onRefresh() {
        pageNumber = 1;
        loadMovies();
    }

    public void onLoadMore() {
        // onResult undoes this when the fetch fails or brings nothing.
        pageNumber++;
        loadMovies();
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
