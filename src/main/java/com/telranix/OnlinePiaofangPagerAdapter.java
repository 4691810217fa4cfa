/*
 * Feeds a fixed list of prebuilt page views to the box-office ViewPager. Pages are attached to the
 * container on instantiation and detached on destruction, and each view is its own key object.
 */
package com.telranix;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// 页面适配器
public class OnlinePiaofangPagerAdapter extends PagerAdapter {
    final OnlinePiaofangActivity activity;
    private List pages;

    public OnlinePiaofangPagerAdapter(OnlinePiaofangActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pages list must contain View objects; anything else fails this cast.
        container.addView((View) this.pages.get(position), 0);
        return this.pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
