package com.telranix.stats;

import android.view.View;

class CityFilterTask
  implements Runnable
{
	final CityBoxOfficeFragment fragment;
	
  private final String cityName;
  
  CityFilterTask(CityBoxOfficeFragment fragment, String cityName)
  {
	this.fragment = fragment;
    this.cityName = cityName;
  }
  
  @Override
  public void run()
  {
    // This runs through a Handler on the UI thread, so setting views here is allowed. It fills
    // matchedItems, then notifies onMessage to publish it.
    fragment.citySelector.setText(this.cityName);
    fragment.progressBar.setVisibility(View.VISIBLE);
    
    fragment.filterByCity(this.cityName, fragment.matchedItems);
    fragment.handler.sendEmptyMessage(1);
  }
}
