/*
 * Shows a paged, pull-to-refresh list of articles and opens an article's detail screen on tap.
 * Each load, whether first load, refresh or load-more, starts a DelegateTask bound to this view.
 * runTask fetches the page numbered by page, and onResult merges it into articles, updates the
 * paging state and stops the list's pull indicators. setHandler must run before any load, since it
 * wires up the list view, adapter and progress bar that onResult uses, and the adapter reads
 * articles directly.
 */
package com.telranix.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.telranix.AppException;
import com.telranix.ArticleDetailActivity;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.Article;
import com.telranix.model.ArticlePage;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ArticleListFragment extends BaseView implements AdapterView.OnItemClickListener, XListViewListener {

	protected ArticleListAdapter adapter;
	protected XListView listView;
	protected ProgressBar progressBar;

	/**
	 * One-based page number; fetchPage sends page - 1, so page 1 asks the API for index 0.
	 */
	protected int page = 1;
	/**
	 * Taken from the first page's result, and bounds load-more.
	 */
	protected int totalPages = 1;
	protected long refreshTime = 0;

	protected ArrayList<Article> articles = new ArrayList<Article>();
	protected Date lastLoadDate = null;
	/**
	 * Minimum gap in milliseconds between reloads triggered by refreshIfStale.
	 */
	protected long refreshInterval = DateUtils.HOUR_IN_MILLIS;

	public ArticleListFragment(Activity activity, View view) {
		super(activity, view);
	}

	@Override
	protected TaskResult runTask(Object... params) {
		TaskResult result = new TaskResult();
		// failure until a page has been loaded
		result.setCode(2);

		ArticlePage pageObj;
		try {
			// A null page and an AppException both leave code 2 with no data.
			pageObj = this.fetchPage();
			if (pageObj == null) {
				return result;
			}
		} catch (AppException e) {
			e.printStackTrace();
			return result;
		}

		result.setCode(1);
		result.setData(pageObj);

		return result;
	}

	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);

		this.listView = (XListView) this.view.findViewById(R.id.articleListView);

		// Load-more stays off until onResult finds more pages than the current one.
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(this);
		this.listView.setOnItemClickListener(this);

		this.adapter = new ArticleListAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.progressBar = (ProgressBar) this.view.findViewById(R.id.articleListProgressBar);

	}

	@Override
	protected void onResult(TaskResult result) {

		ArticlePage data = (ArticlePage) result.getData();
		// Only a successful result with data changes the list; a failure still falls through to
		// reset the pull indicators below.
		if (result.getCode() == 1 && data != null) {

			// Page 1 means a first load or refresh, so the old items are dropped and totalPages is
			// read from this page.
			if (this.page == 1) {
				this.totalPages = data.getTotalPages();
				this.articles.clear();
			}
			this.articles.addAll(data.getItems());
			this.adapter.notifyDataSetChanged();
		}
		// A load-more of a page up to totalPages that failed or brought nothing goes back a page, so
		// the next one asks for it again.
		if (this.listView.getPullLoading() && this.page <= this.totalPages && (data == null || data.getItems().size() == 0)) {
			this.page--;
		}

		// Example with totalPages 3: after page 2 arrives, 2 < 3 keeps load-more on and
		// stopLoadMore ends the spinner; a load-more to page 4 skips the step back, and 4 > 3
		// turns load-more off instead.
		if (this.page < this.totalPages) {
			this.listView.setPullLoadEnable(true);
		}
		if (this.listView.getPullLoading()) {
			if (this.page > this.totalPages) {
				this.listView.setPullLoadEnable(false);
			} else {
				this.listView.stopLoadMore();
			}
		}
		if (this.listView.getPullRefreshing()) {
			this.listView.stopRefresh();
		}

		this.progressBar.setVisibility(View.GONE);
	}

	public void loadArticles(boolean pullRefresh) {

		// Stamped when the load starts, not when it finishes, and this is the time refreshIfStale
		// compares against.
		this.lastLoadDate = Calendar.getInstance().getTime();

		this.task = new DelegateTask(this, this);
		this.task.execute();
	}

	public LayoutInflater getInflater() {
		return this.activity.getLayoutInflater();
	}

	@Override
	public void onRefresh() {
		this.refreshTime = Calendar.getInstance().getTimeInMillis();
		// Going back to the first page makes onResult replace the list instead of appending to it.
		this.page = 1;

		this.task = new DelegateTask(this, this);
		this.task.execute();
	}

	@Override
	public void onLoadMore() {

		// Advanced before the fetch so fetchPage asks for the next page.
		this.page++;

		this.task = new DelegateTask(this, this);
		this.task.execute();
	}

	protected ArticlePage fetchPage() throws AppException {
		return MovieApi.getArticleList(this.page - 1, true, false);
	}

	/**
	 * Loads right away the first time, then again only after refreshInterval has passed, e.g.
	 * one hour.
	 */
	public synchronized void refreshIfStale() {
		if (this.lastLoadDate == null) {
			this.loadArticles(true);
			return;
		}

		Date now = Calendar.getInstance().getTime();
		// Elapsed milliseconds since the last load; with the one-hour default, a call 59 minutes
		// later does nothing.
		if (now.getTime() - this.lastLoadDate.getTime() >= this.refreshInterval) {
			this.loadArticles(true);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions below 1 are ignored; position n opens articles[n - 1], passed to the detail
		// screen under the key article.
		if (position >= 1) {
			Article article = this.articles.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("article", article);
			Intent intent = new Intent(this.activity, ArticleDetailActivity.class);
			intent.putExtras(bundle);

			this.activity.startActivity(intent);
		}
	}

}
