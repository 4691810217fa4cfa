/*
 * Drives HistorySearchActivity under Robolectric: page 0 searches one day picked in a
 * DatePickerDialog, page 1 searches history by year, film name, maker, and by category and region
 * picked in list screens started for a result. Each list screen is built from the intent the
 * activity started, one row is clicked, and its result code and intent are fed back with
 * receiveResult. Every search is awaited until the page's progress bar is GONE. rows() builds each
 * adapter row, not only those on screen, and joins its texts with spaces. Paging goes through
 * XListView's footer and a downward drag, with the server stopped and restarted to make one load
 * fail.
 */
package com.telranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telranix.host.StubServer;
import com.telranix.widget.CityItem;
import com.telranix.widget.XListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 查询 section: HistorySearchActivity's one-day and history pages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

	/**
	 * Opening 查询 from MainActivity lands on page 1; tab clicks and horizontal drags switch between
	 * the two pages.
	 */
	@Test
	public void tabsAndSwipesSwitchPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		find(main.getWindow().getDecorView(), "查询").performClick();
		Intent started = nextStarted(main);
		assertEquals(HistorySearchActivity.class.getName(), started.getComponent().getClassName());
		HistorySearchActivity a = Robolectric.buildActivity(HistorySearchActivity.class, started).setup().get();
		assertPage(a, 1);
		a.findViewById(R.id.historysearch_btn_todaydata).performClick();
		assertPage(a, 0);
		// A right-to-left drag from x 280 to 30 moves forward a page; the reverse drag moves back.
		drag(a.viewPager, 280, 200, 30, 200);
		assertPage(a, 1);
		drag(a.viewPager, 30, 200, 280, 200);
		assertPage(a, 0);
		a.findViewById(R.id.historysearch_btn_historydata).performClick();
		assertPage(a, 1);
	}

	@Test
	public void oneDaySearch() throws Exception {
		HistorySearchActivity a = Robolectric.buildActivity(HistorySearchActivity.class).setup().get();
		View page = dayPage(a);
		Calendar day = day(-1);
		// The default day is yesterday, shown zero-padded as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), a.dayText.getText().toString());
		find(page, "查询").performClick();
		// The search runs only on the 查询 click; nothing is shown before it.
		await(page);
		assertEquals("统计时间：(" + new SimpleDateFormat("MM.dd").format(day.getTime()) + ")", text(page, R.id.stateTimeTextView));
		assertEquals("大盘数据：昨日大盘4766.00万，较前日下降1.5%", text(page, R.id.dapanTextView));
		assertEquals("[星际回声 2560.00万 12000.00万 6, 笑口常开 1230.00万 2280.00万 2, 长河落日 820.00万 35000.00万 20, 首尔之夜 156.00万 8000.00万 400]", rows(page).toString());

		DatePickerDialog picker = picker(a);
		// The picker opens on the day the field currently shows.
		assertEquals(day.get(Calendar.YEAR), picker.getDatePicker().getYear());
		assertEquals(day.get(Calendar.MONTH), picker.getDatePicker().getMonth());
		assertEquals(day.get(Calendar.DATE), picker.getDatePicker().getDayOfMonth());
		pick(a, picker, -4);
		day = day(-4);
		// After a pick the field shows yyyy-M-d, without zero padding.
		assertEquals(new SimpleDateFormat("yyyy-M-d").format(day.getTime()), a.dayText.getText().toString());
		assertEquals("统计时间：(" + new SimpleDateFormat("MM.dd").format(day.getTime()) + ")", text(page, R.id.stateTimeTextView));
		// This day's market line has no comparison part.
		assertEquals("大盘数据：大盘3950.00万", text(page, R.id.dapanTextView));
		assertEquals("[星际回声 2970.00万 6560.00万 3, 长河落日 980.00万 33270.00万 17]", rows(page).toString());
	}

	/** A day without a market line hides the old one; a day without figures, or no network, shows 暂无当日数据. */
	@Test
	public void oneDayWithoutMarketLineOrFigures() throws Exception {
		HistorySearchActivity a = Robolectric.buildActivity(HistorySearchActivity.class).setup().get();
		View page = dayPage(a);
		find(page, "查询").performClick();
		await(page);
		// Two days back has no market line, so the previous one is hidden.
		pick(a, picker(a), -2);
		assertEquals(View.GONE, page.findViewById(R.id.dapanTextView).getVisibility());
		assertEquals("[星际回声 2880.00万 9440.00万 5, 笑口常开 1050.00万 1050.00万 1, 长河落日 910.00万 34180.00万 19]", rows(page).toString());
		// Three days back has no figures, so the result container is hidden as well.
		pick(a, picker(a), -3);
		assertEquals("暂无当日数据", text(page, R.id.stateTimeTextView));
		assertEquals(View.GONE, page.findViewById(R.id.dapanTextView).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.searchResultContainer).getVisibility());
		setNetwork(false);
		// Offline, even yesterday, which had figures, shows the same message.
		pick(a, picker(a), -1);
		assertEquals("暂无当日数据", text(page, R.id.stateTimeTextView));
	}

	@Test
	public void historySearch() throws Exception {
		HistorySearchActivity a = Robolectric.buildActivity(HistorySearchActivity.class).setup().get();
		View page = historyPage(a);
		// The year is taken from six days back, the film's date checked in the result.
		Calendar day = day(-6);
		((TextView) page.findViewById(R.id.yearTextView)).setText(String.valueOf(day.get(Calendar.YEAR)));
		((TextView) page.findViewById(R.id.movieName)).setText("星际");
		((TextView) page.findViewById(R.id.makerName)).setText("詹姆斯");

		page.findViewById(R.id.firstClassTextView).performClick();
		Intent started = nextStarted(a);
		MovieCategoryListView cats = Robolectric.buildActivity(MovieCategoryListView.class, started).setup().get();
		View bar = cats.findViewById(R.id.cityLetterListView);
		// Drawing onto an off-screen bitmap runs the bar's onDraw before it is touched.
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		// Start and end are the same point, the middle of slot 8 when the height is split into 13
		// equal slots.
		drag(bar, 10, bar.getHeight() * 8.5f / 13, 10, bar.getHeight() * 8.5f / 13);
		assertEquals("K", cats.overlayView.getText().toString());
		assertEquals(View.VISIBLE, cats.overlayView.getVisibility());
		View row = cats.listView.getChildAt(0);
		// The first visible row holds the letter K and the category 科幻.
		assertEquals("[K, 科幻]", texts(row).toString());
		cats.listView.performItemClick(row, cats.listView.getFirstVisiblePosition(), 0);
		shadowOf(a).receiveResult(started, shadowOf(cats).getResultCode(), shadowOf(cats).getResultIntent());
		assertEquals("科幻", text(page, R.id.firstClassTextView));
		// Two seconds of looper time let the overlay's delayed hide run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, cats.overlayView.getVisibility());
		choose(a, R.id.countryTextView, "国外");

		find(page, "查询").performClick();
		await(page);
		// The date is shown as the year, a newline, then month and day.
		assertEquals("[星际回声 12000.00万 " + new SimpleDateFormat("yyyy\nMMdd").format(day.getTime()) + " 科幻 詹姆斯·里德 美国]",
				rows(page).toString());
	}

	/** Load-more and pull-to-refresh page through all films; a new 查询 starts again from its first page. */
	@Test
	public void historyPaging() throws Exception {
		HistorySearchActivity a = Robolectric.buildActivity(HistorySearchActivity.class).setup().get();
		View page = historyPage(a);
		XListView list = (XListView) page.findViewById(R.id.historySearchResultListView);
		choose(a, R.id.firstClassTextView, "全部类型");
		choose(a, R.id.countryTextView, "全部地区");
		find(page, "查询").performClick();
		await(page);
		assertNames(page, "长河落日", "星际回声", "首尔之夜");
		// A visible footer means more pages are left.
		assertTrue(footerShown(list));
		server.stop(); // a load-more that fails is asked again
		footer(list).performClick();
		// Waits until the failed load ends before restarting the server.
		waitFor(() -> !list.getPullLoading());
		server = StubServer.start();
		System.setProperty("movieapp.server", server.url());
		footer(list).performClick();
		waitFor(() -> !list.getPullLoading());
		// The fourth film arrives and the footer hides, so there are no more pages.
		assertNames(page, "长河落日", "星际回声", "首尔之夜", "笑口常开");
		assertFalse(footerShown(list));

		// A drag down from y 10 to 700 refreshes and resets the list to its first page.
		drag(list, 50, 10, 50, 700);
		waitFor(() -> !list.getPullRefreshing());
		assertNames(page, "长河落日", "星际回声", "首尔之夜");
		footer(list).performClick();
		waitFor(() -> !list.getPullLoading());
		// 查询 after a load-more starts again from page one.
		find(page, "查询").performClick();
		await(page);
		assertNames(page, "长河落日", "星际回声", "首尔之夜");

		((TextView) page.findViewById(R.id.movieName)).setText("笑口");
		// A name matching one film gives one row and no footer.
		find(page, "查询").performClick();
		await(page);
		assertNames(page, "笑口常开");
		assertFalse(footerShown(list));
	}

	private static void assertPage(HistorySearchActivity a, int page) {
		// Idles first so a pending page change lands before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, a.viewPager.getCurrentItem());
		TextView dayTab = (TextView) a.findViewById(R.id.historysearch_btn_todaydata);
		TextView historyTab = (TextView) a.findViewById(R.id.historysearch_btn_historydata);
		// The selected tab is disabled, and it takes the selected text color.
		assertEquals(page == 1, dayTab.isEnabled());
		assertEquals(page == 0, historyTab.isEnabled());
		assertEquals(a.getResources().getColor(R.color.top_tab_selected_item_text_color), (page == 0 ? dayTab : historyTab).getCurrentTextColor());
	}

	/**
	 * A calendar moved by offset days from now; negative is in the past.
	 */
	private static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	private static View dayPage(HistorySearchActivity a) {
		// Two parents up from the day field is the day page.
		return (View) a.dayText.getParent().getParent();
	}

	private static View historyPage(HistorySearchActivity a) {
		return (View) a.findViewById(R.id.yearTextView).getParent().getParent();
	}

	/** Taps the day field; returns the date picker it opens. */
	private static DatePickerDialog picker(HistorySearchActivity a) {
		a.dayText.performClick();
		return (DatePickerDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks the day in the date picker, which searches at once, and waits for the result. */
	private static void pick(HistorySearchActivity a, DatePickerDialog picker, int offset) throws Exception {
		Calendar day = day(offset);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(dayPage(a));
	}

	/** Taps the field, picks the named row in the list screen it opens and hands the result back. */
	private static void choose(HistorySearchActivity a, int field, String name) throws Exception {
		a.findViewById(field).performClick();
		Intent started = nextStarted(a);
		// The class comes from the started intent, so one helper serves both the category and
		// region screens.
		Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.city_list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((CityItem) adapter.getItem(i)).getName().equals(name)) {
				// Only the first row with a matching name is clicked; with no match nothing is
				// clicked and the final assert fails.
				list.performItemClick(adapter.getView(i, null, list), i, i);
				break;
			}
		}
		shadowOf(a).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals(name, ((TextView) a.findViewById(field)).getText().toString());
	}

	/** Waits until the page's search has finished (its progress bar hidden). */
	private static void await(View page) throws Exception {
		waitFor(() -> page.findViewById(R.id.historySearchResultListProgressBar).getVisibility() == View.GONE);
	}

	/** Each result row's texts, joined by spaces. */
	private static List<String> rows(View page) {
		ListView list = (ListView) page.findViewById(R.id.historySearchResultListView);
		List<String> rows = new ArrayList<String>();
		// From header count to before the footers: count 5 with one header and one footer gives
		// rows 1 to 3.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	private static void assertNames(View page, String... names) {
		List<String> rows = rows(page);
		assertEquals(names.length, rows.size());
		// Matching on the name plus a space keeps 星际 from matching 星际回声.
		for (int i = 0; i < names.length; i++) assertTrue(rows.get(i), rows.get(i).startsWith(names[i] + " "));
	}

	private static View footer(ListView list) {
		// The footer is the last adapter position, built afresh by getView.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	private static boolean footerShown(ListView list) {
		// Whether the footer is shown is read from its first child's visibility.
		return ((ViewGroup) footer(list)).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static View find(View view, String text) {
		// Depth-first; the first match in child order is returned, or null if none.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** A finger moved from (x0, y0) to (x1, y1) in ten steps. */
	private static void drag(View view, float x0, float y0, float x1, float y1) {
		// Ten moves 10 ms apart, then the release at 110 ms; idling afterwards runs what the
		// gesture posted.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
