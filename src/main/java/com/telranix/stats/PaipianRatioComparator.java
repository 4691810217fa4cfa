/*
 * Comparator that CityBoxOfficeFragment.filterByCity uses to sort the matched CityDailyBoxOffice
 * entries.
 */
package com.telranix.stats;

import com.telranix.model.CityDailyBoxOffice;

import java.util.Comparator;

/**
 * Orders entries by paipianRatioValue, highest first.
 */
class PaipianRatioComparator
  implements Comparator
{
	final CityBoxOfficeFragment fragment;
	
  PaipianRatioComparator(CityBoxOfficeFragment fragment)
  {
	  this.fragment = fragment;
  }
  
  // Descending order
  public int comparePaipianRatio(CityDailyBoxOffice o1, CityDailyBoxOffice o2)
  {
    // The arguments are swapped: for 0.3 and 0.1, Double.compare(0.1, 0.3) is negative, so 0.3
    // comes first.
    return Double.compare(o2.paipianRatioValue, o1.paipianRatioValue);
  }
  
  @Override
  public int compare(Object lhs, Object rhs)
  {
    // Any element that is not a CityDailyBoxOffice throws ClassCastException.
    return comparePaipianRatio((CityDailyBoxOffice)lhs, (CityDailyBoxOffice)rhs);
  }
}
