/*
 * Renders OnlineStatFragment.items as rows showing each MovieSell's name, oneDaySellStr,
 * paipianRatio and takeSeatRatio fields.
 */
package com.telranix.stats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.MovieSell;

class OnlineStatAdapter
  extends BaseAdapter
{
	final OnlineStatFragment fragment;
	
  public OnlineStatAdapter(OnlineStatFragment fragment)
  {
	this.fragment = fragment;
  }
  
  @Override
  public int getCount()
  {
    // The count follows the fragment's live list, so the fragment must call notifyDataSetChanged
    // after changing it.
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
    // A recycled row is reused and only its texts are reset; otherwise the layout is inflated
    // without a parent.
    if (view == null) {
      view = this.fragment.getInflater().inflate(R.layout.onlinepiaofang_today_onlinestatitem, null);
    }
    TextView titleTextView = (TextView)view.findViewById(R.id.title);
    TextView takeSeatRateTextView = (TextView)view.findViewById(R.id.takeSeatRate);
    TextView oneDaySellTextView = (TextView)view.findViewById(R.id.onedaySell);
    TextView paipianRatioTextView = (TextView)view.findViewById(R.id.paipianRatio);
    // Every element of items must be a MovieSell, or this cast throws ClassCastException.
    MovieSell item = (MovieSell)this.fragment.items.get(position);
    
    titleTextView.setText(item.name);
    oneDaySellTextView.setText(item.oneDaySellStr);
    paipianRatioTextView.setText(item.paipianRatio);
    takeSeatRateTextView.setText(item.takeSeatRatio);
    
    return view;
  }
}
