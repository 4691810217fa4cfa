/*
 * Loads yesterday's box office page in a background DelegateTask and shows its films in a
 * pull-to-refresh list, with a market summary line and a statistics-date line above it. On success
 * onResult replaces items and marketData. On either outcome it redraws both text lines, stops any
 * pull indicator and hides the spinner. onMessage runs the same redraw and also notifies the
 * adapter for message 1. Loads start from refreshIfStale every 30 minutes, or from a pull refresh.
 */
package com.telranix.stats;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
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
import com.telranix.model.StatInfo;
import com.telranix.util.DateFormatter;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class YesterdayStatFragment
  extends BaseView
  implements XListViewListener, AdapterView.OnItemClickListener
{
  /**
   * Package-private so that YesterdayStatAdapter can read it; onResult clears and refills it.
   */
  ArrayList items = new ArrayList();
  protected Date lastUpdated = null;
  private YesterdayStatAdapter adapter;
  private ProgressBar progressBar;
  private TextView stateTimeTextView;
  private TextView statTextView;
  /**
   * Kept across failed loads, so the summary from the last good page stays visible.
   */
  private StatInfo marketData;
  protected long refreshIntervalMs = 1800000L;
  private XListView listView;
  
  public YesterdayStatFragment(Activity activity, View inflateView)
  {
    super(activity, inflateView);
  }
  
  @Override
  protected TaskResult runTask(Object... parameters)
  {
    TaskResult result = new TaskResult();
    // Code 2 is the failure value, returned on a null page or an AppException.
    result.setCode(2);
    
    BoxOfficePage data = null;
    try
    {
      data = MovieApi.getYesterdayExactPiaofang(true, false);
      if (data == null) {
        return result;
      }
    }
    catch (AppException e)
    {
      e.printStackTrace();
      return result;
    }
    result.setCode(1);
    result.setData(data);
    return result;
  }
  
  @Override
  public void setHandler(Handler handler)
  {
    super.setHandler(handler);
    
    this.listView = ((XListView)this.view.findViewById(R.id.yestodayStatListView));
    this.listView.setPullLoadEnable(false);
    this.listView.setPullRefreshEnable(true);
    this.listView.setXListViewListener(this);
    this.listView.setOnItemClickListener(this);
    this.adapter = new YesterdayStatAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.progressBar = ((ProgressBar)this.view.findViewById(R.id.listProgressBar1));
    
    this.stateTimeTextView = ((TextView)this.view.findViewById(R.id.stateTimeTextView));
    this.statTextView = ((TextView)this.view.findViewById(R.id.dapanTextView));
  }
  
  @Override
  public void onMessage(Message message)
  {
    if (message.what == 1) {
      this.adapter.notifyDataSetChanged();
    }
    // The summary is shown only with a positive statId and non-null, non-empty content.
    if ((this.marketData != null) && (this.marketData.statId > 0) && (this.marketData.content != null) && (!"".equals(this.marketData.content)))
    {
      // The label is added before the tags are stripped. Only the exact lowercase "<p>" and "</p>"
      // are removed, so Html.fromHtml adds no paragraph breaks for them, while any other tags
      // still render.
      String dapan = "大盘数据：" + this.marketData.content;
      dapan = dapan.replace("<p>", "").replace("</p>", "");
      this.statTextView.setText(Html.fromHtml(dapan));
      this.statTextView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.statTextView.setVisibility(View.GONE);
    }
    String stateTime = "统计时间：";
    // The date comes from the first item only; with an empty list the label has no date part.
    if (this.items.size() > 0)
    {
      Date date = ((BoxOffice)this.items.get(0)).statDay;
      stateTime = stateTime + "(" + DateFormatter.formatMonthDay(date) + ")";
    }
    this.stateTimeTextView.setText(Html.fromHtml(stateTime));
    // Cleared whatever the message, so a pull gesture does not stay spinning.
    if (this.listView.getPullLoading()) {
      this.listView.stopLoadMore();
    }
    if (this.listView.getPullRefreshing()) {
      this.listView.stopRefresh();
    }
    this.progressBar.setVisibility(View.GONE);
  }
  
  @Override
  protected void onResult(TaskResult result)
  {
    BoxOfficePage data = (BoxOfficePage)result.getData();
    // On failure the previous items and marketData stay, and the lines below are redrawn from
    // them.
    if ((result.getCode() == 1) && (data != null))
    {
      this.items.clear();
      this.items.addAll(data.getItems());
      this.adapter.notifyDataSetChanged();
      // A null stat hides the summary line in the check below.
      this.marketData = data.getStat();
    }
    if ((this.marketData != null) && (this.marketData.statId > 0) && (this.marketData.content != null) && (!"".equals(this.marketData.content)))
    {
      String dapan = "大盘数据：" + this.marketData.content;
      dapan = dapan.replace("<p>", "").replace("</p>", "");
      this.statTextView.setText(Html.fromHtml(dapan));
      this.statTextView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.statTextView.setVisibility(View.GONE);
    }
    String stateTime = "统计时间：";
    if (this.items.size() > 0)
    {
      // Example: with three items, the label shows only the first item's statDay, formatted by
      // DateFormatter.formatMonthDay.
      Date date = ((BoxOffice)this.items.get(0)).statDay;
      stateTime = stateTime + "(" + DateFormatter.formatMonthDay(date) + ")";
    }
    this.stateTimeTextView.setText(Html.fromHtml(stateTime));
    // Both indicators are stopped on success and on failure alike.
    if (this.listView.getPullLoading()) {
      this.listView.stopLoadMore();
    }
    if (this.listView.getPullRefreshing()) {
      this.listView.stopRefresh();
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
    // Never cleared on failure, so after a failed automatic load the next one waits the full
    // interval unless the user pulls to refresh.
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
