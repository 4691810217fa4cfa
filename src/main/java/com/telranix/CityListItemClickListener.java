/*
 * Sends the tapped city's name back to the calling screen and closes the city list.
 */
package com.telranix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telranix.widget.CityItem;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
	final CityListView listView;

	CityListItemClickListener(CityListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final CityItem item = (CityItem) listView.cityListView.getAdapter()
				.getItem(position);
		// The list activity itself serves as the context for the toast.
		Toast.makeText(listView, item.getName(), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		// The caller reads the name from the "CITY_NAME" extra of a RESULT_OK result.
		intent.putExtra("CITY_NAME", item.getName());
		listView.setResult(Activity.RESULT_OK, intent);
		listView.finish();
	}
}
