/*
 * Opens CityListView for a result when the city selector is tapped, passing the fragment's
 * getRequestCode so each fragment class gets its own code.
 */
package com.telranix.stats;

import android.content.Intent;
import android.view.View;

import com.telranix.CityListView;

class CityClickListener
  implements View.OnClickListener
{
	final CityBoxOfficeFragment fragment;
	
  CityClickListener(CityBoxOfficeFragment fragment)
  {
	this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), CityListView.class);
    this.fragment.getActivity().startActivityForResult(intent, this.fragment.getRequestCode());
  }
}
