/*
 * Pager adapter over a fixed list of views built beforehand. Each page is the view itself: it is
 * added to the container when instantiated and removed when destroyed, so the pager's page key and
 * the view are the same object.
 */
package com.telranix;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List views;
	final HistorySearchActivity activity;
	
	public ViewPagerAdapter(HistorySearchActivity activity,List views){
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View)views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)views.get(position));		
	}
}
