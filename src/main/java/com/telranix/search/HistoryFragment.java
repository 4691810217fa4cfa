/*
 * Screen section that runs a historical box office search for the stored SearchParams and shows
 * the results in a pull-to-refresh list. loadData sets the page state and starts a DelegateTask.
 * runTask performs the search, and onResult then updates items, paging totals and the list footer.
 * setHandler must run before any load, because it looks up the views that onResult uses. pageIndex
 * counts from 1, while the request's curPage counts from 0.
 */
package com.telranix.search;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.telranix.AppException;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.MovieInfoList;
import com.telranix.model.SearchParams;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseView implements AdapterView.OnItemClickListener, XListViewListener{

	/*搜索状态布局*/
	private View searchResultLayout;
	private View searchResultContainer;
	private XListView listView;
	private HistoryAdapter adapter;
	private ProgressBar progressBar;
	
	
	/**
	 * Current page, counting from 1. loadData sends pageIndex - 1 as curPage.
	 */
	private int pageIndex = 1;
    /**
     * Replaced only when a first-page result arrives.
     */
    protected int pageCount = 1;
    protected int totalCount = 1;
	
	/**
	 * Shared with HistoryAdapter, which reads it for the row count and row contents.
	 */
	List items = new ArrayList();
	
	private SearchParams params;

	
	/**
	 * 构造方法
	 * @param activity
	 */
	public HistoryFragment(Activity activity, View view) {
		super(activity, view);

		// Holds the criteria of the current search. loadData copies new criteria into it only on
		// refresh.
		params = new SearchParams();
	}
	
	private void updatePaging(MovieInfoList data){
		pageCount = data.getTotalPages();
		totalCount = data.getTotalElements();
	}
	
	@Override
	protected TaskResult runTask(Object... parameters) {
		TaskResult result = new TaskResult();
		// 2: 失败, 1: 成功
		result.setCode(2);
		
		MovieInfoList data = null;
		try {
			// A thrown AppException and a null result both give a code-2 result with no data, and
			// onResult treats the two alike.
			data = MovieApi.searchHistoryPiaofang(params, true, false);
			if(data == null){
				return result;
			}
		} catch(AppException e) {
			e.printStackTrace();
			return result;
		}
		result.setCode(1);
		result.setData(data);
		return result;
	}

	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);
		
		searchResultLayout = view.findViewById(R.id.searchResultLayout);
		if (searchResultLayout.getVisibility() == View.VISIBLE) {
			searchResultLayout.setVisibility(View.GONE);
		}
		
		searchResultContainer = view.findViewById(R.id.searchResultContainer);
		
		progressBar = (ProgressBar) view.findViewById(R.id.historySearchResultListProgressBar);
		
		// Listview 数据显示
		listView = (XListView) view.findViewById(R.id.historySearchResultListView);
		// Load-more stays off until onResult finds there is more than one page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(this);
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResult(TaskResult result) {
		
		MovieInfoList data = (MovieInfoList)result.getData();
		if(result.getCode() == 1 && data != null){
			
			// A first page replaces the list and the paging totals; any later page is appended.
			if (params.firstPage) {
				updatePaging(data);
				items.clear();
				listView.setPullLoadEnable(false);
			}
			
			items.addAll(data.getItems());
			adapter.notifyDataSetChanged();
		}
		// A load-more that failed or brought nothing goes back a page, so the next one asks again.
		if (!params.firstPage && (data == null || data.getItems().size() == 0)) {
			pageIndex--;
		}
		
		
		// 数据处理
		if (pageIndex < pageCount) {
			listView.setPullLoadEnable(true);
		}
		if (listView.getPullLoading()) {
			if (pageIndex >= pageCount) {
				listView.setPullLoadEnable(false);
			} else {
				listView.stopLoadMore();
			}
		}
		if (listView.getPullRefreshing()) {
			listView.stopRefresh();
		}

		progressBar.setVisibility(View.GONE);
		searchResultContainer.setVisibility(View.VISIBLE);
		
	}
	


	/**
	 * 加载listview数据
	 */
	public void loadData(SearchParams params, boolean refresh) {	
		// On refresh the new criteria are copied and paging restarts at page 1. On load-more the
		// current criteria are kept.
		if (refresh) this.params.copyFrom(params);
		if (refresh) pageIndex = 1;
		
		this.params.firstPage = refresh;
		// Page 3 is sent as curPage 2. Page 1 gives 0, which toParams leaves out.
		this.params.curPage=pageIndex -1;
		
		
		task = new DelegateTask(this, this);
		task.execute();
	}

	public LayoutInflater getInflater() {
		return activity.getLayoutInflater();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadData(params, true);
	}

	@Override
	public void onLoadMore() {
		// Moves on only while pages remain. pageIndex is advanced before loading so loadData asks
		// for the next page, and onResult steps it back if that page fails or is empty.
		if (pageIndex < pageCount) {
			pageIndex++;
			loadData(params, false);
		}
	}
	
}
