/*
 * Renders YesterdayStatFragment.items as rows showing each BoxOffice's name, oneDaySellStr,
 * totalSellStr and dayCount.
 */
package com.telranix.stats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.BoxOffice;

class YesterdayStatAdapter
  extends BaseAdapter
{
	final YesterdayStatFragment fragment;
	
  public YesterdayStatAdapter(YesterdayStatFragment fragment)
  {
	  this.fragment = fragment;
  }
  
  @Override
  public int getCount()
  {
    // The count follows the fragment's live list, so changes there need notifyDataSetChanged to
    // appear.
    return this.fragment.items == null ? 0 : this.fragment.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // Always null; getView reads rows straight from fragment.items instead.
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    // Reuses a recycled row when one is given; otherwise it inflates the layout with no parent.
    if (view == null) {
      view = this.fragment.getInflater().inflate(R.layout.onlinepiaofang_yestoday_totalstatitem, null);
    }
    TextView titleTextView = (TextView)view.findViewById(R.id.title);
    TextView onedaySellTextView = (TextView)view.findViewById(R.id.onedaySell);
    TextView totalSellTextView = (TextView)view.findViewById(R.id.totalSell);
    TextView showDaysTextView = (TextView)view.findViewById(R.id.showDays);
    
    // Every element of items must be a BoxOffice, or this cast throws ClassCastException.
    BoxOffice item = (BoxOffice)this.fragment.items.get(position);
    
    titleTextView.setText(item.name);
    onedaySellTextView.setText(item.oneDaySellStr);
    totalSellTextView.setText(item.totalSellStr);
    // String.valueOf builds the count text, so setText shows the value itself.
    showDaysTextView.setText(String.valueOf(item.dayCount));
    
    return view;
  }
}
