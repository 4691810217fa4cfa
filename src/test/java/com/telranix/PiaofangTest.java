/*
 * Drives OnlinePiaofangActivity under Robolectric, opening it from MainActivity or directly,
 * choosing pages by tab button or ViewPager item, and checking the rows, texts and visibilities
 * each page shows once its load has ended. Pages load only when selected, so each test selects a
 * page and then waits with the inherited waitFor. Helpers use reflection: page() indexes the
 * activity's pageList, and age() moves a presenter's lastUpdated back so reload intervals can be
 * tested without real waiting. rows() reads only the data rows on screen. The network flag and the
 * server are switched through the inherited setNetwork and server.
 */
package com.telranix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telranix.host.StubServer;
import com.telranix.model.ScheduleList;
import com.telranix.widget.MyLetterListView;
import com.telranix.widget.XListView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The 票房 section (OnlinePiaofangActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PiaofangTest extends AppTest {

	/** Job 1: 票房 opens the section on 今日; tabs and swipes pick the five pages, each loading when selected. */
	@Test
	public void tabsAndSwipesSelectPages() throws Exception {
		// Built with setup() so the activity is created, started and resumed before its views are
		// searched.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View button = null;
		for (View v : main.getWindow().getDecorView().getTouchables()) {
			// The last touchable TextView reading 票房 wins; if none matches, button stays null and
			// the click below throws NullPointerException.
			if (v instanceof TextView && "票房".equals(((TextView) v).getText().toString())) button = v;
		}
		button.performClick();
		// The section is then built from this same intent, so it gets whatever the main screen put
		// in it.
		Intent started = nextStarted(main);
		assertEquals(OnlinePiaofangActivity.class.getName(), started.getComponent().getClassName());
		OnlinePiaofangActivity a = Robolectric.buildActivity(OnlinePiaofangActivity.class, started).setup().get();
		// Opening lands on page 1: tab 1 disabled, its submenu shown, cursor on the left.
		assertTabs(a, 1, 1, Gravity.LEFT);
		// Page 0 has not been selected yet, so it has loaded nothing.
		assertEquals(0, rows(page(a, 0), R.id.yestodayStatListView).size());

		a.findViewById(R.id.onlinepiaofang_btn_yestoday).performClick();
		// The gravity argument is 0 here because assertTabs checks cursor gravity only when the
		// tab is above 0.
		assertTabs(a, 0, 0, 0);
		// 16 texts means 4 films of 4 texts each.
		waitFor(() -> rows(page(a, 0), R.id.yestodayStatListView).size() == 16);
		a.findViewById(R.id.onlinepiaofang_btn_nextday).performClick();
		// Pages 3 and 4 share tab 2; the cursor's gravity tells them apart, left for 3.
		assertTabs(a, 3, 2, Gravity.LEFT);
		// 6 texts means 3 films, each with a name and a share.
		waitFor(() -> rows(page(a, 3), R.id.listView).size() == 6);
		a.vPage.setCurrentItem(4); // where a swipe ends
		assertTabs(a, 4, 2, Gravity.RIGHT);
		a.vPage.setCurrentItem(2);
		// Tab 1 likewise covers pages 1 and 2, with the cursor on the right for page 2.
		assertTabs(a, 2, 1, Gravity.RIGHT);
		a.findViewById(R.id.onlinepiaofang_btn_today).performClick();
		assertTabs(a, 1, 1, Gravity.LEFT);
	}

	/** Job 2: 昨日 shows each film's day and total takings and days on show, the market line and the stat date. */
	@Test
	public void yesterdayShowsTakingsDaysMarketAndDate() throws Exception {
		OnlinePiaofangActivity a = open();
		a.findViewById(R.id.onlinepiaofang_btn_yestoday).performClick();
		View p = page(a, 0);
		waitFor(() -> rows(p, R.id.yestodayStatListView).size() == 16);
		// Each film gives four texts: name, day takings, total takings, days on show.
		assertEquals(asList("星际回声", "2560.00万", "12000.00万", "6", "笑口常开", "1230.00万", "2280.00万", "2",
				"长河落日", "820.00万", "35000.00万", "20", "首尔之夜", "156.00万", "8000.00万", "400"), rows(p, R.id.yestodayStatListView));
		assertEquals("大盘数据：昨日大盘4766.00万，较前日下降1.5%", text(p, R.id.dapanTextView));
		assertEquals(View.VISIBLE, p.findViewById(R.id.dapanTextView).getVisibility());
		// Yesterday is now minus 86400000 ms (24 hours), shown as month.day in parentheses.
		String day = new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals("统计时间：(" + day + ")", text(p, R.id.stateTimeTextView));
	}

	/** Jobs 2 and 3: pages first loaded offline show no rows, market line or date; pulling down after reconnecting loads them. */
	@Test
	public void pullToRefreshReloadsYesterdayAndToday() throws Exception {
		// Offline before opening, so both the 今日 page loaded on open and the 昨日 page loaded on
		// click fail.
		setNetwork(false);
		OnlinePiaofangActivity a = open();
		a.findViewById(R.id.onlinepiaofang_btn_yestoday).performClick();
		View y = page(a, 0), t = page(a, 1);
		// A page counts as loaded once its progress bar is GONE, whether the load succeeded or
		// not.
		waitFor(() -> loaded(y, R.id.listProgressBar1) && loaded(t, R.id.listProgressBar1));
		assertEquals(0, rows(y, R.id.yestodayStatListView).size() + rows(t, R.id.onlineStatListView).size());
		// With no data the label has no date in parentheses.
		assertEquals("统计时间：", text(y, R.id.stateTimeTextView));
		assertEquals(View.GONE, y.findViewById(R.id.dapanTextView).getVisibility());

		setNetwork(true);
		XListView list = (XListView) y.findViewById(R.id.yestodayStatListView);
		pull(list);
		// The refreshing flag is set by the gesture itself, before the load returns, and cleared
		// once it does.
		assertTrue(list.getPullRefreshing());
		waitFor(() -> rows(y, R.id.yestodayStatListView).size() == 16);
		assertEquals(View.VISIBLE, y.findViewById(R.id.dapanTextView).getVisibility());
		assertFalse(list.getPullRefreshing());
		pull(t.findViewById(R.id.onlineStatListView));
		waitFor(() -> rows(t, R.id.onlineStatListView).size() == 16);
	}

	/** Job 3: 今日 real time shows takings, seat and schedule shares per film. */
	@Test
	public void todayShowsTakingsSeatAndScheduleShares() throws Exception {
		OnlinePiaofangActivity a = open();
		View p = page(a, 1);
		// Page 1 loads on open without any click.
		waitFor(() -> rows(p, R.id.onlineStatListView).size() == 16);
		// Four texts per film, name first.
		assertEquals(asList("星际回声", "35.2%", "980.00万", "41.5%", "笑口常开", "27.9%", "470.00万", "30.1%",
				"长河落日", "18.5%", "310.00万", "22.0%", "晨光", "12.3%", "120.00万", "6.4%"), rows(p, R.id.onlineStatListView));
	}

	/** Job 4: the prediction page shows the server's HTML in the WebView. */
	@Test
	public void predictionShowsServerHtml() throws Exception {
		OnlinePiaofangActivity a = open();
		a.vPage.setCurrentItem(2);
		View p = page(a, 2);
		WebView web = (WebView) p.findViewById(R.id.webViewPredictPiaofangContent);
		// The prediction page uses its own progress bar, listProgressBar2.
		waitFor(() -> loaded(p, R.id.listProgressBar2));
		assertEquals("<h3>今日票房预测</h3><p>《星际回声》预计3200万，《笑口常开》预计1500万，《长河落日》预计900万。</p>",
				shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, web.getVisibility());
		// On success the WebView is shown and the text view hidden; the server-down test checks
		// the reverse.
		assertEquals(View.GONE, p.findViewById(R.id.predictPiaofangContent).getVisibility());
	}

	/**
	 * Jobs 4 and 5 with the server down: the prediction shows the failure text, the schedule drops its spinner and
	 * says the network failed; both load when next selected once the server is back.
	 */
	@Test
	public void predictionAndScheduleWhenServerDown() throws Exception {
		// Stopped before opening, so every request from the section fails.
		server.stop();
		OnlinePiaofangActivity a = open();
		a.vPage.setCurrentItem(2);
		View p = page(a, 2);
		waitFor(() -> loaded(p, R.id.listProgressBar2));
		assertEquals("获取内容更新失败，请稍候在试", text(p, R.id.predictPiaofangContent));
		assertEquals(View.VISIBLE, p.findViewById(R.id.predictPiaofangContent).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.webViewPredictPiaofangContent).getVisibility());
		a.findViewById(R.id.onlinepiaofang_btn_nextday).performClick();
		waitFor(() -> loaded(page(a, 3), R.id.listProgressBar1));
		// The schedule page reports its failure through a toast holding the net_failed string.
		assertEquals(app.getString(R.string.net_failed), ShadowToast.getTextOfLatestToast());

		server = StubServer.start();
		// The movieapp.server property is pointed at the new server's url.
		System.setProperty("movieapp.server", server.url());
		// The pager is on page 3 after the 排片 click, so this is a real change back to page 2, and
		// it loads again.
		a.vPage.setCurrentItem(2);
		waitFor(() -> p.findViewById(R.id.webViewPredictPiaofangContent).getVisibility() == View.VISIBLE);
		a.vPage.setCurrentItem(3);
		waitFor(() -> rows(page(a, 3), R.id.listView).size() == 6);
	}

	/** Job 1's rule: a page loads again on selection only once its interval has passed (30 minutes, the prediction 2 hours). */
	@Test
	public void pagesLoadAgainOnlyAfterTheirInterval() throws Exception {
		// Offline first loads leave lists empty, so rows appearing later prove a new load ran.
		setNetwork(false);
		OnlinePiaofangActivity a = open();
		a.vPage.setCurrentItem(2);
		View t = page(a, 1), p = page(a, 2);
		waitFor(() -> loaded(t, R.id.listProgressBar1) && loaded(p, R.id.listProgressBar2));
		setNetwork(true);
		// The today page is aged to 1 s short of 30 minutes, the prediction to 30 minutes, well
		// under its 2 hours.
		Date today = age(a.todayRealtimePresenter, 30 * 60000 - 1000), predict = age(a.todayPredictPresenter, 30 * 60000);
		a.vPage.setCurrentItem(1);
		a.vPage.setCurrentItem(2);
		// assertSame checks the very Date object age() set is still there, so no load replaced it.
		assertSame(today, field(a.todayRealtimePresenter, "lastUpdated").get(a.todayRealtimePresenter));
		assertSame(predict, field(a.todayPredictPresenter, "lastUpdated").get(a.todayPredictPresenter));

		// Today's age reaches exactly 30 minutes (29:59 plus 1 s); the prediction's reaches 2
		// hours (30 plus 90 minutes).
		age(a.todayRealtimePresenter, 1000);
		age(a.todayPredictPresenter, 90 * 60000);
		a.vPage.setCurrentItem(1);
		a.vPage.setCurrentItem(2);
		WebView web = (WebView) p.findViewById(R.id.webViewPredictPiaofangContent);
		// Rows on page 1 and data in the WebView show both pages loaded again.
		waitFor(() -> rows(t, R.id.onlineStatListView).size() == 16 && shadowOf(web).getLastLoadDataWithBaseURL().data != null);
	}

	/** Job 5: 排片预告 starts on 全国; the picker's letter bar jumps and shows the letter; the chosen city's rows follow, highest share first, 0.0% left out. */
	@Test
	public void tomorrowShowsTheCityChosenInThePicker() throws Exception {
		OnlinePiaofangActivity a = open();
		a.findViewById(R.id.onlinepiaofang_btn_nextday).performClick();
		View p = page(a, 3);
		waitFor(() -> rows(p, R.id.listView).size() == 6);
		assertEquals(asList("星际回声", "42.3%", "笑口常开", "28.7%", "长河落日", "20.5%"), rows(p, R.id.listView));
		// The schedule starts on the whole-country row, 全国.
		assertEquals("全国", text(p, R.id.citySelecter));

		p.findViewById(R.id.citySelecter).performClick();
		// The city picker is started for a result, so its reply comes back through receiveResult.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CityListView.class.getName(), started.intent.getComponent().getClassName());
		ActivityController<CityListView> pickerController = Robolectric.buildActivity(CityListView.class, started.intent).setup();
		CityListView picker = pickerController.get();
		MyLetterListView bar = (MyLetterListView) picker.findViewById(R.id.cityLetterListView);
		long now = SystemClock.uptimeMillis();
		// The y is the middle of slot 6 when the bar's height is split into 22 equal slots.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 22, 0)); // "G"
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, bar.getHeight() * 6.5f / 22, 0));
		assertEquals("G", picker.overlay.getText().toString());
		assertEquals(View.VISIBLE, picker.overlay.getVisibility());
		// Advancing the main looper 1.5 s lets the overlay's delayed hide run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, picker.overlay.getVisibility());
		ListView cities = picker.cityListView;
		// The jump scrolled the list so position 34 is first; child 1 is position 35, hence the
		// click's 35.
		assertEquals(34, cities.getFirstVisiblePosition());
		View row = cities.getChildAt(1);
		assertEquals("广州", text(row, R.id.name));
		cities.performItemClick(row, 35, 35);
		assertTrue(picker.isFinishing());
		pickerController.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the picker must also take its overlay off the window.
		assertFalse(picker.overlay.isAttachedToWindow());

		// Hands the picker's result code and intent back to the section as its activity result.
		shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Only two films remain for 广州.
		waitFor(() -> "广州".equals(text(p, R.id.citySelecter)) && rows(p, R.id.listView).size() == 4);
		assertEquals(asList("星际回声", "41.8%", "长河落日", "19.1%"), rows(p, R.id.listView));
	}

	/** Job 5's filter: a film's first row for the city that is not 0.0% counts; a film without one is left out. */
	@Test
	public void cityFilterTakesFirstNonZeroRow() throws Exception {
		OnlinePiaofangActivity a = open();
		a.findViewById(R.id.onlinepiaofang_btn_nextday).performClick();
		View p = page(a, 3);
		// Waits for the first load so its response cannot overwrite the items put in below.
		waitFor(() -> rows(p, R.id.listView).size() == 6);
		ScheduleList s = new ScheduleList();
		// 甲 has 北京 rows of 0.0%, 12.5% and 20.0%; 乙 has only a 上海 row.
		s.parseItems("[{name:'甲',city:'全国',paipianRatio:'30.0%',cityIsTotal:1,details:[{name:'甲',city:'北京',paipianRatio:'0.0%'},"
				+ "{name:'甲',city:'北京',paipianRatio:'12.5%'},{name:'甲',city:'北京',paipianRatio:'20.0%'}]},"
				+ "{name:'乙',city:'全国',paipianRatio:'50.0%',cityIsTotal:1,details:[{name:'乙',city:'上海',paipianRatio:'50.0%'}]}]");
		// allItems is cleared and refilled in place, so the presenter keeps its own list
		// reference.
		List all = (List) field(a.tomorrowPresenter, "allItems").get(a.tomorrowPresenter);
		all.clear();
		all.addAll(s.getItems());
		a.tomorrowPresenter.applyCityFilter("北京");
		waitFor(() -> rows(p, R.id.listView).size() == 2);
		// 甲 shows 12.5%, its first non-zero 北京 row, not 20.0%; 乙 has no 北京 row and is dropped.
		assertEquals(asList("甲", "12.5%"), rows(p, R.id.listView));
	}

	/** Job 6: 后日排片 shows the two-days-later schedule; its picker has its own request code, so a city filters this page only; 返回 changes nothing. */
	@Test
	public void dayAfterFiltersWithItsOwnRequestCode() throws Exception {
		OnlinePiaofangActivity a = open();
		a.findViewById(R.id.onlinepiaofang_btn_nextday).performClick();
		a.vPage.setCurrentItem(4);
		View t = page(a, 3), p = page(a, 4);
		// Both schedule pages must have loaded before a city is chosen.
		waitFor(() -> rows(t, R.id.listView).size() == 6 && rows(p, R.id.listView).size() == 6);
		assertEquals(asList("星际回声", "39.6%", "笑口常开", "31.4%", "长河落日", "18.2%"), rows(p, R.id.listView));

		p.findViewById(R.id.citySelecter).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		CityListView picker = Robolectric.buildActivity(CityListView.class, started.intent).setup().get();
		// The back handler is called directly; its result is what the page must ignore.
		picker.onBackBtnClick(null);
		shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("全国", text(p, R.id.citySelecter));

		// An OK result with CITY_NAME is sent under the request code of page 4's picker intent.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("CITY_NAME", "上海"));
		waitFor(() -> rows(p, R.id.listView).size() == 4);
		assertEquals(asList("笑口常开", "29.8%", "长河落日", "19.0%"), rows(p, R.id.listView));
		// Page 3 keeps 全国 and its six texts, so the result reached page 4 only.
		assertEquals("全国", text(t, R.id.citySelecter));
		assertEquals(6, rows(t, R.id.listView).size());
	}

	/**
	 * Built without an intent, unlike the first test, which follows MainActivity's.
	 */
	private static OnlinePiaofangActivity open() {
		return Robolectric.buildActivity(OnlinePiaofangActivity.class).setup().get();
	}

	/**
	 * Checks the pager page, which of the three tabs is disabled, which submenu shows, and the
	 * cursor.
	 */
	private static void assertTabs(OnlinePiaofangActivity a, int page, int tab, int cursorGravity) {
		assertEquals(page, a.vPage.getCurrentItem());
		// Only the selected tab button is disabled.
		for (int i = 0; i < 3; i++) assertEquals(i != tab, a.tabButtons[i].isEnabled());
		assertEquals(tab == 1, a.findViewById(R.id.submenu2).getVisibility() == View.VISIBLE);
		assertEquals(tab == 2, a.findViewById(R.id.submenu3).getVisibility() == View.VISIBLE);
		View cursor = a.findViewById(R.id.cursor);
		assertEquals(tab == 0, cursor.getVisibility() == View.GONE);
		if (tab > 0) assertEquals(cursorGravity, ((LinearLayout.LayoutParams) cursor.getLayoutParams()).gravity);
	}

	/** A private or protected field of the object's class, made readable. */
	private static Field field(Object o, String name) throws Exception {
		// getDeclaredField looks only in the object's own class, not its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static View page(OnlinePiaofangActivity a, int i) throws Exception {
		// pageList is indexed by page number, 0 to 4.
		return (View) ((List) field(a, "pageList").get(a)).get(i);
	}

	/** Moves the presenter's last load ms back, as if that time had passed; returns the new time. */
	private static Date age(Object presenter, long ms) throws Exception {
		Field f = field(presenter, "lastUpdated");
		// A new Date object, so assertSame can tell whether a load later replaced it.
		Date d = new Date(((Date) f.get(presenter)).getTime() - ms);
		f.set(presenter, d);
		return d;
	}

	/**
	 * GONE is checked, not merely not VISIBLE.
	 */
	private static boolean loaded(View page, int progressId) {
		return page.findViewById(progressId).getVisibility() == View.GONE;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The texts of the list's data rows on screen (no header or footer). */
	private static List<String> rows(View page, int listId) {
		ListView list = (ListView) page.findViewById(listId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Positions count from the first visible row; with one header and first visible 0,
			// child 0 is the header and is skipped.
			int pos = list.getFirstVisiblePosition() + i;
			// getCount includes headers and footers, so the footer count is taken off the end.
			if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount()) out.addAll(texts(list.getChildAt(i)));
		}
		return out;
	}

	/** A finger pulling the list down from its top. */
	private static void pull(View list) {
		// Down at y 10, moved to y 400 after 50 ms, released at 100 ms: a 390-pixel pull.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
	}
}
