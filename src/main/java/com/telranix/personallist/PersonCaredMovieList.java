/*
 * Shows the user's cared movies, read from appContext's calendar items instead of being fetched
 * page by page. It follows the same setHandler, DelegateTask and onResult sequence as the activity
 * list. Here, though, runTask removes reminders whose movie has no show date or has already
 * opened, and onResult replaces items entirely and forces totalPages to 1. The adapter and its
 * listeners share items and appContext with this page, so a cancel click edits the same list shown
 * here.
 */
package com.telranix.personallist;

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
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.Movie;
import com.telranix.model.Reminder;
import com.telranix.model.ReminderList;
import com.telranix.model.UserSession;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonCaredMovieList extends BaseView implements
		AdapterView.OnItemClickListener, XListViewListener {
	protected XListView listView;
	protected CaredMovieAdapter adapter;
	protected View emptyView;

	protected int pageNo = 1;
	/**
	 * onResult keeps totalPages at 1, so the pageNo < totalPages check never enables load-more
	 * while pageNo is 1.
	 */
	protected int totalPages = 1;
	protected long lastRefreshTime = 0;

	protected ArrayList<Reminder> items = new ArrayList<Reminder>();
	protected ProgressBar progressBar;
	AppContext appContext;

	public PersonCaredMovieList(Activity activity) {
		super(activity, null);
	}

	void openMovieDetail(Movie movie) {
		Bundle bundle = new Bundle();
		// The movie goes to the homepage activity as a Serializable extra under key movie.
		bundle.putSerializable("movie", movie);
		Intent intent = new Intent(this.activity,
				MovieArticleHomepageActivity.class);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}

	@Override
	protected TaskResult runTask(Object... params) {
		TaskResult result = new TaskResult();
		// Code 2 is failure: a thrown AppException or a null list leaves onResult to keep the
		// current items.
		result.setCode(2);
		UserSession user = appContext.getUserInfo();
		ReminderList list = null;
		try {
			list = this.fetchCaredMovies(user);
			if (list == null) {
				return result;
			}
		} catch (AppException e) {
			e.printStackTrace();
			return result;
		}
		// Expired reminders are collected first and removed afterwards, because removing from the
		// list inside the for-each loop would risk a ConcurrentModificationException.
		List<Reminder> expiredMovies = new ArrayList<Reminder>();
		// Drop reminders without a show date or whose show date has already passed.
		for (final Reminder reminder : (List<Reminder>) list.getItems()) {
			// A reminder is kept only when its movie and firstShowDate are non-null and that date
			// is not before now. For example, a movie showing tomorrow stays, while one that
			// opened yesterday, or one with a null movie, is dropped.
			if (reminder.movie != null && reminder.movie.firstShowDate != null
					&& !reminder.movie.firstShowDate.before(Calendar.getInstance().getTime())) {
				continue;
			}
			expiredMovies.add(reminder);
		}
		list.getItems().removeAll(expiredMovies);

		result.setCode(1);
		result.setData(list);
		return result;
	}

	/**
	 * Reads appContext's calendar items; pageNo plays no part, so every page request returns the
	 * same set.
	 */
	protected ReminderList fetchCaredMovies(UserSession user) throws AppException {
		return appContext.getCalendarItems();
	}

	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);
		listView = (XListView) activity.findViewById(R.id.articleListView);

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new CaredMovieAdapter(this);
		listView.setAdapter(adapter);

		progressBar = (ProgressBar) activity
				.findViewById(R.id.articleListProgressBar);

		appContext = (AppContext) activity.getApplication();

		emptyView = activity.findViewById(R.id.noItemsNotice);
	}

	@Override
	protected void onResult(TaskResult result) {
		ReminderList list = (ReminderList) result.getData();
		if (result.getCode() == 1 && list != null) {
			// Every successful result replaces the whole list, so a refresh and a load-more both
			// show the same filtered set.
			this.items.clear();
			this.totalPages = 1;
			this.items.addAll(list.getItems());
			adapter.notifyDataSetChanged();
		}
		if (this.items.size() == 0) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
		}
		if (this.pageNo < this.totalPages) {
			listView.setPullLoadEnable(true);
		}
		if (listView.getPullLoading()) {
			if (this.pageNo > this.totalPages) {
				listView.setPullLoadEnable(false);
			} else {
				listView.stopLoadMore();
			}
		}

		if (listView.getPullRefreshing()) {
			listView.stopRefresh();
		}

		progressBar.setVisibility(View.GONE);
	}

	public void loadData(boolean isPullDownToRefresh) {

		// As in the activity list, the flag is ignored and a DelegateTask runs with the current
		// pageNo.
		task = new DelegateTask(this, this);
		task.execute();
	}

	public LayoutInflater inflater() {
		return activity.getLayoutInflater();
	}

	@Override
	public void onRefresh() {
		lastRefreshTime = Calendar.getInstance().getTimeInMillis();
		this.pageNo = 1;
		task = new DelegateTask(this, this);
		task.execute();
	}

	@Override
	public void onLoadMore() {
		this.pageNo++;
		task = new DelegateTask(this, this);
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int location, long id)
	{
		// Position 0 is the list header, so items start at position 1.
		if (location < 1)
			return;
		Reminder reminder = items.get(location - 1);
		// Opens the same homepage that the row's own click listener opens.
		openMovieDetail(reminder.movie);
	}
}
