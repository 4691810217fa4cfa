/*
 * Returns the tapped city's name to the calling activity as the "result" extra with RESULT_OK,
 * then closes the city list.
 */
package com.telranix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telranix.widget.CityItem;

// 城市选择回调
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final MovieMakeCityListView cityListView;

    CityItemClickListener(MovieMakeCityListView cityListView) {
        this.cityListView = cityListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The item is read back from the list's adapter at the tapped position, so that adapter
        // must hold CityItem objects.
        CityItem city = (CityItem) this.cityListView.cityList.getAdapter().getItem(pos);
        Intent intent = new Intent();
        intent.putExtra("result", city.getName());
        this.cityListView.setResult(Activity.RESULT_OK, intent);
        this.cityListView.finish();
    }
}
