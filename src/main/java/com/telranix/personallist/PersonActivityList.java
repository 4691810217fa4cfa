/*
 * Drives a paged, pull-to-refresh list of the user's attended activities. setHandler must run
 * first, because it wires the list view, creates the adapter and sets appContext, which runTask
 * needs. A refresh resets pageNo to 1 and a load-more increments it. Each then runs a DelegateTask
 * whose runTask fetches that page through fetchActivities, and onResult merges the result into
 * items, which the adapter reads directly. Subclasses change the data source by overriding
 * fetchActivities, and the row content by overriding showUserId.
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
import com.telranix.MovieActivityDetailActivity;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.ActivityInfo;
import com.telranix.model.ActivityItem;
import com.telranix.model.BookingList;
import com.telranix.model.UserSession;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonActivityList extends BaseView implements AdapterView.OnItemClickListener,
		XListViewListener {

	protected XListView listView;
	protected PersonActivityAdapter adapter;
	protected View emptyView;

	/**
	 * pageNo counts from 1, but fetchActivities sends pageNo - 1, so page 1 requests index 0.
	 */
	protected int pageNo = 1;
	/**
	 * totalPages starts at 1 and is updated only from a page-1 result, so load-more stays off
	 * until a first page reports more pages.
	 */
	protected int totalPages = 1;
	protected long lastRefreshTime = 0;

	protected ArrayList<ActivityItem> items = new ArrayList<ActivityItem>();

	protected ProgressBar progressBar;
	AppContext appContext;

	public PersonActivityList(Activity activity) {
		super(activity, null);
	}

	// location is a list position; items start at position 1
	void openDetail(int location) {
		if (location < 1)
			return;
		ActivityItem item = items.get(location - 1);
		Bundle bundle = new Bundle();
		ActivityInfo activityInfo = new ActivityInfo();
		activityInfo.id = item.id;
		activityInfo.url = item.detailUrl;
		activityInfo.endTime = item.endTime;
		// The detail screen gets a new ActivityInfo carrying only the id, detail URL and end time
		// under key MovieActivity, plus a from marker of PersonPage.
		bundle.putSerializable("MovieActivity", activityInfo);
		bundle.putString("from", "PersonPage");
		Intent intent = new Intent(this.activity,
				MovieActivityDetailActivity.class);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}

	@Override
	protected TaskResult runTask(Object... params) {
		TaskResult result = new TaskResult();
		// Code 2 marks failure. It is returned when the fetch throws AppException or yields null,
		// and onResult then leaves items as they were.
		result.setCode(2);
		UserSession user = appContext.getUserInfo();
		BookingList list = null;
		try {
			list = this.fetchActivities(user);
			if (list == null) {
				return result;
			}
		} catch (AppException e) {
			e.printStackTrace();
			return result;
		}

		// Code 1 with the BookingList as data is the only case in which onResult changes items.
		result.setCode(1);
		result.setData(list);
		return result;
	}

	protected BookingList fetchActivities(UserSession user) throws AppException {
		return MovieApi.getUserAttendedActivities(user, user.id, this.pageNo - 1);
	}

	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);
		// All view lookups happen here, so loadData or onResult before setHandler would
		// dereference null fields.
		listView = (XListView) activity.findViewById(R.id.articleListView);

		// Load-more starts disabled; onResult enables it once pageNo is below totalPages.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new PersonActivityAdapter(this);
		listView.setAdapter(adapter);

		progressBar = (ProgressBar) activity
				.findViewById(R.id.articleListProgressBar);

		appContext = (AppContext) activity.getApplication();

		emptyView = activity.findViewById(R.id.noItemsNotice);
	}

	@Override
	protected void onResult(TaskResult result) {
		BookingList list = (BookingList) result.getData();
		if (result.getCode() == 1 && list != null) {
			List<ActivityItem> newFetchedItems = list.getItems();
			// Only a page-1 result replaces the list and sets totalPages; later pages are appended
			// after the existing items.
			if (this.pageNo == 1) {
				this.totalPages = list.getTotalPages();
				this.items.clear();
			}

			this.items.addAll(newFetchedItems);
			adapter.notifyDataSetChanged();
		}
		// A load-more of a page up to totalPages that failed or brought nothing goes back a page, so
		// the next one asks for it again.
		if (listView.getPullLoading() && this.pageNo <= this.totalPages && (list == null || list.getItems().size() == 0)) {
			this.pageNo--;
		}
		// The empty notice replaces the list view whenever items is empty, including after a
		// failed first load.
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
			// For example, with totalPages 3, loading page 3 only stops the footer. The next pull
			// asks for page 4, which is not rolled back because 4 > 3, and load-more is then
			// disabled.
			if (this.pageNo > this.totalPages) {
				listView.setPullLoadEnable(false);
			} else {
				listView.stopLoadMore();
			}
		}

		// Refresh is stopped only when the list reports one in progress; a plain loadData only
		// hides the progress bar.
		if (listView.getPullRefreshing()) {
			listView.stopRefresh();
		}

		progressBar.setVisibility(View.GONE);
	}

	public void loadData(boolean isPullDownToRefresh) {

		// The isPullDownToRefresh flag is ignored and pageNo is left unchanged, so this fetches
		// whatever page is current.
		task = new DelegateTask(this, this);
		task.execute();
	}

	protected boolean showUserId() {
		// The base list hides the user id line; PersonLuckActivityList overrides this to show it.
		return false;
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

	public LayoutInflater inflater() {
		return activity.getLayoutInflater();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int location, long id)
	{
		openDetail(location);
	}
}
