/*
 * A background DelegateTask calls runTask, which gets a schedule list from fetchData; onResult
 * stores its items and calls applyCityFilter with the city currently in citySelector. The posted
 * CityFilterTask runs filterByCity and sends message 1, after which onMessage hands the matched
 * entries to the adapter. refreshIfStale starts a load when none has run or the last one began
 * refreshIntervalMs ago. A failed load clears lastUpdated, so the next call retries.
 */
package com.telranix.stats;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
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
import com.telranix.model.CityDailyBoxOffice;
import com.telranix.model.ScheduleList;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Tomorrow's schedule, filtered by the city in citySelector. Data passes from allItems to
 * matchedItems (the filter result) to filteredItems (what the adapter shows).
 */
public class CityBoxOfficeFragment
  extends BaseView
  implements XListViewListener, AdapterView.OnItemClickListener
{
  /**
   * Null means no load has started yet or the last one failed; refreshIfStale then loads at once.
   */
  protected Date lastUpdated;
  /**
   * 1800000 ms is 30 minutes.
   */
  protected long refreshIntervalMs;
  protected XListView listView;
  protected CityBoxOfficeAdapter adapter;
  protected ProgressBar progressBar;
  protected TextView citySelector;
  
  public CityBoxOfficeFragment(Activity activity, View inflateView)
  {
    super(activity, inflateView);
    this.lastUpdated = null;
    this.refreshIntervalMs = 1800000L;
  }
  
  @Override
  protected TaskResult runTask(Object... parameters)
  {
    TaskResult result = new TaskResult();
    // Code 2 is the failure value, so each early return below reports failure; only the end of the
    // method sets 1.
    result.setCode(2);
    
    ScheduleList data = null;
    try
    {
      data = fetchData();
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
    
    this.progressBar = ((ProgressBar)this.view.findViewById(R.id.listProgressBar1));
    // The spinner is shown from setup until the first filter or failure message arrives.
    this.progressBar.setVisibility(View.VISIBLE);
    this.listView = ((XListView)this.view.findViewById(R.id.listView));
    this.listView.setPullLoadEnable(false);
    this.listView.setPullRefreshEnable(false);
    this.listView.setXListViewListener(this);
    this.listView.setOnItemClickListener(this);
    this.adapter = new CityBoxOfficeAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.citySelector = ((TextView)this.view.findViewById(R.id.citySelecter));
    this.citySelector.setOnClickListener(new CityClickListener(this));
  }
  
  @Override
  public void onMessage(Message message)
  {
    // Message 1 comes from CityFilterTask once matchedItems is ready. Other values, such as the 2
    // sent on failure, leave the shown list as it was.
    if (message.what == 1)
    {
      this.filteredItems.clear();
      this.filteredItems.addAll(this.matchedItems);
      this.adapter.notifyDataSetChanged();
    }
    this.progressBar.setVisibility(View.GONE);
    this.listView.setVisibility(View.VISIBLE);
  }
  
  @Override
  protected void onResult(TaskResult result)
  {
    ScheduleList data = (ScheduleList)result.getData();
    if ((result.getCode() == 1) && (data != null))
    {
      // The whole list is replaced, and filtering again with the selector's current text keeps the
      // chosen city across reloads.
      this.allItems.clear();
      this.allItems.addAll(data.getItems());
      applyCityFilter(this.citySelector.getText().toString());
    }
    else
    {
      // Code 2: NetHandler says the network failed, and onMessage hides the spinner. With no pull to
      // refresh here, the next selection of the page loads again.
      this.handler.sendEmptyMessage(2);
      this.lastUpdated = null;
    }
  }
  
  public void applyCityFilter(String city)
  {
    // The filter is posted to a Handler bound to the calling thread's Looper instead of being run
    // inline.
    new Handler().post(new CityFilterTask(this, city));
  }
  
  public int getRequestCode()
  {
    return 90001;
  }
  
  /**
   * Pull refresh and pull load are disabled in setHandler, so these callbacks have nothing to do.
   */
  @Override
  public void onRefresh() {}
  
  @Override
  public void onLoadMore() {}
  
  public LayoutInflater getInflater()
  {
    return this.activity.getLayoutInflater();
  }
  
  public void refreshData()
  {
    // Stamped before the task starts, so a refreshIfStale call while the task runs does not start
    // a second load.
    this.lastUpdated = Calendar.getInstance().getTime();
    this.task = new DelegateTask(this, this);
    this.task.execute(new Object[0]);
  }
  
  protected ScheduleList fetchData()
    throws AppException
  {
    return MovieApi.getTomorrowPaiPianList(true, false);
  }
  
  public synchronized void refreshIfStale()
  {
    if (this.lastUpdated == null) {
      refreshData();
    } else {
      // Example: stamped at 1000000 ms, a call at 2700000 (1700000 elapsed) does nothing, and one
      // at 2800000 (1800000 elapsed) reloads.
      if (Calendar.getInstance().getTime().getTime() - this.lastUpdated.getTime() >= this.refreshIntervalMs) {
        refreshData();
      }
    }
  }
  
  protected List allItems = new ArrayList();
  protected List filteredItems = new ArrayList();
  protected List matchedItems = new ArrayList();
  
  // Collects the entries matching the city (a top-level entry or the first matching detail), sorted
  protected void filterByCity(String city, List list)
  {
    if ((city == null) || ("".equals(city))) {
      // Null or empty input falls back to the fixed city string "全国", which is then compared like
      // any other city name.
      city = "全国";
    }
    // Cleared first so that filtering again replaces the contents rather than appending to them.
    list.clear();
    for (CityDailyBoxOffice cityItem : (List<CityDailyBoxOffice>) this.allItems) {
      // A top-level match adds the whole entry, and its details are not searched.
      if (city.equalsIgnoreCase(cityItem.city))
      {
        list.add(cityItem);
      }
      else
      {
        for (CityDailyBoxOffice cityDetail : cityItem.details) {
          // Only the exact text "0.0%" is excluded; any other way of writing a zero ratio still
          // matches.
          if ((city.equalsIgnoreCase(cityDetail.city)) && (!"0.0%".equals(cityDetail.paipianRatio)))
          {
            list.add(cityDetail);
            break;
          }
        }
      }
    }
    Collections.sort(list, new PaipianRatioComparator(this));
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {}
}
