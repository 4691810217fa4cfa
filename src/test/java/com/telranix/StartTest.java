package com.telranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void splashReachesMainWhoseButtonsOpenTheFourScreens() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("v1.0", ((TextView) splash.findViewById(R.id.splashVerText)).getText().toString());
		waitFor(() -> splash.isFinishing());
		Intent intent = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

		Object[][] buttons = {{"新片", NewMoviesActivity.class, R.id.vPager}, {"票房", OnlinePiaofangActivity.class, R.id.vPager},
				{"查询", HistorySearchActivity.class, R.id.vPager}, {"个人", PersonalActivity.class, R.id.loginContainer}};
		for (Object[] button : buttons) {
			clickText(main, (String) button[0]);
			Intent opened = nextStarted(main);
			assertEquals(((Class) button[1]).getName(), opened.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity((Class<Activity>) button[1], opened).setup().get();
			assertNotNull(screen.findViewById((Integer) button[2]));
		}
	}

	static void clickText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (text.equals(((TextView) view).getText().toString())) {
				assertTrue(text, view.performClick());
				return;
			}
		}
		throw new AssertionError("no " + text);
	}
}
