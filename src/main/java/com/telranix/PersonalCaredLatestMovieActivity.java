/*
 * Lists the movies the user follows through a PersonCaredMovieList adapter, wired to a NetHandler
 * built around it, and starts loading when created. initAdapter is protected so a subclass can
 * supply another adapter.
 */
package com.telranix;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.telranix.base.NetHandler;
import com.telranix.base.TrackedActivity;
import com.telranix.model.UserSession;
import com.telranix.personallist.PersonCaredMovieList;

public class PersonalCaredLatestMovieActivity extends TrackedActivity {
	
	protected UserSession user;
	protected AppContext appContext;
	
	private Handler handler;
	protected PersonCaredMovieList adapter;

	protected View noItemsView;

	protected void initAdapter() {
		adapter = new PersonCaredMovieList(this);
	}

	public void onBackBtnClick(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_caredmovie_listpage);

		appContext = (AppContext) getApplication();
		user = appContext.getUserInfo();

		noItemsView = findViewById(R.id.noItemsNotice);
		noItemsView.setVisibility(View.GONE);

		initAdapter();
		// The adapter must have its handler before loadData runs.
		handler = new NetHandler(adapter);
		adapter.setHandler(handler);
		
		adapter.loadData(true);
	}

}
