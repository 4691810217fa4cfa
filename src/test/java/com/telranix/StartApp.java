package com.telranix;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The README's start command (left out of the default test run): the app from its launcher
 * against the stand-in server, printing what each screen shows until the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server at " + server.url());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> splash.adImageView.getDrawable() != null || splash.isFinishing());
		show("SplashActivity", splash);
		System.out.println("  ad image " + splash.adInfo.imageUrl + (splash.adImageView.getDrawable() != null ? " shown: " : " not shown: ")
				+ splash.adInfo.title + " -> " + splash.adInfo.link);
		waitFor(() -> splash.isFinishing());
		Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
		show(main.getComponent().getShortClassName(), Robolectric.buildActivity(MainActivity.class, main).setup().get());
	}

	private static void show(String name, Activity activity) {
		System.out.println("== " + name + " shows:");
		for (String text : texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
	}
}
