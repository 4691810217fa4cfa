/*
 * Loads today's prediction notice in a background DelegateTask and shows its HTML content in a
 * WebView, or shows a text message when no notice has ever loaded. The last good notice is kept in
 * predictContent, so a later failed load leaves it on screen. refreshIfStale reloads every two
 * hours.
 */
package com.telranix.stats;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telranix.AppException;
import com.telranix.R;
import com.telranix.api.MovieApi;
import com.telranix.base.BaseView;
import com.telranix.base.DelegateTask;
import com.telranix.base.TaskResult;
import com.telranix.model.Notice;

import java.util.Calendar;
import java.util.Date;

public class PredictContentFragment
  extends BaseView
{
		
  /**
   * The last notice that loaded; it is replaced only by a newer non-null result.
   */
  private Notice predictContent;
  protected Date lastUpdated = null;
  /**
   * 7200000 ms is two hours.
   */
  protected long refreshIntervalMs = 7200000L;
  private ProgressBar progressBar;
  private TextView predictTextView;
  private WebView webView;
  
  public PredictContentFragment(Activity activity, View inflateView)
  {
    super(activity, inflateView);
  }
  
  @Override
  protected TaskResult runTask(Object... parameters)
  {
    TaskResult result = new TaskResult();
    // Code 2 is the failure value, returned on a null notice or an AppException.
    result.setCode(2);
    
    Notice content = null;
    try
    {
      content = MovieApi.getTodayPredictPiaofang(true, false);
      if (content == null) {
        return result;
      }
    }
    catch (AppException e)
    {
      e.printStackTrace();
      return result;
    }
    result.setCode(1);
    result.setData(content);
    return result;
  }
  
  @Override
  public void setHandler(Handler handler)
  {
    super.setHandler(handler);
    
    this.progressBar = ((ProgressBar)this.view.findViewById(R.id.listProgressBar2));
    this.predictTextView = ((TextView)this.view.findViewById(R.id.predictPiaofangContent));
    this.webView = ((WebView)this.view.findViewById(R.id.webViewPredictPiaofangContent));
  }
  
  @Override
  protected void onResult(TaskResult result)
  {
    // Runs on success, or on failure while nothing has loaded yet, so that the fallback text can
    // appear.
    if ((result.getCode() == 1) || (this.predictContent == null))
    {
      Notice data = (Notice)result.getData();
      // runTask always pairs code 1 with non-null data, so this check matters only on the failure
      // path.
      if (data != null) {
        this.predictContent = data;
      }
      // The fallback message only appears when no content has ever loaded. A failed load (code 2)
      // after content has loaded changes nothing.
      if (this.predictContent != null)
      {
        // The notice content is loaded as UTF-8 HTML with empty base and history URLs.
        this.webView.loadDataWithBaseURL("", this.predictContent.content, "text/html", "utf-8", "");
        this.predictTextView.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
      }
      else
      {
        // Fixed failure text, shown in place of the WebView.
        this.predictTextView.setText("获取内容更新失败，请稍候在试");
        this.predictTextView.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);
        // Nothing to show yet, so the next selection of the page loads again.
        this.lastUpdated = null;
      }
      this.progressBar.setVisibility(View.GONE);
    }
  }
  
  public void refreshData()
  {
    // Set before the request starts; onResult clears it again when nothing could be shown.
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
        // Example: stamped at 0, a call after 7199999 ms does nothing, and a call after 7200000 ms
        // reloads.
        refreshData();
      }
    }
  }
}
