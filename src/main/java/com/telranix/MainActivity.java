/*
 * Shows the home layout, and each of the four click handlers opens one section screen with an
 * explicit intent, ignoring the clicked view.
 */
package com.telranix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telranix.base.TrackedActivity;

public class MainActivity extends TrackedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void onNewMoviesClick(View view){
		startActivity(new Intent(this, NewMoviesActivity.class));
	}

	public void onPiaofangClick(View view){
		startActivity(new Intent(this, OnlinePiaofangActivity.class));
	}

	public void onSearchClick(View view){
		startActivity(new Intent(this, HistorySearchActivity.class));
	}

	public void onPersonalClick(View view){
		startActivity(new Intent(this, PersonalActivity.class));
	}
}
