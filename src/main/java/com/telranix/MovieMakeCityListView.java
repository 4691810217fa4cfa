/*
 * Shows a fixed list of four region entries in a ListView and closes when the back button is
 * pressed. onCreate loads the layout, finds the list view, builds the items and binds them through
 * MovieMakeCityAdapter, then attaches a CityItemClickListener that receives this activity. The
 * list view has to be found before bindCityList runs, because that method calls setAdapter on it.
 */
package com.telranix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telranix.widget.CityItem;

import java.util.ArrayList;
import java.util.List;

public class MovieMakeCityListView extends Activity {

    private ArrayList cities;
	
	ListView cityList;
	private BaseAdapter cityAdapter;
	
	/**
	 * Returns a new list holding four CityItem entries, in this order, each built from a label and
	 * a second string.
	 */
	private ArrayList buildCityItems() {
		ArrayList rst = new ArrayList();
		
		rst.add(new CityItem("全部地区", "快捷"));
		rst.add(new CityItem("中国", "Z"));
		rst.add(new CityItem("国外", "G"));
		rst.add(new CityItem("韩国", "H"));
		
		return rst;
	}
	
	private void bindCityList(List items) {
		// A null list leaves the view without an adapter, so nothing is listed.
		if(items!=null) {
			cityAdapter = new MovieMakeCityAdapter(this, this, items);
			cityList.setAdapter(cityAdapter);
		}
	}
	
	//back button
	public void onBackBtnClick(View view) {
		this.finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search_movie_makecity_list);
        
        cityList = (ListView) findViewById(R.id.city_list);
        
        cities = buildCityItems();
        bindCityList(cities);
        
        cityList.setOnItemClickListener(new CityItemClickListener(MovieMakeCityListView.this));
    }
}
