/*
 * Handles a tap in the list by sending the tapped item's name back to the caller as the "result"
 * extra with RESULT_OK, then closing the activity.
 */
package com.telranix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telranix.widget.CityItem;

class CategorySelectListener implements AdapterView.OnItemClickListener {
	final MovieCategoryListView activity;
	CategorySelectListener(MovieCategoryListView activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read from the list view's adapter at the tapped position, and the cast
		// expects that adapter to hold CityItem entries.
		CityItem item = (CityItem) activity.listView.getAdapter().getItem(position);
		Intent intent = new Intent();
        intent.putExtra("result", item.getName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}
