package com.telranix.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telranix.AppContext;
import com.telranix.AppException;
import com.telranix.MovieActivityDetailActivity;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.ActivityInfo;
import com.telranix.model.ActivityInfoFactory;
import com.telranix.model.BookingList;
import com.telranix.model.UserSession;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Paged activity list that also keeps the user's local sign-up state in step, which is used to
 * label each activity as signed up or not.
 */
public class MovieActivityListFragment extends BaseView implements AdapterView.OnItemClickListener, XListViewListener {

	protected ActivityListAdapter adapter;
	protected XListView listView;
	protected ProgressBar progressBar;

	protected int page = 1;
	protected int totalPages = 1;
	protected long refreshTime = 0;

	protected ArrayList<ActivityInfo> activities = new ArrayList<ActivityInfo>();

	private AppContext appContext;
	BookingList bookings;

	public MovieActivityListFragment(Activity activity, View view) {
		super(activity, view);
	}

	void openDetail(int position) {
		if (position >= 1) {
			ActivityInfo activityInfo = this.activities.get(position - 1);

			Bundle bundle = new Bundle();
			bundle.putSerializable("MovieActivity", activityInfo);
			Intent intent = new Intent(this.activity, MovieActivityDetailActivity.class);
			intent.putExtras(bundle);

			this.activity.startActivity(intent);
		}
	}

	void updateSignUpLabel(ActivityInfo activityInfo, TextView v) {

		// 是否报名，依本地数据为准
		boolean hasSignedUp = this.bookings.containsId(activityInfo.id);

		// 已结束报名 end of sign up
		if (activityInfo.endTime.before(Calendar.getInstance().getTime())) {
			v.setText(Html.fromHtml("已结束报名"));
		} else if (hasSignedUp) {
			v.setText(Html.fromHtml("<u>取消报名</u>"));
		} else {
			v.setText(Html.fromHtml("<u>点击报名</u>"));
		}

	}

	@Override
	protected TaskResult runTask(Object... params) {

		// 已报名用户获取已报名的活动
		UserSession userInfo = appContext.getUserInfo();
		// Logged-in users get their booked activities copied into the shared bookings list before
		// the page is fetched. A failed fetch clears that list, so no stale sign-ups are shown.
		if (userInfo.isLoggedIn()) {
			// Back to the bookings list, in case a logged-out load pointed bookings elsewhere.
			this.bookings = this.appContext.getBookings();

			try {
				BookingList userBookingList = MovieApi.getUserBookingActivities(userInfo, userInfo.id);

				this.appContext.getBookings().getItems().clear();
				this.appContext.getBookings().getItems().addAll(userBookingList.getItems());
			} catch (AppException e) {
				// 需要清除原有已报名状态
				this.appContext.getBookings().getItems().clear();
			}
		} else {
			// Points bookings to a new empty list so the label checks never meet null. After
			// this, bookings no longer refers to the shared list that is cleared below.
			this.bookings = new BookingList();// just a new without null

			// 需要清除原有已报名状态
			this.appContext.getBookings().getItems().clear();
		}

		TaskResult result = new TaskResult();
		// failure until a page has been loaded
		result.setCode(2);

		ActivityInfoFactory pageObj;
		try {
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

		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(this);
		this.listView.setOnItemClickListener(this);

		this.adapter = new ActivityListAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.progressBar = (ProgressBar) this.view.findViewById(R.id.articleListProgressBar);

		// Must run before any task, because runTask and the labels read appContext and bookings.
		appContext = (AppContext) activity.getApplication();
		this.bookings = appContext.getBookings();
	}

	@Override
	protected void onResult(TaskResult result) {

		if (result.getCode() == 1 && result.getData() != null) {

			List<ActivityInfo> items = ((ActivityInfoFactory) result.getData()).getItems();

			// The first page replaces the list and sets totalPages; later pages append to it.
			if (this.page == 1) {
				this.totalPages = ((ActivityInfoFactory) result.getData()).getTotalPages();
				this.activities.clear();
			}
			this.activities.addAll(items);
			this.adapter.notifyDataSetChanged();
		}
		// A load-more of a page up to totalPages that failed or brought nothing goes back a page, so
		// the next one asks for it again.
		if (this.listView.getPullLoading() && this.page <= this.totalPages && (result.getData() == null || ((ActivityInfoFactory) result.getData()).getItems().size() == 0)) {
			this.page--;
		}

		if (this.page < this.totalPages) {
			this.listView.setPullLoadEnable(true);
		}
		if (this.listView.getPullLoading()) {
			// After onLoadMore increments page past totalPages, load-more is switched off.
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

	public void loadActivities(boolean pullRefresh) {

		this.task = new DelegateTask(this, this);
		this.task.execute();

	}

	public LayoutInflater getInflater() {
		return this.activity.getLayoutInflater();
	}

	@Override
	public void onRefresh() {
		this.refreshTime = Calendar.getInstance().getTimeInMillis();
		this.page = 1;

		this.task = new DelegateTask(this, this);
		this.task.execute();
	}

	@Override
	public void onLoadMore() {

		this.page++;

		this.task = new DelegateTask(this, this);
		this.task.execute();
	}

	protected ActivityInfoFactory fetchPage() throws AppException {
		// Pages are counted from zero at the API, so page 1 is requested as 0.
		return MovieApi.getActivityList(this.page - 1, true, false);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.openDetail(position);
	}

}
