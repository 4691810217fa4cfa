package com.telranix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telranix.host.StubCalendarProvider;
import com.telranix.host.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the phone and the server give the app in every test: the stand-in server (its address in
 * the movieapp.server setting), a connected network and the stand-in calendar; a logged-out user.
 */
public abstract class AppTest {
	protected StubServer server;
	protected AppContext app;

	@Before
	public void startHost() throws Exception {
		server = StubServer.start();
		// Set before any request, so UrlFetcher.toServer sends every URL to StubServer.
		System.setProperty("movieapp.server", server.url());
		app = (AppContext) RuntimeEnvironment.getApplication();
		setNetwork(true);
		// Registered under the com.android.calendar authority, so calendar queries reach
		// StubCalendarProvider.
		Robolectric.setupContentProvider(StubCalendarProvider.class, "com.android.calendar");
		// Each test starts with a logged-out user and no bookings or calendar items.
		app.clearUserInfo();
		app.saveLoginSetting(true, null);
		app.getBookings().getItems().clear();
		app.getCalendarItems().getItems().clear();
	}

	@After
	public void stopHost() {
		server.stop();
		// Cleared so that code running after this test uses URLs unchanged.
		System.clearProperty("movieapp.server");
	}

	protected void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null leaves no active network at all.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 10 seconds, polling every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The main looper idles on each pass, so callbacks posted from background threads get
			// to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** The intent the activity started last, consumed. */
	protected static Intent nextStarted(Activity activity) {
		// Each call takes the next intent off the queue, so a second call returns a different
		// intent or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts of the visible TextViews (buttons included) under the view. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not visible is skipped with its whole subtree; texts come depth-first,
		// parent before children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
		}
	}
}
