/*
 * Loads today's real-time box office page in a background DelegateTask and shows its items in a
 * pull-to-refresh list. runTask reports code 1 with the page, or code 2 on a null page or an
 * AppException. onResult then swaps in the items, stops any pull indicator and hides the spinner.
 * refreshIfStale reloads every 30 minutes, and a pull refresh reloads at any time.
 */
package com.telranix.stats;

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
import com.telranix.model.MovieSellPage;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OnlineStatFragment
  extends BaseView
  implements XListViewListener, AdapterView.OnItemClickListener
{
  /**
   * Package-private so that OnlineStatAdapter can read it; onResult clears and refills it.
   */
  ArrayList items = new ArrayList();
  protected Date lastUpdated = null;
  private OnlineStatAdapter adapter;
  private ProgressBar progressBar;
  protected long refreshIntervalMs = 1800000L;
  private XListView onlineStatListView;
  
  public OnlineStatFragment(Activity activity, View inflateView)
  {
    super(activity, inflateView);
  }
  
  @Override
  protected TaskResult runTask(Object... parameters)
  {
    TaskResult result = new TaskResult();
    result.setCode(2);
    MovieSellPage boxOfficePage = null;
    try
    {
      boxOfficePage = MovieApi.getTodayRealTimePiaofang(true, false);
      if (boxOfficePage == null) {
        return result;
      }
    }
    catch (AppException e)
    {
      e.printStackTrace();
      return result;
    }
    result.setCode(1);
    result.setData(boxOfficePage);
    return result;
  }
  
  @Override
  public void setHandler(Handler handler)
  {
    super.setHandler(handler);
    
    this.onlineStatListView = ((XListView)this.view.findViewById(R.id.onlineStatListView));
    this.onlineStatListView.setPullLoadEnable(false);
    this.onlineStatListView.setPullRefreshEnable(true);
    this.onlineStatListView.setXListViewListener(this);
    this.onlineStatListView.setOnItemClickListener(this);
    this.adapter = new OnlineStatAdapter(this);
    this.onlineStatListView.setAdapter(this.adapter);
    // Visibility is not changed here, so the spinner keeps whatever the layout sets until onResult
    // hides it.
    this.progressBar = ((ProgressBar)this.view.findViewById(R.id.listProgressBar1));
  }
  
  @Override
  protected void onResult(TaskResult result)
  {
    MovieSellPage data = (MovieSellPage)result.getData();
    // On failure the old items stay on screen; the indicators and the spinner below are still
    // cleared.
    if ((result.getCode() == 1) && (data != null))
    {
      this.items.clear();
      this.items.addAll(data.getItems());
      this.adapter.notifyDataSetChanged();
    }
    // Both checks run on success and on failure, so a pull gesture never stays spinning.
    if (this.onlineStatListView.getPullLoading()) {
      this.onlineStatListView.stopLoadMore();
    }
    if (this.onlineStatListView.getPullRefreshing()) {
      this.onlineStatListView.stopRefresh();
    }
    this.progressBar.setVisibility(View.GONE);
  }
  
  public LayoutInflater getInflater()
  {
    return this.activity.getLayoutInflater();
  }
  
  @Override
  public void onRefresh()
  {
    // Does not touch lastUpdated, so the 30-minute timer keeps counting from the last refreshData.
    this.task = new DelegateTask(this, this);
    this.task.execute(new Object[0]);
  }
  
  @Override
  public void onLoadMore() {}
  
  public void refreshData()
  {
    // Unlike in the city fragment, a failed load does not clear this, so the next automatic retry
    // waits the full interval.
    this.lastUpdated = Calendar.getInstance().getTime();
    this.task = new DelegateTask(this, this);
    this.task.execute(new Object[0]);
  }
  
  public synchronized void refreshIfStale()
  {
    if (this.lastUpdated == null) {
      refreshData();
    } else {
      if (Calendar.getInstance().getTime().getTime() - this.lastUpdated.getTime() >= this.refreshIntervalMs) {
        refreshData();
      }
    }
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {}
}
