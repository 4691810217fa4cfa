/*
 * Drives the personal-centre screens end to end under Robolectric. Each test builds activities,
 * finds controls by their shown text or id, clicks them, and builds the next screen from the
 * intent the current one started. Where a screen's result depends on a server reply, the tests
 * poll with waitFor until the visible effect appears instead of asserting at once, and setNetwork
 * or server.stop force the failure paths. Login state lives in the shared app object, and several
 * tests log in directly through MovieApi before opening a screen. The private helpers at the end
 * do the view lookup, clicking, typing and intent checks the tests share.
 */
package com.telranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.model.ActivityInfo;
import com.telranix.model.Movie;
import com.telranix.model.RequestParams;
import com.telranix.model.UserSession;
import com.telranix.util.Md5Util;
import com.telranix.widget.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * app, server, waitFor, setNetwork, texts and nextStarted are not declared here, so they are
 * inherited through AppTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends AppTest {

	/**
	 * The phone number the tests log in with; login() and params() both use it, and the first test
	 * expects it back in the username field after logout.
	 */
	private static final String PHONE = "13800000000";

	/** Jobs 1, 2 and 5: 个人 from the main screen, login (kept over a restart), logout. */
	@Test
	public void loginFromPersonalScreenAndLogout() throws Exception {
		// The main screen only leads to PersonalActivity: clicking 个人 starts an intent, and
		// opened() checks and returns it, so the personal screen is built from the intent the app
		// itself sent.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, "个人");
		// Kept as a controller rather than just the activity, so the same instance can later be
		// paused and resumed to redraw for the new login state.
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class, opened(main, PersonalActivity.class)).setup();
		PersonalActivity personal = controller.get();
		// Logged out, the page shows 登录 but neither 退出登录 nor 修改密码; the search starts from the
		// decor view, so the whole window counts.
		assertTrue(texts(root(personal)).contains("登录"));
		assertFalse(texts(root(personal)).contains("退出登录") || texts(root(personal)).contains("修改密码"));

		click(personal, "登录");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(personal, LoginActivity.class)).setup().get();
		// Remember-me starts checked, which is why the username is expected back in the login
		// field at the end of this test.
		assertTrue(login.rememberCheck.isChecked());
		type(login, R.id.loginPageUsername, PHONE);
		type(login, R.id.loginPagePasswd, "123456");
		login.loginButton.performClick();
		// Login finishes the activity only once the server reply arrives, so the test waits for
		// that rather than asserting straight after the click.
		waitFor(login::isFinishing);
		assertEquals(1001, app.getUserInfo().id);
		// Pausing and resuming the kept activity lets it refresh its buttons from the new session;
		// idling the main looper then runs any UI work that was posted.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(root(personal)).contains("退出登录") && texts(root(personal)).contains("修改密码"));
		assertFalse(texts(root(personal)).contains("登录"));

		// Clearing the in-memory session and rerunning the application's onCreate shows the login
		// was stored and reloaded at start-up, not only held in memory.
		app.getUserInfo().clear();
		app.onCreate();
		assertEquals(1001, app.getUserInfo().id);

		click(personal, "退出登录");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(root(personal)).contains("登录"));
		assertFalse(texts(root(personal)).contains("退出登录"));
		// Rerunning onCreate after logout checks that the stored session was removed as well.
		app.onCreate();
		assertFalse(app.getUserInfo().isLoggedIn());

		click(personal, "登录");
		login = Robolectric.buildActivity(LoginActivity.class, opened(personal, LoginActivity.class)).setup().get();
		// Remember-me was left checked, so the phone number survives logout and is prefilled.
		assertEquals(PHONE, text(login, R.id.loginPageUsername));
	}

	@Test
	public void loginRefusesBadInputAndShowsTheServersError() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The same eleven digits as PHONE but with a leading 2 are refused before any network
		// call, so errMsg is set at once and no waitFor is needed.
		type(login, R.id.loginPageUsername, "23800000000");
		login.loginButton.performClick();
		assertEquals("手机号码错误，请重试", text(login, R.id.errMsg));
		// With a valid phone but no password, the empty-password message comes next, still without
		// a server call.
		type(login, R.id.loginPageUsername, PHONE);
		login.loginButton.performClick();
		assertEquals("密码为空，请重试", text(login, R.id.errMsg));

		// A wrong password reaches the server, so its message appears only after the reply.
		type(login, R.id.loginPagePasswd, "654321");
		login.loginButton.performClick();
		waitFor(() -> "密码错误".equals(text(login, R.id.errMsg)));
		// With the network off, the same click yields the connection error; the activity does not
		// finish and no session is stored.
		setNetwork(false);
		login.loginButton.performClick();
		waitFor(() -> "网络链接错误".equals(text(login, R.id.errMsg)));
		assertFalse(login.isFinishing() || app.getUserInfo().isLoggedIn());

		setNetwork(true);
		// Clicking the checkbox turns remember-me off, so after this login a fresh LoginActivity
		// must show an empty username and an unchecked box.
		login.rememberCheck.performClick();
		type(login, R.id.loginPagePasswd, "123456");
		login.loginButton.performClick();
		waitFor(login::isFinishing);
		assertTrue(app.getUserInfo().isLoggedIn());
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", text(next, R.id.loginPageUsername));
		assertFalse(next.rememberCheck.isChecked());
	}

	/** Job 3: 注册 opens the valid-code screen, or the invite-code one when the online config says "false". */
	@Test
	public void registerWithValidCodeOrInviteCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// 注册 replaces the login screen: it finishes, and by default starts the valid-code
		// registration.
		click(login, "注册");
		assertTrue(login.isFinishing());
		RegWithValidCodeActivity reg = Robolectric.buildActivity(RegWithValidCodeActivity.class, opened(login, RegWithValidCodeActivity.class)).setup().get();
		type(reg, R.id.loginPageUsername, "13900000001");
		// The code request needs the phone number first; the button's own label reports success
		// once the server replies.
		reg.validCodeButton.performClick();
		waitFor(() -> "申请验证码成功".equals(reg.validCodeButton.getText().toString()));
		type(reg, R.id.loginPagePasswd, "abc123");
		type(reg, R.id.loginPageAgainPasswd, "abc123");
		type(reg, R.id.loginPageValidCode, server.validCode("13900000001"));
		reg.regButton.performClick();
		// Success shows successText and also logs the new user in, with the session's phone set to
		// the registered number.
		waitFor(() -> reg.successText.getVisibility() == View.VISIBLE);
		assertEquals("13900000001", app.getUserInfo().phone);
		assertTrue(app.getUserInfo().isLoggedIn());

		// Setting the online config value to the string false switches 注册 to the invite-code
		// screen for the next LoginActivity.
		app.setUseValidCode("false");
		LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login2, "注册");
		RegWithInviteCodeActivity invite = Robolectric.buildActivity(RegWithInviteCodeActivity.class, opened(login2, RegWithInviteCodeActivity.class)).setup().get();
		type(invite, R.id.loginPageUsername, "13900000002");
		type(invite, R.id.loginPagePasswd, "abc123");
		type(invite, R.id.loginPageAgainPasswd, "abc123");
		// 下一步 moves the invite form on to its invite-code step before the code is typed.
		click(invite, "下一步");
		type(invite, R.id.loginPageInviteCode, "FANS888");
		invite.regButton.performClick();
		waitFor(() -> invite.successText.getVisibility() == View.VISIBLE);
		assertEquals("13900000002", app.getUserInfo().phone);
		assertTrue(app.getUserInfo().isLoggedIn());
	}

	@Test
	public void registrationRefusesBadInputAndWrongCodes() throws Exception {
		RegWithValidCodeActivity reg = Robolectric.buildActivity(RegWithValidCodeActivity.class).setup().get();
		// A ten-digit number is refused before any code request is sent.
		type(reg, R.id.loginPageUsername, "1390000000");
		reg.validCodeButton.performClick();
		assertEquals("手机号码错误，请重试", text(reg, R.id.errMsg));
		type(reg, R.id.loginPageUsername, "13900000001");
		type(reg, R.id.loginPagePasswd, "abc123");
		type(reg, R.id.loginPageAgainPasswd, "abc124");
		// Checks run in order: mismatched passwords first, then an empty code, both without a
		// server call; only the wrong code 000000 needs a reply, hence the waitFor.
		reg.regButton.performClick();
		assertEquals("两次密码不一样，请重试", text(reg, R.id.errMsg));
		type(reg, R.id.loginPageAgainPasswd, "abc123");
		reg.regButton.performClick();
		assertEquals("请输入验证码", text(reg, R.id.errMsg));
		type(reg, R.id.loginPageValidCode, "000000");
		reg.regButton.performClick();
		waitFor(() -> "验证码错误".equals(text(reg, R.id.errMsg)));

		RegWithInviteCodeActivity invite = Robolectric.buildActivity(RegWithInviteCodeActivity.class).setup().get();
		type(invite, R.id.loginPageUsername, "13900000001");
		type(invite, R.id.loginPagePasswd, "abc123");
		type(invite, R.id.loginPageAgainPasswd, "abc123");
		type(invite, R.id.loginPageInviteCode, "NOCODE");
		// An unknown invite code is rejected by the server, and none of the failed attempts above
		// leaves anybody logged in.
		invite.regButton.performClick();
		waitFor(() -> "邀请码错误".equals(text(invite, R.id.errMsg)));
		assertFalse(app.getUserInfo().isLoggedIn());
	}

	/** Job 4: 修改密码 keeps the new session; the old password no longer logs in. */
	@Test
	public void changePassword() throws Exception {
		login();
		// The token is saved so the test can check that a successful change issues a new one while
		// the user id stays 1001.
		String oldToken = app.getUserInfo().accessToken;
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		click(personal, "修改密码");
		PersonalModifyPwdActivity modify = Robolectric.buildActivity(PersonalModifyPwdActivity.class, opened(personal, PersonalModifyPwdActivity.class)).setup().get();
		// The form is prefilled with the logged-in phone number.
		assertEquals(PHONE, text(modify, R.id.loginPageUsername));
		click(modify, "下一步");
		type(modify, R.id.oldLoginPagePasswd, "123456");
		type(modify, R.id.loginPagePasswd, "abcdef");
		type(modify, R.id.loginPageAgainPasswd, "abcdef");
		modify.regButton.performClick();
		waitFor(() -> modify.succMsgView.getVisibility() == View.VISIBLE);
		assertEquals(1001, app.getUserInfo().id);
		assertNotEquals(oldToken, app.getUserInfo().accessToken);
		// Direct API logins confirm the change on the server: result 1 for the old password and 0
		// for the new one.
		assertEquals(1, MovieApi.loginUser(params("123456")).result);
		assertEquals(0, MovieApi.loginUser(params("abcdef")).result);
	}

	@Test
	public void changePasswordRefusesBadInputAndAWrongOldPassword() throws Exception {
		login();
		PersonalModifyPwdActivity modify = Robolectric.buildActivity(PersonalModifyPwdActivity.class).setup().get();
		// With only the old password filled in, the empty new password is reported first.
		type(modify, R.id.oldLoginPagePasswd, "111111");
		modify.regButton.performClick();
		assertEquals("密码为空，请重试", text(modify, R.id.errMsg));
		type(modify, R.id.loginPagePasswd, "abcdef");
		type(modify, R.id.loginPageAgainPasswd, "abcdeg");
		modify.regButton.performClick();
		assertEquals("两次密码不一样，请重试", text(modify, R.id.errMsg));
		type(modify, R.id.loginPageAgainPasswd, "abcdef");
		modify.regButton.performClick();
		// Valid new passwords reach the server, which rejects the wrong old password 111111; the
		// final login shows the stored password is still 123456.
		waitFor(() -> "原密码错误".equals(text(modify, R.id.errMsg)));
		assertEquals(0, MovieApi.loginUser(params("123456")).result);
	}

	/** Job 6: followed films not yet released; a row, 查看详情 or a list tap opens the film; 取消关注 removes it. */
	@Test
	public void followedFilms() throws Exception {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		click(personal, "我关注的新片");
		Intent intent = opened(personal, PersonalCaredLatestMovieActivity.class);
		Activity cared = Robolectric.buildActivity(PersonalCaredLatestMovieActivity.class, intent).setup().get();
		// No films are followed yet, so once the progress bar is gone the empty-list notice is
		// shown with its text.
		waitFor(() -> cared.findViewById(R.id.articleListProgressBar).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, cared.findViewById(R.id.noItemsNotice).getVisibility());
		assertEquals("暂无关注的新片", text(cared, R.id.noItemsNotice));

		// 晨光 (today, so released), 疾风追击 (in 3 days), 海底奇缘 (in 10 days)
		for (Object movie : MovieApi.getTwoWeeksMovies(true, false).getMovies()) {
			// Each followed film, as the next wait checks, leads the server to hold a reminder for
			// ids 5, 6 and 7.
			app.addCalendarItem((Movie) movie, personal);
		}
		waitFor(() -> server.hasReminder(5) && server.hasReminder(6) && server.hasReminder(7));
		// A fresh activity from the same intent reloads the list now that films are followed.
		Activity list = Robolectric.buildActivity(PersonalCaredLatestMovieActivity.class, intent).setup().get();
		XListView listView = (XListView) list.findViewById(R.id.articleListView);
		waitFor(() -> listView.getVisibility() == View.VISIBLE);
		// XListView wraps its rows in a HeaderViewListAdapter; the wrapped adapter holds only the
		// film rows, without header or footer.
		ListAdapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		// Only two rows, because 晨光 is already released; 疾风追击, due soonest, comes first.
		assertEquals(2, rows.getCount());
		View first = rows.getView(0, null, listView);
		View second = rows.getView(1, null, listView);
		assertTrue(texts(first).contains("《疾风追击》"));
		// Each way of opening a film starts MovieArticleHomepageActivity with the film in the
		// movie extra: tapping row one gives id 6, and 查看详情 on row two gives id 7.
		first.performClick();
		assertEquals(6, openedMovie(list).movieId);
		click(second, "查看详情");
		assertEquals(7, openedMovie(list).movieId);
		// The item position counts in the wrapping adapter, whose header comes first, so position
		// 2 is the second film.
		listView.performItemClick(second, 2, 0);
		assertEquals(7, openedMovie(list).movieId);

		// 取消关注 removes the row and the stored follow at once, while the server's reminder is only
		// gone after a wait.
		click(first, "取消关注");
		assertEquals(1, rows.getCount());
		assertFalse(app.getCalendarItems().hasMovieId(6));
		waitFor(() -> !server.hasReminder(6));
	}

	/** Job 7: signed-up screenings, paged, and drawn ones with user id and booking code; 查看详情 without sign-up. */
	@Test
	public void screeningLists() throws Exception {
		login();
		for (int id : new int[] {1, 2, 4}) {
			// Three sign-ups through the API, each expecting result 0, before the list is opened.
			assertEquals(0, MovieApi.signUpActivity(app.getUserInfo(), id).result);
		}
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		click(personal, "已报名的点映活动");
		Activity all = Robolectric.buildActivity(PersonalAllActivityActivity.class, opened(personal, PersonalAllActivityActivity.class)).setup().get();
		XListView listView = (XListView) all.findViewById(R.id.articleListView);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
		// The first page brings three entries.
		waitFor(() -> adapter.getWrappedAdapter().getCount() == 3);
		setNetwork(false); // a load-more that brings nothing is asked again
		// The last view of the wrapping adapter is the load-more footer; clicking it asks for the
		// next page.
		adapter.getView(adapter.getCount() - 1, null, listView).performClick();
		// getPullLoading turns false once the failed request is over, so the retry below can start
		// a new one.
		waitFor(() -> !listView.getPullLoading());
		setNetwork(true);
		adapter.getView(adapter.getCount() - 1, null, listView).performClick();
		// With the network back, the same footer click brings a fourth entry.
		waitFor(() -> adapter.getWrappedAdapter().getCount() == 4);
		View last = adapter.getWrappedAdapter().getView(3, null, listView);
		assertTrue(texts(last).contains("《笑口常开》主创见面会"));
		click(last, "查看详情");
		// 查看详情 passes the ActivityInfo in the MovieActivity extra; the detail page then hides its
		// join controls and loads the view page for that id.
		Intent detail = opened(all, MovieActivityDetailActivity.class);
		assertEquals(3, ((ActivityInfo) detail.getSerializableExtra("MovieActivity")).id);
		MovieActivityDetailActivity page = Robolectric.buildActivity(MovieActivityDetailActivity.class, detail).setup().get();
		assertEquals(View.GONE, page.findViewById(R.id.joinContainer).getVisibility());
		assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/api/v1/activity/view.html?id=3"));

		click(personal, "被选中参加的点映");
		Activity luck = Robolectric.buildActivity(PersonalLuckActivityActivity.class, opened(personal, PersonalLuckActivityActivity.class)).setup().get();
		// The drawn list has its own title and two rows, each showing the user id and the booking
		// code on separate lines.
		assertEquals("被选中参加的点映列表", text(luck, R.id.titleInPage));
		XListView luckView = (XListView) luck.findViewById(R.id.articleListView);
		ListAdapter luckRows = ((HeaderViewListAdapter) luckView.getAdapter()).getWrappedAdapter();
		waitFor(() -> luckRows.getCount() == 2);
		assertTrue(texts(luckRows.getView(0, null, luckView)).contains("用户ID：1001\n授权码：BK2-1001"));
	}

	@Test
	public void screeningListsNeedAValidLogin() throws Exception {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// With no session, both list entries open LoginActivity instead of a list; opened()
		// asserts that.
		click(personal, "已报名的点映活动");
		opened(personal, LoginActivity.class);
		click(personal, "被选中参加的点映");
		opened(personal, LoginActivity.class);

		UserSession stale = new UserSession();
		stale.id = 1001;
		stale.phone = PHONE;
		stale.accessToken = "expired";
		// A stored session whose token the server does not accept: the drawn list, built directly,
		// fails to load and falls back to the empty notice with the list view hidden.
		app.setUserInfo(stale);
		Activity luck = Robolectric.buildActivity(PersonalLuckActivityActivity.class).setup().get();
		waitFor(() -> luck.findViewById(R.id.articleListProgressBar).getVisibility() == View.GONE);
		assertEquals("暂无活动记录", text(luck, R.id.noItemsNotice));
		assertEquals(View.VISIBLE, luck.findViewById(R.id.noItemsNotice).getVisibility());
		assertEquals(View.GONE, luck.findViewById(R.id.articleListView).getVisibility());
	}

	/** Job 8: same version, a network failure. */
	@Test
	public void checkUpdateWhenLatestOrOffline() throws Exception {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		click(personal, "检查更新");
		// With the default version the server reports nothing newer, shown as a toast; after
		// server.stop() the same click gives the app's net_failed string.
		waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		server.stop();
		click(personal, "检查更新");
		waitFor(() -> app.getString(R.string.net_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Job 8: a newer version downloads with progress and installs; 取消 stops a download. */
	@Test
	public void updateDownloadsAndInstallsUnlessCancelled() throws Exception {
		// Raising the server's version to 2 makes 检查更新 offer an update dialog.
		server.setLatestVersion(2);
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		click(personal, "检查更新");
		waitFor(() -> updateDialog() != null);
		// The stand-in server answers one request at a time: holding it keeps the download waiting until 取消 is pressed.
		synchronized (server) {
			// The positive button starts the download and shows app.progressDialog, whose positive
			// button reads 取消; pressing it ends the download, seen as downloadingUpdate turning
			// false.
			updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> app.progressDialog != null && app.progressDialog.isShowing());
			assertEquals("取消", app.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			app.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> !app.downloadingUpdate);
		}

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // with an SD card too, the file stays the app's own
		click(personal, "检查更新");
		waitFor(() -> updateDialog() != null);
		// The message begins with the new version name and change notes, and it ends with the
		// question updateDialog() matches on.
		assertTrue(shadowOf(updateDialog()).getMessage().toString().startsWith("版本: 1.1\n更新内容：修复已知问题"));
		updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once the download completes exactly one activity is started: an install intent for an
		// APK of 64 × 1024 = 65536 bytes that sits directly in the app's files directory.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(64 * 1024, new File(install.getData().getPath()).length());
		assertEquals(app.getFilesDir(), new File(install.getData().getPath()).getParentFile());
		// The progress dialog's maximum equals that size, and some progress was recorded on the
		// way.
		assertEquals(64 * 1024, app.progressDialog.getMax());
		assertTrue(app.progressDialog.getProgress() > 0);
	}

	/** Job 9: 意见反馈 opens the feedback stand-in, which sends what the user typed. */
	@Test
	public void feedback() throws Exception {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		click(personal, "意见反馈");
		// The feedback dialog's custom view is an EditText; after confirming and idling the main
		// looper, the last log entry under tag Feedback must hold the typed text.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("意见反馈", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText("希望加上影院排片");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Feedback");
		assertEquals("希望加上影院排片", sent.get(sent.size() - 1).msg);
	}

	/** Job 10: from the launcher, 预览广告 shows the ad the splash saved; 关于 shows the version and the homepage link. */
	@Test
	public void previewAdAndAbout() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash finishes by itself and starts MainActivity; building main from that intent
		// follows the launcher's path.
		waitFor(splash::isFinishing);
		Activity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
		click(main, "个人");
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, opened(main, PersonalActivity.class)).setup().get();

		click(personal, "预览广告");
		SplashPreviewActivity preview = Robolectric.buildActivity(SplashPreviewActivity.class, opened(personal, SplashPreviewActivity.class)).setup().get();
		// The preview image loads after a delay; its URL path must end with the ad image, and
		// tapping it opens article 1.
		waitFor(() -> preview.adImageView.getDrawable() != null);
		assertTrue(preview.adImageView.getCurrentUrl().getPath().endsWith("/img/ad/first.png"));
		preview.adImageView.performClick();
		assertTrue(nextStarted(preview).getDataString().endsWith("/api/v1/article/view.html?id=1"));

		click(personal, "关于");
		Activity about = Robolectric.buildActivity(AboutActivity.class, opened(personal, AboutActivity.class)).setup().get();
		// 关于 shows v1.0, and its 访问官方网站 button starts ACTION_VIEW on the homepage address.
		assertEquals("v1.0", text(about, R.id.splashVerText));
		click(about, "访问官方网站");
		Intent home = nextStarted(about);
		assertEquals(Intent.ACTION_VIEW, home.getAction());
		assertEquals("http://www.movieapp.example", home.getDataString());
	}

	/** The shown dialog asking whether to update, or null. */
	private static AlertDialog updateDialog() {
		// The latest dialog counts only while shown and when its message ends in 是否更新?, so an
		// older or closed dialog is not taken for it; String.valueOf keeps a null message from
		// throwing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).endsWith("是否更新?") ? dialog : null;
	}

	/**
	 * Logs in through the API with the standard password and stores the returned local session in
	 * the app, skipping the login screen; the assertion fails fast if the server refused.
	 */
	private void login() {
		app.setUserInfo(MovieApi.loginUser(params("123456")).getLocalInfo());
		assertTrue(app.getUserInfo().isLoggedIn());
	}

	/**
	 * Builds login parameters for PHONE with the password hashed by Md5Util before it is sent.
	 */
	private static RequestParams params(String password) {
		RequestParams p = new RequestParams();
		p.phone = PHONE;
		p.password = Md5Util.md5(password);
		return p;
	}

	/**
	 * The decor view covers the whole window, so searches from it also reach views outside the
	 * content layout.
	 */
	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The intent the activity started last, checked to open the class. */
	private static Intent opened(Activity activity, Class<?> screen) {
		// The class-name check makes a test fail at the wrong screen rather than later, when that
		// screen is built.
		Intent intent = nextStarted(activity);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Checks that the film page was opened and returns the Movie carried in its movie extra.
	 */
	private static Movie openedMovie(Activity activity) {
		Intent intent = opened(activity, MovieArticleHomepageActivity.class);
		return (Movie) intent.getSerializableExtra("movie");
	}

	private static void click(Activity activity, String text) {
		click(root(activity), text);
	}

	/** Clicks the clickable view showing the text. */
	private static void click(View root, String text) {
		// findViewsWithText matches on substrings ignoring case, so the exact-text check keeps 登录
		// from clicking 退出登录; only the first clickable exact match is clicked.
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view.isClickable() && text.equals(((TextView) view).getText().toString())) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("nothing to click shows " + text);
	}

	/**
	 * Replaces the field's whole content, so a second call on the same id overwrites earlier
	 * input, as the retry steps rely on.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Reads the view's current text as a plain string; an id not in the layout makes findViewById
	 * return null and the call throw.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
