/*
 * Reuses the city-filtered schedule screen of CityBoxOfficeFragment, but loads a different
 * schedule list and claims its own request code for the city picker.
 */
package com.telranix.stats;

import android.app.Activity;
import android.view.View;

import com.telranix.AppException;
import com.telranix.api.MovieApi;
import com.telranix.model.ScheduleList;

public class AlternateBoxOfficeFragment
  extends CityBoxOfficeFragment
{
  public AlternateBoxOfficeFragment(Activity activity, View inflateView)
  {
    super(activity, inflateView);
  }
  
  @Override
  public int getRequestCode()
  {
    // Gives 90002, distinct from the parent's 90001.
    return super.getRequestCode() + 1;
  }
  
  @Override
  protected ScheduleList fetchData()
    throws AppException
  {
    return MovieApi.getTwoDaysLaterPaiPianList(true, false);
  }
}
