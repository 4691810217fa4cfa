/*
 * Activity base that reports each onPause and onResume to AgentFacade after the framework call, so
 * subclasses get this tracking by extending it.
 */
package com.telranix.base;

import android.app.Activity;

public class TrackedActivity extends Activity {

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.core.AgentFacade.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.core.AgentFacade.onResume(this);
	}
}
