/*
 * Each test drives real activities and MovieApi calls against the server and calendar provider
 * AppTest sets up, then checks what reached AppContext, saved settings, the log folder, dialogs,
 * toasts and log records. waitFor pumps the main looper while background requests finish, and
 * nextStarted consumes the intents an activity launched, so each launched intent is read once and
 * in launch order.
 */
package com.telranix;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.model.ActivityInfo;
import com.telranix.model.DayQuery;
import com.telranix.model.Movie;
import com.telranix.model.SearchParams;
import com.telranix.model.UserSession;
import com.telranix.util.Sha1Util;
import com.umeng.core.AgentFacade;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The app-wide jobs: splash and its ad, online config, restored state, offline lists, crash report, analytics, helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest extends AppTest {

	/**
	 * A drawable on the ad view means both the ad request and its picture download finished. The
	 * click must start ACTION_VIEW for the ad link before the splash finishes and starts
	 * MainActivity, so the two nextStarted calls see those intents in that order.
	 */
	@Test
	public void splashShowsTheAdKeepsItOpensItsLinkThenTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> splash.adImageView.getDrawable() != null);
		assertEquals("/img/ad/first.png", app.getSplashAd().imageUrl);
		String link = "http://app.moviehub.example/api/v1/article/view.html?id=1";
		assertEquals(link, app.getSplashAd().link);
		assertTrue(splash.adImageView.performClick());
		Intent open = nextStarted(splash);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(link, open.getDataString());
		waitFor(() -> splash.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void splashGoesOnWithoutAnAdOrAServerAndSavesNothing() throws Exception {
		// With the server stopped every request fails, yet the splash must still move on to
		// MainActivity, with no ad drawable and no saved config value.
		server.stop();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> splash.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertNull(splash.adImageView.getDrawable());
		assertEquals("", AgentFacade.getString(app, "useValidCode"));
		// an answer with id 0 is no ad: nothing is kept for the preview
		new SplashResultCallback(splash).onResult(1, "{\"id\":0,\"img\":\"/img/ad/first.png\"}", null);
		// The callback is driven by hand with result 1, as a loaded page would report, because the
		// server is stopped.
		assertNull(app.getSplashAd().imageUrl);
	}

	@Test
	public void splashSavesTheOnlineConfigForGetString() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The first wait holds only once the online config has been stored; a key absent from it
		// still reads as "".
		waitFor(() -> "true".equals(AgentFacade.getString(app, "useValidCode")));
		waitFor(() -> splash.isFinishing());
		assertEquals("", AgentFacade.getString(app, "noSuchKey"));
	}

	@Test
	public void restartBringsBackSessionLoginSettingRemindersAndBookings() throws Exception {
		// Logging in, signing up for screening 1 and following the first film give the session,
		// login setting, booking and calendar item something to restore.
		login("13800000000", "123456");
		assertEquals(0, MovieApi.signUpActivity(app.getUserInfo(), 1).result);
		Movie movie = (Movie) MovieApi.getTwoWeeksMovies(true, false).getMovies().get(0);
		app.addCalendarItem(movie, Robolectric.buildActivity(MainActivity.class).setup().get());

		// a new process: the memory is gone, AppContext.onCreate reads what was saved
		app.getUserInfo().clear();
		// Every in-memory copy, including both login setting fields, is wiped by hand, so what is
		// checked below can only come from what onCreate reads back.
		app.getLoginSetting().visible = false;
		app.getLoginSetting().value = null;
		app.getBookings().getItems().clear();
		app.getCalendarItems().getItems().clear();
		app.onCreate();

		assertEquals(1001, app.getUserInfo().id);
		assertTrue(app.getLoginSetting().visible);
		assertEquals("13800000000", app.getLoginSetting().value);
		assertTrue(app.getCalendarItems().hasMovieId(movie.movieId));
		// The bookings are the one value here that needs a wait after onCreate; the others are
		// checked straight away.
		waitFor(() -> app.getBookings().containsId(1));
		ActivityInfo screening = (ActivityInfo) MovieApi.getActivityList(0, true, false).getItems().get(0);
		assertEquals(1, screening.id);
		Intent intent = new Intent(app, MovieActivityDetailActivity.class).putExtra("MovieActivity", screening);
		MovieActivityDetailActivity detail = Robolectric.buildActivity(MovieActivityDetailActivity.class, intent).setup().get();
		// The detail screen's button showing 取消报名 shows the restored booking reaches the screen as
		// well.
		assertEquals("取消报名", ((TextView) detail.findViewById(R.id.regBtn)).getText().toString());
	}

	@Test
	public void offlineScreenShowsTheCopySavedWhenItLastLoaded() throws Exception {
		// The first screen loads online and keeps its copy; the offline screen must then show the
		// same visible texts in the same order.
		OnlinePiaofangActivity online = Robolectric.buildActivity(OnlinePiaofangActivity.class).setup().get();
		waitFor(() -> texts(online.getWindow().getDecorView()).contains("星际回声"));
		List<String> shown = texts(online.getWindow().getDecorView());
		setNetwork(false);
		OnlinePiaofangActivity offline = Robolectric.buildActivity(OnlinePiaofangActivity.class).setup().get();
		waitFor(() -> texts(offline.getWindow().getDecorView()).contains("星际回声"));
		assertEquals(shown, texts(offline.getWindow().getDecorView()));
	}

	@Test
	public void everyCachedListComesBackOfflineAndIsEmptyWithNoCopy() throws Exception {
		login("13800000000", "123456");
		final UserSession user = app.getUserInfo();
		// Bookings for screenings 1, 2 and 4 give the user lists content online, which
		// assertFalse(loaded.contains(0)) below requires.
		for (int screening : new int[] {1, 2, 4}) MovieApi.signUpActivity(user, screening);
		List<Callable<Integer>> lists = new ArrayList<Callable<Integer>>();
		lists.add(() -> MovieApi.getTwoWeeksMovies(true, false).getMovies().size());
		lists.add(() -> MovieApi.getTwoWeeksLaterMovies(0, true, false).getItems().size());
		lists.add(() -> MovieApi.getTwoWeeksLaterMovies(1, true, false).getItems().size());
		lists.add(() -> MovieApi.getYesterdayExactPiaofang(true, false).getItems().size());
		lists.add(() -> MovieApi.getTodayRealTimePiaofang(true, false).getItems().size());
		lists.add(() -> MovieApi.getTodayPredictPiaofang(true, false).content == null ? 0 : 1);
		lists.add(() -> MovieApi.getTomorrowPaiPianList(true, false).getItems().size());
		lists.add(() -> MovieApi.getTwoDaysLaterPaiPianList(true, false).getItems().size());
		lists.add(() -> MovieApi.getArticleList(0, true, false).getItems().size());
		lists.add(() -> MovieApi.getMovieArticles(0, 6, true, false).articleList.getItems().size());
		lists.add(() -> MovieApi.getActivityList(0, true, false).getItems().size());
		lists.add(() -> MovieApi.getActivityList(1, true, false).getItems().size());
		lists.add(() -> MovieApi.getUserBookingActivities(user, user.id).getItems().size());
		lists.add(() -> MovieApi.getUserAttendedActivities(user, user.id, 0).getItems().size());
		lists.add(() -> MovieApi.getUserAttendedActivities(user, user.id, 1).getItems().size());
		lists.add(() -> MovieApi.getUserLuckActivities(user, user.id, 0).getItems().size());
		// Three passes: offline before any load every list gives 0, online each gives a non-zero
		// count, and offline again each must give exactly that count back; the index in the
		// message names the call that lost its copy.
		setNetwork(false);
		for (Callable<Integer> list : lists) assertEquals(0, (int) list.call());
		setNetwork(true);
		List<Integer> loaded = new ArrayList<Integer>();
		for (Callable<Integer> list : lists) loaded.add(list.call());
		assertFalse(loaded.contains(0));
		setNetwork(false);
		for (int i = 0; i < lists.size(); i++) assertEquals("list " + i, loaded.get(i), lists.get(i).call());
		// the searches keep no copy: offline they are empty
		assertEquals(0, MovieApi.searchExactPiaofang(new DayQuery(), true, false).getItems().size());
		assertEquals(0, MovieApi.searchHistoryPiaofang(new SearchParams(), true, false).getItems().size());
	}

	@Test
	public void uncaughtExceptionIsLoggedAndTheCrashDialogExitsTheApp() throws Exception {
		// A mounted external storage lets the crash handler write its log under cinemadata/Log,
		// where exactly one file must appear.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The installed default handler is called directly on the test thread instead of throwing,
		// so the test keeps running to inspect the log file and the dialog.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		File[] logs = new File(Environment.getExternalStorageDirectory(), "cinemadata/Log").listFiles();
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The report text is checked through the visible TextViews of the dialog window.
		assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("Exception: boom"));
		// The negative button must finish the open screen and kill the process; ShadowProcess
		// records the kill instead of ending the test run.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(main.isFinishing());
	}

	@Test
	public void crashReportIsMailedAndWithoutAnOpenScreenTheDefaultHandlerRuns() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The positive button sends the report through a chooser whose wrapped send intent carries
		// the exception text, and the process is killed afterwards just as with the negative
		// button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		Intent mail = nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Exception: boom"));

		// exitApp closed every screen: now the handler passes the exception on
		ShadowAlertDialog.reset();
		// A recording handler becomes the default before AppException.create is called, so
		// whatever the new handler hands on lands in passedOn.
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
		AppException handler = AppException.create();
		Exception ex = new IllegalStateException("no screen");
		handler.uncaughtException(Thread.currentThread(), ex);
		// The exact exception object must arrive, and no dialog may appear after the reset above.
		assertEquals(ex, passedOn.get(0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void everyScreenResumeAndPauseReachTheSessionTracker() throws Exception {
		// setup runs the activity through resume, and pause then adds the second MobclickAgent
		// line; both lines end with the activity's toString.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		screen.pause();
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) logged.add(item.msg);
		assertTrue(logged.contains("onResume " + screen.get()));
		assertTrue(logged.contains("onPause " + screen.get()));
		// A null context still logs exactly one line, the message read right after the earlier
		// entries.
		AgentFacade.onResume(null);
		assertEquals("unexpected null context in onResume", ShadowLog.getLogsForTag("MobclickAgent").get(logged.size()).msg);
		assertEquals(logged.size() + 1, ShadowLog.getLogsForTag("MobclickAgent").size());
	}

	@Test
	public void sha1GivesFortyHexDigitsAndTheUniqueIdIsKept() throws Exception {
		// Two fixed inputs pin both the digest and its 40-digit lowercase hex form.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1Util.sha1("abc"));
		assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", Sha1Util.sha1(""));
		// The id has 36 characters, stays the same on a second call and is stored in ConfigHelper
		// under APP_UNIQUEID.
		String id = app.getUniqueId();
		assertEquals(36, id.length());
		assertEquals(id, app.getUniqueId());
		assertEquals(id, ConfigHelper.getInstance(app).getProperty("APP_UNIQUEID"));
	}

	/** Logs in through the login screen, as a user would. */
	private void login(String phone, String password) throws Exception {
		// The phone and password are typed into the login screen and its button clicked; the
		// screen finishing is taken as a successful login.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.loginPageUsername)).setText(phone);
		((TextView) login.findViewById(R.id.loginPagePasswd)).setText(password);
		login.findViewById(R.id.loginPageLoginBtn).performClick();
		waitFor(() -> login.isFinishing());
	}
}
