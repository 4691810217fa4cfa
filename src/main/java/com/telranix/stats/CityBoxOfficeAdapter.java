/*
 * Turns each CityDailyBoxOffice in the fragment's filtered list into a row of the
 * onlinepiaofang_city_listitem layout showing its name and paipianRatio; an item's id is its
 * position.
 */
package com.telranix.stats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.CityDailyBoxOffice;

/**
 * Adapter with no copy of its own. It reads the fragment's filteredItems on every call.
 */
class CityBoxOfficeAdapter
  extends BaseAdapter
{
  final CityBoxOfficeFragment fragment;

  public CityBoxOfficeAdapter(CityBoxOfficeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public int getCount()
  {
    return this.fragment.filteredItems.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.fragment.filteredItems.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    // A recycled row is reused as it is; only a null convertView is inflated, through the
    // fragment's inflater with no parent.
    if (view == null) {
      view = this.fragment.getInflater().inflate(R.layout.onlinepiaofang_city_listitem, null);
    }
    // Both texts are set on every call, so a recycled row never keeps the previous item's name or
    // ratio.
    CityDailyBoxOffice item = (CityDailyBoxOffice)this.fragment.filteredItems.get(position);
    ((TextView)view.findViewById(R.id.title)).setText(item.name);
    ((TextView)view.findViewById(R.id.paipianRatio)).setText(item.paipianRatio);
    return view;
  }
}
