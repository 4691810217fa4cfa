/*
 * Lists the activities the user has signed up for through a PersonActivityList adapter, which
 * loads its data through a NetHandler built around that adapter. Its fields are protected and
 * initAdapter can be overridden, so a subclass can swap the adapter and title while reusing
 * onCreate.
 */
package com.telranix;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telranix.base.NetHandler;
import com.telranix.base.TrackedActivity;
import com.telranix.model.UserSession;
import com.telranix.personallist.PersonActivityList;

public class PersonalAllActivityActivity extends TrackedActivity {

	protected UserSession user;
	protected AppContext appContext;

	protected Handler handler;
	protected PersonActivityList adapter;

	protected View noItemsView;
	protected TextView titleView;

	/**
	 * Hook called from onCreate before the handler is built. An override must assign adapter,
	 * because the next steps use it right away.
	 */
	protected void initAdapter() {
		adapter = new PersonActivityList(this);
	}

	public void onBackBtnClick(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_activity_listpage);

		appContext = (AppContext) getApplication();
		user = appContext.getUserInfo();

		titleView = (TextView) findViewById(R.id.titleInPage);
		titleView.setText("已报名的点映活动列表");

		noItemsView = findViewById(R.id.noItemsNotice);
		noItemsView.setVisibility(View.GONE);

		initAdapter();
		// The handler wraps the adapter and is then set on it, and only after that does loading
		// start.
		handler = new NetHandler(adapter);
		adapter.setHandler(handler);

		adapter.loadData(true);
	}
}
