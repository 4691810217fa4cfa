/*
 * Reuses the parent's signed-up list screen, but initAdapter supplies a PersonLuckActivityList.
 * The title is replaced after super.onCreate has set the parent's title.
 */
package com.telranix;

import android.os.Bundle;
import android.view.View;

import com.telranix.personallist.PersonLuckActivityList;

public class PersonalLuckActivityActivity extends
		PersonalAllActivityActivity {

	@Override
	protected void initAdapter() {
		adapter = new PersonLuckActivityList(this);
	}

	@Override
	public void onBackBtnClick(View view) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		titleView.setText("被选中参加的点映列表");
	}	
}
