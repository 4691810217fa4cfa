/*
 * Shows five box-office pages in a ViewPager under three top tabs. Page 0 has its own tab, pages
 * 1–2 share the middle tab and pages 3–4 share the last, and each shared tab has a submenu whose
 * cursor marks the left or right page. onCreate has to run initCursor, initSubMenus, initTabs and
 * initPages in that order, since selectTab needs the cursor and submenu views. Each page gets a
 * presenter wrapped by its own NetHandler. The two pages that can be filtered by city receive
 * their results through onActivityResult.
 */
package com.telranix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telranix.base.NetHandler;
import com.telranix.base.TrackedActivity;
import com.telranix.stats.AlternateBoxOfficeFragment;
import com.telranix.stats.CityBoxOfficeFragment;
import com.telranix.stats.OnlineStatFragment;
import com.telranix.stats.PredictContentFragment;
import com.telranix.stats.YesterdayStatFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlinePiaofangActivity extends TrackedActivity {

	/**
	 * Five inflated page views in pager order: yesterday 0, today realtime 1, today predict 2,
	 * tomorrow 3, day after 4.
	 */
	private List pageList;
	ViewPager vPage;
	private View yesterdayPage;
	private View todayRealtimePage;
	private View todayPredictPage;
	private View tomorrowPage;
	private View dayAfterPage;

	// presenter
	YesterdayStatFragment yesterdayPresenter;
	OnlineStatFragment todayRealtimePresenter;
	PredictContentFragment todayPredictPresenter;
	CityBoxOfficeFragment tomorrowPresenter;
	AlternateBoxOfficeFragment dayAfterPresenter;

	private Handler yesterdayHandler;
	private Handler todayRealtimeHandler;
	private Handler todayPredictHandler;
	private Handler tomorrowHandler;
	private Handler dayAfterHandler;

	private ImageView cursor;// 动画图片

	// top tabs
	int[] tabIds = new int[] { R.id.onlinepiaofang_btn_yestoday,
			R.id.onlinepiaofang_btn_today, R.id.onlinepiaofang_btn_nextday };
	Button[] tabButtons;// 标签

	// submenu tabs
	int currentTab = 1;
	/**
	 * Indexed by top tab; 0 means no submenu. Only the first tab lacks one, so selecting it is the
	 * one case that hides the cursor.
	 */
	int[] subMenuIds = new int[] { 0, R.id.submenu2, R.id.submenu3 };
	View[] subMenuViews;

	private void initSubMenus() {
		// Null entries keep the array aligned by index with the top tabs.
		subMenuViews = new View[subMenuIds.length];
		for (int i = 0; i < subMenuIds.length; ++i) {
			if (subMenuIds[i] == 0) {
				subMenuViews[i] = null;
			} else {
				subMenuViews[i] = findViewById(subMenuIds[i]);
			}
		}
	}

	/**
	 * Maps a page index to its tab by rounding odd indices up and then halving: page 0 gives tab
	 * 0, pages 1 and 2 give tab 1, and pages 3 (4/2) and 4 give tab 2.
	 */
	final void selectTab(int index) {
		// two pages share one top tab
		int tabIndex = (index % 2 == 1) ? index + 1 : index;
		tabIndex = tabIndex / 2;

		// change top tab status
		for (int i = 0; i < tabButtons.length; i++) {
			if (i == tabIndex) {
				// The selected tab is disabled so it ignores further clicks.
				tabButtons[i].setEnabled(false);
				tabButtons[i].setTextColor(getResources().getColor(
						R.color.top_tab_selected_item_text_color));
			} else {
				tabButtons[i].setEnabled(true);
				tabButtons[i].setTextColor(getResources().getColor(
						R.color.top_tab_unselected_item_text_color));
			}
		}

		// change submenu tab
		for (int i = 0; i < subMenuViews.length; ++i) {
			// The cursor is hidden only when the selected tab has no submenu; other submenu-less
			// tabs are just skipped.
			if (subMenuViews[i] == null) {
				if (i == tabIndex) {
					cursor.setVisibility(View.GONE);
				}
				continue;
			}
			if (i == tabIndex) {
				subMenuViews[i].setVisibility(View.VISIBLE);
				// An odd page is the left half of its tab's submenu and an even page the right:
				// page 3 goes left, page 4 goes right.
				if (index % 2 == 1) {
					moveCursor(Gravity.LEFT);
				} else {
					moveCursor(Gravity.RIGHT);
				}

				cursor.setVisibility(View.VISIBLE);
			} else {
				subMenuViews[i].setVisibility(View.GONE);
			}
		}
	}

	private void initPresenters() {

		// Each presenter is built on its page view and wrapped by a NetHandler, which is then set
		// back on it. This needs initPages to have inflated the views first.
		yesterdayPresenter = new YesterdayStatFragment(this,
				yesterdayPage);
		yesterdayHandler = new NetHandler(yesterdayPresenter);
		yesterdayPresenter.setHandler(yesterdayHandler);

		todayRealtimePresenter = new OnlineStatFragment(this,
				todayRealtimePage);
		todayRealtimeHandler = new NetHandler(todayRealtimePresenter);
		todayRealtimePresenter.setHandler(todayRealtimeHandler);

		todayPredictPresenter = new PredictContentFragment(this,
				todayPredictPage);
		todayPredictHandler = new NetHandler(todayPredictPresenter);
		todayPredictPresenter.setHandler(todayPredictHandler);

		tomorrowPresenter = new CityBoxOfficeFragment(this,
				tomorrowPage);
		tomorrowHandler = new NetHandler(tomorrowPresenter);
		tomorrowPresenter.setHandler(tomorrowHandler);

		dayAfterPresenter = new AlternateBoxOfficeFragment(
				this, dayAfterPage);
		dayAfterHandler = new NetHandler(dayAfterPresenter);
		dayAfterPresenter.setHandler(dayAfterHandler);

	}

	private void moveCursor(int gravity) {

		// Reuses the cursor's current size and margins and changes only the gravity, moving it to
		// the left or right half.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cursor
				.getLayoutParams().width, cursor.getLayoutParams().height);
		lp.gravity = gravity;
		lp.leftMargin = 6;
		lp.rightMargin = 6;
		lp.topMargin = -cursor.getLayoutParams().height;
		cursor.setLayoutParams(lp);
	}

	private View.OnClickListener createTabClickListener(final int index) {
		return new OnlinePiaofangTabClickListener(this, index);
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线
	 */
	private void initCursor() {
		// Width is half the screen minus 6 px; for a 1080 px screen that is 534. The negative top
		// margin lifts the cursor by its own height.
		cursor = (ImageView) findViewById(R.id.cursor);

		// 取得屏幕的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		// 字段属性设置
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenW
				/ 2 - 6, cursor.getLayoutParams().height);
		lp.leftMargin = 6;
		lp.rightMargin = 6;
		lp.gravity = Gravity.LEFT;
		lp.topMargin = -cursor.getLayoutParams().height;
		cursor.setLayoutParams(lp);// 初始化图片位置
	}

	private void initTabs() {
		tabButtons = new Button[tabIds.length];
		for (int i = 0; i < tabButtons.length; ++i) {
			// Each button's listener is given its index i.
			tabButtons[i] = (Button) findViewById(tabIds[i]);
			tabButtons[i].setOnClickListener(createTabClickListener(i));
		}
		// set 1 as selected tab
		selectTab(currentTab);
	}

	/**
	 * initialize pages
	 */
	private void initPages() {
		vPage = (ViewPager) findViewById(R.id.vPager);
		pageList = new ArrayList();
		LayoutInflater lf = getLayoutInflater();
		yesterdayPage = lf.inflate(R.layout.onlinepiaofang_yestoday_mainpage,
				null);
		todayRealtimePage = lf.inflate(
				R.layout.onlinepiaofang_today_realtime_mainpage, null);
		todayPredictPage = lf.inflate(
				R.layout.onlinepiaofang_today_predict_mainpage, null);
		tomorrowPage = lf.inflate(R.layout.onlinepiaofang_tomorrow_mainpage,
				null);
		dayAfterPage = lf.inflate(R.layout.onlinepiaofang_twodayslater_mainpage, null);
		pageList.add(yesterdayPage); // 0
		pageList.add(todayRealtimePage); // 1
		pageList.add(todayPredictPage); // 2
		pageList.add(tomorrowPage); // 3
		pageList.add(dayAfterPage); // 4

		// create presenters
		initPresenters();

		// view pager+presenter
		vPage.setAdapter(new OnlinePiaofangPagerAdapter(this, pageList));
		vPage.setOnPageChangeListener(new OnlinePiaofangPageChangeListener(this));
		vPage.setCurrentItem(currentTab);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled. The CITY_NAME extra goes to whichever of the two
		// city-filterable presenters has the matching request code, and any other code is ignored.
		if (resultCode == RESULT_OK) {
			String cityName = data.getStringExtra("CITY_NAME");
			if (requestCode == tomorrowPresenter.getRequestCode()) {
				tomorrowPresenter.applyCityFilter(cityName);
			} else if (requestCode == dayAfterPresenter.getRequestCode()) {
				dayAfterPresenter.applyCityFilter(cityName);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlinepiaofang);
		// initialize
		initCursor();
		initSubMenus();
		initTabs();
		initPages();
	}
}
