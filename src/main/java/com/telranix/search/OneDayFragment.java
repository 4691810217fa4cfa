/*
 * Screen section that shows one day's box office ranking for a DayQuery, with a market summary
 * line and the statistics date above the list. loadData marks the query and starts a DelegateTask
 * that hands the query to runTask. onResult replaces the list, then shows either the summary and
 * date or a no-data message. setHandler must run first to bind the views, and showLoading swaps
 * the results for the progress bar before a query.
 */
package com.telranix.search;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telranix.AppException;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.BoxOffice;
import com.telranix.model.BoxOfficePage;
import com.telranix.model.DayQuery;
import com.telranix.model.StatInfo;
import com.telranix.util.DateFormatter;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Date;

public class OneDayFragment extends BaseView implements AdapterView.OnItemClickListener, XListViewListener{

	/*搜索状态布局*/
	private View searchResultLayout;
	private View searchResultContainer;
	private XListView listView;
	private OneDayAdapter adapter;
	private ProgressBar progressBar;
	private View timeAndInfoContainer;
	private TextView stateTimeText;
	private TextView dapanText;
	
	private StatInfo dapanInfo;
	
	private int pageIndex = 1;
    protected int pageCount = 1;
    protected int totalCount = 1;
	
	ArrayList items = new ArrayList();

	
	/**
	 * 构造方法
	 * @param activity
	 */
	public OneDayFragment(Activity activity, View view) {
		super(activity, view);
	}
	
	@Override
	protected TaskResult runTask(Object... parameters) {
		TaskResult result = new TaskResult();
		// 2: 失败, 1: 成功
		result.setCode(2);

		// The query comes in as the first task argument, because loadData passes it to execute.
		DayQuery params = (DayQuery)parameters[0];
		BoxOfficePage data = null;
		try {
			data = MovieApi.searchExactPiaofang(params, true, false);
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
		timeAndInfoContainer = view.findViewById(R.id.timeAndInfoContainer);
		
		progressBar = (ProgressBar) view.findViewById(R.id.historySearchResultListProgressBar);
		
		// Listview 数据显示
		listView = (XListView) view.findViewById(R.id.historySearchResultListView);
		// Both pull gestures are off, and onRefresh and onLoadMore do nothing, so every result
		// comes from an explicit loadData call.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(this);
		adapter = new OneDayAdapter(this);
		listView.setAdapter(adapter);
		stateTimeText = (TextView)view.findViewById(R.id.stateTimeTextView);
		dapanText = (TextView)view.findViewById(R.id.dapanTextView);
	}

	@Override
	protected void onResult(TaskResult result) {
		
		BoxOfficePage data = (BoxOfficePage)result.getData();
		if(result.getCode() == 1 && data != null){
			
				// A successful result replaces the list rather than adding to it.
				items.clear();
			
			items.addAll(data.getItems());
			adapter.notifyDataSetChanged();
			
			
			// The summary is kept in a field and replaced only on success. On failure the list is
			// emptied, so the branch below hides the old summary instead of showing it.
			dapanInfo = data.getStat();
		} else {
			// A failed query shows no figures, not the previous day's.
			items.clear();
			adapter.notifyDataSetChanged();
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
		
		// An empty list, from a failure or a day with no rows, hides the list and the summary but
		// keeps the info bar so it can show the no-data text.
		if (items.size() > 0) {
			// The summary needs a positive statId and non-empty content. Paragraph tags are
			// removed before HTML rendering so the label and text stay on one line.
			if (dapanInfo != null && dapanInfo.statId > 0 && dapanInfo.content != null && !"".equals(dapanInfo.content)) {
				String s = "大盘数据：" + dapanInfo.content;
				s = s.replace("<p>", "");
				s = s.replace("</p>", "");
				dapanText.setText(Html.fromHtml(s));
				
				dapanText.setVisibility(View.VISIBLE);
			} else {
				dapanText.setVisibility(View.GONE);
			}
			
			// The date shown is taken from the first row only.
			Date statDay = ((BoxOffice)items.get(0)).statDay;
			StringBuilder text = new StringBuilder("统计时间：");
			text.append("(").append(DateFormatter.formatMonthDay(statDay)).append(")");
			
			stateTimeText.setText(Html.fromHtml(text.toString()));
			
			searchResultContainer.setVisibility(View.VISIBLE);
			timeAndInfoContainer.setVisibility(View.VISIBLE);
			
		} else {
			stateTimeText.setText("暂无当日数据");
			dapanText.setVisibility(View.GONE);
			searchResultContainer.setVisibility(View.GONE);
			timeAndInfoContainer.setVisibility(View.VISIBLE);
		}
		
		progressBar.setVisibility(View.GONE);
		
	}
	


	/**
	 * 加载listview数据
	 */
	public void loadData(DayQuery params, boolean enabled) {	
		// The caller's query is changed in place. Its page is always 0 here, because pageIndex
		// stays 1.
		params.enabled = enabled;
		params.page=pageIndex -1;
		
		
		task = new DelegateTask(this, this);
		task.execute(params);
	}

	public LayoutInflater getInflater() {
		return activity.getLayoutInflater();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	/**
	 * Call this before loadData so the progress bar shows. onResult hides it again and shows
	 * either the results or the no-data bar.
	 */
	public void showLoading() {
		searchResultContainer.setVisibility(View.GONE);
		timeAndInfoContainer.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		searchResultLayout.setVisibility(View.VISIBLE);
	}
}
