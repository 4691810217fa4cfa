/*
 * Robolectric tests that drive NewMoviesActivity's four pages, and the detail screens they open,
 * with real clicks, page changes and touch events against the server AppTest starts. Pages are
 * read by reflection from the activity's private pageList, and rows() reads the data rows a page's
 * list has laid out, skipping the XListView header and footer. The h2000dp qualifier gives a tall
 * screen so those laid-out rows cover a whole page, and setNetwork switches between steps to force
 * empty loads or failed requests.
 */
package com.telranix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.host.StubCalendarProvider;
import com.telranix.model.ActivityInfo;
import com.telranix.model.Movie;
import com.telranix.model.RequestParams;
import com.telranix.util.CalendarHelper;
import com.telranix.util.Md5Util;
import com.telranix.widget.XListView;
import com.telranix.widget.XListViewFooter;
import com.telranix.widget.XListViewHeader;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The 新片 section (NewMoviesActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewMoviesTest extends AppTest {

	/** Job 1: 新片 opens the section on 两周内; the tabs and swipes pick the four pages, each loading when first shown. */
	@Test
	public void tabsAndSwipesSelectPages() throws Exception {
		// The 新片 button is found among the touchables by its text, and the section is then built
		// from the very intent MainActivity started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (View v : main.getWindow().getDecorView().getTouchables()) {
			if (v instanceof TextView && "新片".equals(((TextView) v).getText().toString())) v.performClick();
		}
		Intent started = nextStarted(main);
		assertEquals(NewMoviesActivity.class.getName(), started.getComponent().getClassName());
		NewMoviesActivity a = Robolectric.buildActivity(NewMoviesActivity.class, started).setup().get();
		// The section opens on page 1 with the middle tab selected and the cursor at the left;
		// only page 1 loads, and page 0 stays empty until shown.
		assertTabs(a, 1, 1, Gravity.LEFT);
		waitFor(() -> rows(page(a, 1)).size() == 2);
		assertEquals(0, rows(page(a, 0)).size());

		a.findViewById(R.id.newmovies_btn_article).performClick();
		assertTabs(a, 0, 0, 0);
		waitFor(() -> rows(page(a, 0)).size() == 3);
		a.vPage.setCurrentItem(2); // where a swipe ends
		// Page 2 shares tab 1 with page 1; only the cursor moves, to the right side.
		assertTabs(a, 2, 1, Gravity.RIGHT);
		waitFor(() -> rows(page(a, 2)).size() == 3);
		a.findViewById(R.id.newmovies_btn_showaction).performClick();
		assertTabs(a, 3, 2, 0);
		waitFor(() -> rows(page(a, 3)).size() == 3);
		a.vPage.setCurrentItem(1);
		assertTabs(a, 1, 1, Gravity.LEFT);
	}

	/** Pages load once when first shown (later shows keep what they have), the article page again after its interval. */
	@Test
	public void pagesReloadOnlyWhenStaleOrPulled() throws Exception {
		setNetwork(false); // nothing saved yet: the first loads come back empty
		NewMoviesActivity a = open();
		a.findViewById(R.id.newmovies_btn_article).performClick();
		a.vPage.setCurrentItem(2);
		// Both pages finish their offline first load with no rows, because nothing was saved
		// before.
		waitFor(() -> loaded(page(a, 0)) && loaded(page(a, 2)));
		setNetwork(true);
		a.vPage.setCurrentItem(0);
		a.vPage.setCurrentItem(2);
		Thread.sleep(500); // time for a load, were one started
		waitFor(() -> loaded(page(a, 0)) && loaded(page(a, 2)));
		// Showing the pages again online did not reload them, so both stay empty.
		assertEquals(0, rows(page(a, 0)).size());
		assertEquals(0, rows(page(a, 2)).size());

		// as if the hour had passed since the article page loaded
		field(a.articlePresenter, "lastLoadDate").set(a.articlePresenter, new Date(System.currentTimeMillis() - 3600000));
		// Page 0 now reloads and reaches all 3 articles, while page 2 only loads after the pull.
		a.vPage.setCurrentItem(0);
		waitFor(() -> rows(page(a, 0)).size() == 3);
		a.vPage.setCurrentItem(2);
		pull(page(a, 2));
		waitFor(() -> rows(page(a, 2)).size() == 3);
	}

	/** Job 2: articles with 置顶/热 marks, load-more to the last page, pull-to-refresh; a row opens its link. */
	@Test
	public void articlesPageAndOpen() throws Exception {
		NewMoviesActivity a = open();
		a.findViewById(R.id.newmovies_btn_article).performClick();
		View p = page(a, 0);
		waitFor(() -> rows(p).size() == 3);
		// Each row's visible texts in order: the title with its [置顶] or [热] prefix, then the
		// summary; the third row has no img view at all.
		assertEquals(asList("[置顶]暑期档新片前瞻", "十部新片抢先看"), texts(rows(p).get(0)));
		assertEquals(asList("[热]《星际回声》票房破亿", "上映六天票房过亿"), texts(rows(p).get(1)));
		assertEquals(asList("导演王一专访", "谈新片《疾风追击》"), texts(rows(p).get(2)));
		assertNull(rows(p).get(2).findViewById(R.id.img));

		// An offline load-more that fails must leave paging where it was: the next footer click
		// still adds exactly one row.
		loadMoreOffline(p);
		footer(p).performClick();
		waitFor(() -> rows(p).size() == 4);
		assertEquals("本周影市回顾", texts(rows(p).get(3)).get(0));
		footer(p).performClick(); // past the last page: load-more goes off
		// Load-more off hides only the footer's first child, the same switch
		// XListView.setPullLoadEnable(false) makes.
		waitFor(() -> footer(p).getChildAt(0).getVisibility() == View.GONE);
		assertEquals(4, rows(p).size());
		// A refresh brings the list back to the first 3 rows and switches load-more on again.
		pull(p);
		waitFor(() -> rows(p).size() == 3 && footer(p).getChildAt(0).getVisibility() == View.VISIBLE);

		ListView list = list(p);
		// Position 2 is the second data row, because the list header takes position 0.
		list.performItemClick(rows(p).get(1), 2, 0);
		Intent started = nextStarted(a);
		assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
		ArticleDetailActivity d = Robolectric.buildActivity(ArticleDetailActivity.class, started).setup().get();
		// The article detail must show article 2's link and load it again through 刷新.
		assertReloads(d, d.webView, "http://app.moviehub.example/api/v1/article/view.html?id=2");
	}

	/** Job 3: films within two weeks from now on; 关注+日历 writes the calendar, keeps and sends the reminder. */
	@Test
	public void followFilmWithinTwoWeeks() throws Exception {
		NewMoviesActivity a = open();
		View p = page(a, 1);
		waitFor(() -> rows(p).size() == 2);
		// Release dates are counted from today, 3 and 10 days ahead, so the texts match whatever
		// day the test runs; the second film has no 小编推荐 line, which makes 关注+日历 its 4th text
		// instead of the 5th.
		assertEquals(asList("《疾风追击》", "上映时间：" + showDay(3), "制片地区：中国", "小编推荐：年度动作大片", "关注+日历", "查看详情"),
				texts(rows(p).get(0)));
		assertEquals(asList("《海底奇缘》", "上映时间：" + showDay(10), "制片地区：美国", "关注+日历", "查看详情"), texts(rows(p).get(1)));

		// One click must raise the toast, flip the label to 已关注, keep movie 6 in the calendar
		// items, write the calendar event and reach the server as a reminder.
		rows(p).get(0).findViewById(R.id.addToCalendarLink).performClick();
		assertEquals("疾风追击关注+日历成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已关注", texts(rows(p).get(0)).get(4));
		assertTrue(app.getCalendarItems().hasMovieId(6));
		assertCalendarEvent("疾风追击", 3);
		waitFor(() -> server.hasReminder(6));

		// After a refresh the followed film keeps 已关注 while the other film keeps its 关注+日历 label.
		pull(p);
		waitFor(() -> !((XListView) list(p)).getPullRefreshing());
		assertEquals("已关注", texts(rows(p).get(0)).get(4));
		assertEquals("关注+日历", texts(rows(p).get(1)).get(3));

		// Both the detail link and the picture open the film homepage with the film in its movie
		// extra.
		rows(p).get(0).findViewById(R.id.viewDetailLink).performClick();
		assertEquals("疾风追击", movieOf(nextStarted(a)).name);
		rows(p).get(1).findViewById(R.id.img).performClick();
		assertEquals("海底奇缘", movieOf(nextStarted(a)).name);

		// 海底奇缘's row recycled for the followed film: its 已关注 button adds nothing
		list(p).getAdapter().getView(1, rows(p).get(1), list(p)).findViewById(R.id.addToCalendarLink).performClick();
		// Adapter position 1 is the first film, 疾风追击, since the header takes 0, so the row of 海底奇缘
		// is rebound to the followed film and its click must leave movie 7 unfollowed.
		assertFalse(app.getCalendarItems().hasMovieId(7));
	}

	/** Job 3 on a phone without a calendar, or whose calendar refuses the event: the film is still followed. Noon is 12:00. */
	@Test
	public void followWithoutCalendar() throws Exception {
		Calendar noon = day(3);
		noon.set(Calendar.HOUR_OF_DAY, 12);
		// parseDateTime with 12, 0, 0 on the midnight of three days ahead gives that day at noon
		// in milliseconds.
		assertEquals(noon.getTimeInMillis(), CalendarHelper.parseDateTime(noon.getTime(), 12, 0, 0));
		// With null registered for the calendar authority there is no calendar provider, and
		// following the first film must still record movie 6.
		ShadowContentResolver.registerProviderInternal("com.android.calendar", null);
		NewMoviesActivity a = open();
		View p = page(a, 1);
		waitFor(() -> rows(p).size() == 2);
		rows(p).get(0).findViewById(R.id.addToCalendarLink).performClick();
		assertTrue(app.getCalendarItems().hasMovieId(6));
		// The second case swaps in a provider whose insert returns null; following the second film
		// must still record movie 7.
		Robolectric.setupContentProvider(RefusingCalendar.class, "com.android.calendar");
		rows(p).get(1).findViewById(R.id.addToCalendarLink).performClick();
		assertTrue(app.getCalendarItems().hasMovieId(7));
	}

	/** A calendar with no calendars that refuses every row. */
	public static class RefusingCalendar extends StubCalendarProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Every insert returns null, so no event or reminder row is ever created.
			return null;
		}
	}

	/** Job 4: films after two weeks, paged with load-more; a row opens the film homepage. */
	@Test
	public void filmsAfterTwoWeeksPageAndOpen() throws Exception {
		NewMoviesActivity a = open();
		a.vPage.setCurrentItem(2);
		View p = page(a, 2);
		waitFor(() -> rows(p).size() == 3);
		// The first film's date shows as year, a line break and month.day, 20 days ahead, then its
		// weekday character from weekday().
		Calendar c = day(20);
		assertEquals(asList("雪山飞狐", new SimpleDateFormat("yyyy\nMM.dd").format(c.getTime()), weekday(c), "中国"),
				texts(rows(p).get(0)));
		loadMoreOffline(p);
		footer(p).performClick();
		waitFor(() -> rows(p).size() == 4);
		assertEquals("大漠孤烟", texts(rows(p).get(3)).get(0));
		// The row loaded by load-more must open the homepage carrying movie id 11.
		rows(p).get(3).performClick();
		Movie m = movieOf(nextStarted(a));
		assertEquals(11, m.movieId);
	}

	/** Job 5: screenings; 点击报名 asks to log in, then signs up and off; a duplicate answer marks it signed up. */
	@Test
	public void signUpAndOffFromList() throws Exception {
		NewMoviesActivity a = open();
		a.findViewById(R.id.newmovies_btn_showaction).performClick();
		View p = page(a, 3);
		waitFor(() -> rows(p).size() == 3);
		List<String> first = texts(rows(p).get(0));
		assertEquals("《疾风追击》首映观影会", first.get(0));
		// The sign-up window runs from 3 days ago to 2 days ahead and the screening is 3 days
		// ahead, all written as yyyy-MM-dd through fullDay.
		assertEquals("报名时间: " + fullDay(-3) + "到" + fullDay(2), first.get(1));
		assertEquals("报名条件: 北京地区 费用: 免费", first.get(2));
		assertEquals("活动时间地点: " + fullDay(3) + " 北京市朝阳区星光影城3号厅", first.get(3));
		assertEquals("报名条件: 上海地区 费用: 30元", texts(rows(p).get(1)).get(2));
		// The third screening's window is over, so its label reads 已结束报名.
		assertEquals("已结束报名", label(rows(p).get(2)).getText().toString());
		loadMoreOffline(p);
		footer(p).performClick();
		waitFor(() -> rows(p).size() == 4);

		// Logged out, the label opens LoginActivity instead of signing up.
		label(rows(p).get(0)).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		logIn();
		MovieApi.signUpActivity(app.getUserInfo(), 2); // signed up elsewhere: a refresh after logging in shows it
		pull(p);
		// The pull reloads with the now logged-in user, so screening 2 shows the booking made
		// through the API.
		waitFor(() -> "取消报名".equals(label(rows(p).get(1)).getText().toString()));
		TextView reg = label(rows(p).get(0));
		// Each click must toggle both the label and the server's booking list for user 1001,
		// checked through MovieApi after each change.
		reg.performClick();
		waitFor(() -> "取消报名".equals(reg.getText().toString()));
		assertEquals("点击报名成功", ShadowToast.getTextOfLatestToast());
		assertTrue(MovieApi.getUserBookingActivities(app.getUserInfo(), 1001).containsId(1));
		reg.performClick();
		waitFor(() -> "点击报名".equals(reg.getText().toString()));
		assertFalse(MovieApi.getUserBookingActivities(app.getUserInfo(), 1001).containsId(1));

		MovieApi.signUpActivity(app.getUserInfo(), 1); // signed up elsewhere meanwhile
		// The label still shows 点击报名 while the server already holds the booking, so this click
		// signs up a second time; the duplicate answer still turns the label to 取消报名, and the
		// latest toast stays the earlier cancel's.
		reg.performClick();
		waitFor(() -> "取消报名".equals(reg.getText().toString()));
		assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast()); // no toast for the duplicate answer
	}

	/** An ended window only keeps its label; a failed request says so and leaves the label. */
	@Test
	public void endedAndFailedSignUps() throws Exception {
		logIn();
		NewMoviesActivity a = open();
		a.findViewById(R.id.newmovies_btn_showaction).performClick();
		View p = page(a, 3);
		waitFor(() -> rows(p).size() == 3);
		// Even logged in, clicking the ended screening changes nothing and raises no toast at all.
		label(rows(p).get(2)).performClick();
		assertEquals("已结束报名", label(rows(p).get(2)).getText().toString());
		assertNull(ShadowToast.getLatestToast());
		// Offline the sign-up request fails: a toast names the network error and the label keeps
		// 点击报名.
		setNetwork(false);
		TextView reg = label(rows(p).get(1));
		reg.performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("点击报名出错-网络链接错误", ShadowToast.getTextOfLatestToast());
		assertEquals("点击报名", reg.getText().toString());
	}

	/** Job 5: 查看详情 opens the screening's page, whose button signs up and off (and asks to log in when logged out). */
	@Test
	public void signUpAndOffFromDetail() throws Exception {
		NewMoviesActivity a = open();
		a.findViewById(R.id.newmovies_btn_showaction).performClick();
		View p = page(a, 3);
		waitFor(() -> rows(p).size() == 3);
		// Row 1 is screening 2, and its detail link passes the ActivityInfo as the MovieActivity
		// extra.
		rows(p).get(1).findViewById(R.id.viewDetailLink).performClick();
		Intent started = nextStarted(a);
		assertEquals(2, ((ActivityInfo) started.getSerializableExtra("MovieActivity")).id);
		MovieActivityDetailActivity d = Robolectric.buildActivity(MovieActivityDetailActivity.class, started).setup().get();
		assertEquals("http://app.filmstats.example/api/v1/activity/view.html?id=2", shadowOf(d.webView).getLastLoadedUrl());
		TextView btn = (TextView) d.findViewById(R.id.regBtn);
		// Logged out, the detail button opens LoginActivity.
		btn.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());

		logIn();
		btn.performClick();
		waitFor(() -> "取消报名".equals(btn.getText().toString()));
		assertTrue(MovieApi.getUserBookingActivities(app.getUserInfo(), 1001).containsId(2));
		btn.performClick();
		waitFor(() -> "点击报名".equals(btn.getText().toString()));
		assertFalse(MovieApi.getUserBookingActivities(app.getUserInfo(), 1001).containsId(2));
		// Booked through the API while the button shows 点击报名, the next click must still end on
		// 取消报名.
		MovieApi.signUpActivity(app.getUserInfo(), 2);
		btn.performClick();
		waitFor(() -> "取消报名".equals(btn.getText().toString()));
	}

	/** Job 6: the film homepage shows the film, follows it, lists its articles; a row opens the article. */
	@Test
	public void filmHomepage() throws Exception {
		NewMoviesActivity a = open();
		View p = page(a, 1);
		waitFor(() -> rows(p).size() == 2);
		rows(p).get(0).findViewById(R.id.viewDetailLink).performClick();
		Intent started = nextStarted(a);
		MovieArticleHomepageActivity h = Robolectric.buildActivity(MovieArticleHomepageActivity.class, started).setup().get();
		View root = h.findViewById(R.id.moviearticleHomepageRoot);
		waitFor(() -> rows(root).size() == 2);
		// Only the first 11 characters of showDay are used, the yyyy年MM月dd日 part, without the
		// weekday.
		assertTrue(texts(root).containsAll(asList("疾风追击", "上映时间：" + showDay(3).substring(0, 11), "制片地区：中国",
				"小编推荐：年度动作大片", "关注+日历")));
		assertEquals("《疾风追击》幕后花絮", texts(rows(root).get(0)).get(0));
		assertEquals("《疾风追击》定档", texts(rows(root).get(1)).get(0));

		// Following from the homepage must do what the list row does, and a second homepage built
		// from the same intent must already show 已关注.
		h.findViewById(R.id.addToCalendarLink).performClick();
		assertEquals("已关注", ((TextView) h.findViewById(R.id.addToCalendarLink)).getText().toString());
		assertCalendarEvent("疾风追击", 3);
		waitFor(() -> server.hasReminder(6));
		MovieArticleHomepageActivity again = Robolectric.buildActivity(MovieArticleHomepageActivity.class, started).setup().get();
		assertEquals("已关注", ((TextView) again.findViewById(R.id.addToCalendarLink)).getText().toString());

		// Position 2 is again the second article row, after the header at 0.
		list(root).performItemClick(rows(root).get(1), 2, 0);
		Intent article = nextStarted(h);
		assertEquals(MovieArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		MovieArticleDetailActivity d = Robolectric.buildActivity(MovieArticleDetailActivity.class, article).setup().get();
		assertReloads(d, d.webView, "http://app.filmstats.example/api/v1/moviearticle/view.html?id=101");
	}

	/** A weekday comes from a date with or without its year; other text gives none. */
	@Test
	public void weekdayOfShowDate() {
		// A full date gives its own weekday; without a year the expected value comes from a
		// Calendar set to March 8 of the current year; text that is no date gives "".
		assertEquals("五", Movie.weekdayOf("2024年03月08日"));
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, Calendar.MARCH);
		c.set(Calendar.DAY_OF_MONTH, 8);
		assertEquals(weekday(c), Movie.weekdayOf("03月08日"));
		assertEquals("", Movie.weekdayOf("待定"));
	}

	// ---- helpers ----

	private NewMoviesActivity open() {
		return Robolectric.buildActivity(NewMoviesActivity.class).setup().get();
	}

	/**
	 * Logs in without the UI: the password is MD5-hashed before loginUser, and the local info it
	 * returns becomes the session.
	 */
	private void logIn() {
		RequestParams p = new RequestParams();
		p.phone = "13800000000";
		p.password = Md5Util.md5("123456");
		app.setUserInfo(MovieApi.loginUser(p).getLocalInfo());
	}

	/**
	 * Checks the current page, that exactly the selected one of the three tabs is disabled, that
	 * submenu2 shows only for tab 1, and the cursor: gravity 0 means hidden, otherwise visible
	 * with that gravity, so pages 1 and 2 share tab 1 and differ only by cursor side.
	 */
	private static void assertTabs(NewMoviesActivity a, int page, int tab, int cursorGravity) {
		assertEquals(page, a.vPage.getCurrentItem());
		for (int i = 0; i < 3; i++) assertEquals(i != tab, a.findViewById(a.tabIds[i]).isEnabled());
		View cursor = a.findViewById(R.id.cursor);
		assertEquals(tab == 1 ? View.VISIBLE : View.GONE, a.findViewById(R.id.submenu2).getVisibility());
		assertEquals(cursorGravity != 0 ? View.VISIBLE : View.GONE, cursor.getVisibility());
		if (cursorGravity != 0) assertEquals(cursorGravity, ((LinearLayout.LayoutParams) cursor.getLayoutParams()).gravity);
	}

	/** The calendar stand-in holds the film's event the day before release (11:00-21:00) and its 60-minute reminder. */
	private void assertCalendarEvent(String name, int showDay) {
		// The last event and reminder rows are read, so this checks the most recent follow, and
		// the reminder's event_id must match the event's _id.
		Cursor e = app.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
		assertTrue(e.moveToLast());
		assertEquals("《" + name + "》明天上映", e.getString(e.getColumnIndex("title")));
		// day(showDay - 1) is midnight of the day before release, so for showDay 3 the start is
		// 11:00 two days from today.
		Calendar c = day(showDay - 1);
		c.set(Calendar.HOUR_OF_DAY, 11);
		assertEquals(c.getTimeInMillis(), e.getLong(e.getColumnIndex("dtstart")));
		c.set(Calendar.HOUR_OF_DAY, 21);
		assertEquals(c.getTimeInMillis(), e.getLong(e.getColumnIndex("dtend")));
		Cursor r = app.getContentResolver().query(Uri.parse("content://com.android.calendar/reminders"), null, null, null, null);
		assertTrue(r.moveToLast());
		assertEquals(e.getLong(e.getColumnIndex("_id")), r.getLong(r.getColumnIndex("event_id")));
		assertEquals(60, r.getInt(r.getColumnIndex("minutes")));
	}

	/** The page loaded the link; after the view went elsewhere, 刷新 loads the link again. */
	private static void assertReloads(Activity d, WebView web, String link) throws Exception {
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		// about:blank moves the web view away, so only the 刷新 click can bring the link back as the
		// last loaded URL.
		web.loadUrl("about:blank");
		// Every touchable TextView labelled 刷新 is clicked.
		for (View v : d.getWindow().getDecorView().getTouchables()) {
			if (v instanceof TextView && "刷新".equals(((TextView) v).getText().toString())) v.performClick();
		}
		waitFor(() -> link.equals(shadowOf(web).getLastLoadedUrl()));
	}

	private static Movie movieOf(Intent started) {
		assertEquals(MovieArticleHomepageActivity.class.getName(), started.getComponent().getClassName());
		// Asserts the homepage target first, then returns the Movie carried in the movie extra.
		return (Movie) started.getSerializableExtra("movie");
	}

	/**
	 * Local midnight of today plus the offset in days; showDay, fullDay and the calendar checks
	 * build on it.
	 */
	private static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private static String weekday(Calendar c) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the seven
		// characters: Friday, 6, gives 五.
		return "日一二三四五六".substring(c.get(Calendar.DAY_OF_WEEK) - 1, c.get(Calendar.DAY_OF_WEEK));
	}

	/** 2026年01月05日(周一) for the day offset. */
	private static String showDay(int offset) {
		Calendar c = day(offset);
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(c.getTime()) + "(周" + weekday(c) + ")";
	}

	private static String fullDay(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(day(offset).getTime());
	}

	private static Field field(Object o, String name) throws Exception {
		// Climbs from the object's class until some class declares the field, so private fields of
		// superclasses are found too; at the top the NoSuchFieldException is rethrown.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	private static View page(NewMoviesActivity a, int i) throws Exception {
		// pageList is private to the activity and read by reflection; index i is the same page
		// number vPage uses.
		return (View) ((List) field(a, "pageList").get(a)).get(i);
	}

	private static ListView list(View page) {
		// Any page without an articleListView is taken to hold a newMoviesListView.
		return (ListView) page.findViewById(page.findViewById(R.id.articleListView) != null ? R.id.articleListView : R.id.newMoviesListView);
	}

	private static boolean loaded(View page) {
		// Child 1 of the page root is taken as the loading view, and the page counts as loaded
		// once it is GONE.
		return ((android.view.ViewGroup) page).getChildAt(1).getVisibility() == View.GONE;
	}

	/** The list's data rows on screen (no header or footer). */
	private static List<View> rows(View page) {
		ListView list = list(page);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			// Only laid-out children are seen, so rows scrolled off screen are not counted.
			if (!(v instanceof XListViewHeader) && !(v instanceof XListViewFooter)) out.add(v);
		}
		return out;
	}

	private static XListViewFooter footer(View page) {
		ListView list = list(page);
		// The last laid-out child is taken as the footer, which holds while the end of the list is
		// on screen.
		return (XListViewFooter) list.getChildAt(list.getChildCount() - 1);
	}

	private static TextView label(View row) {
		return (TextView) row.findViewById(R.id.regLink);
	}

	/** A load-more while offline, which brings nothing; then back online. */
	private void loadMoreOffline(View page) throws Exception {
		setNetwork(false);
		// The click fails with no network; waiting for getPullLoading to clear makes sure the load
		// ended before the network comes back.
		footer(page).performClick();
		waitFor(() -> !((XListView) list(page)).getPullLoading());
		setNetwork(true);
	}

	/** A pull down at the top of the list, past the header height. */
	private static void pull(View page) {
		ListView list = list(page);
		// Touches go straight to onTouchEvent: the 490 px move adds 245 to pull, above the 60 dp
		// header height at any density below 4.08, and the release then starts a refresh.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
	}
}
