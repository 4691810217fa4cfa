/*
 * Hosts four list pages in a ViewPager under three top tabs. Pages 1 and 2 share the middle tab,
 * and a submenu under that tab uses a cursor image to mark which of the two is showing. onCreate
 * has to run initCursor, initSubMenus, initTabs and initPages in that order, because selectTab
 * (called from initTabs) reads both the cursor and subMenuViews. Each page view is paired with a
 * presenter and with a NetHandler built around that presenter, and the handler is then handed back
 * to the presenter. Tab clicks and page swipes are routed through TabClickListener and
 * NewMoviesPageChangeListener, and both receive this activity.
 */
package com.telranix;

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
import com.telranix.list.ArticleListFragment;
import com.telranix.list.MovieActivityListFragment;
import com.telranix.list.NewMoviesFragment;
import com.telranix.list.NewMoviesPagedFragment;

import java.util.ArrayList;
import java.util.List;

public class NewMoviesActivity extends TrackedActivity {

    /**
     * Holds the four inflated page views in pager order: article 0, wait list 1, two weeks later
     * 2, activity 3.
     */
    private List pageList;
    ViewPager vPage;
    private View articlePage;
    private View waitListPage;
    private View waitTwoWeeksPage;
    private View activityPage;

    // presenter
    ArticleListFragment articlePresenter;
    NewMoviesFragment waitListPresenter;
    NewMoviesPagedFragment waitTwoWeeksPresenter;
    MovieActivityListFragment activityPresenter;

    private Handler articleHandler;
    private Handler waitListHandler;
    private Handler waitTwoWeeksHandler;
    private Handler activityHandler;
    
	private ImageView cursor;// 动画图片
	
	// top tabs
	int[] tabIds = new int[] { R.id.newmovies_btn_article,
			R.id.newmovies_btn_movies, R.id.newmovies_btn_showaction };
	Button[] tabButtons;// 标签

	// submenu tabs
	int currentTab = 1;
	/**
	 * Indexed by top tab; 0 means the tab has no submenu. Here only the middle tab has one, so
	 * selecting either outer tab hides the cursor.
	 */
	int[] subMenuIds = new int[] { 0, R.id.submenu2, 0 };
	View[] subMenuViews;
	
	// create the page presenters and their handlers
	private void initPresenters() {
		
		// All four pages follow the same pattern: the presenter is built on its page view, a
		// NetHandler wraps it, and the handler is handed back. The page views must already be
		// inflated, which is why initPages calls this after inflating them.
		articlePresenter = new ArticleListFragment(this,
				articlePage);
		articleHandler = new NetHandler(articlePresenter);
		articlePresenter.setHandler(articleHandler);

		waitListPresenter = new NewMoviesFragment(this,
				waitListPage);
		waitListHandler = new NetHandler(waitListPresenter);
		waitListPresenter.setHandler(waitListHandler);

		waitTwoWeeksPresenter = new NewMoviesPagedFragment(this,
				waitTwoWeeksPage);
		waitTwoWeeksHandler = new NetHandler(waitTwoWeeksPresenter);
		waitTwoWeeksPresenter.setHandler(waitTwoWeeksHandler);

		activityPresenter = new MovieActivityListFragment(this,
				activityPage);
		activityHandler = new NetHandler(activityPresenter);
		activityPresenter.setHandler(activityHandler);

	}

	/**
	 * Maps a page index to its top tab by rounding odd indices up and then halving. Page 0 gives
	 * tab 0, page 1 gives 2/2 = 1, page 2 gives 1, and page 3 gives 4/2 = 2.
	 */
	final void selectTab(int index) {
		// two pages share one top tab
		int tabIndex = (index % 2 == 1) ? index + 1 : index;
		tabIndex = tabIndex / 2;

		// change top tab status
		for (int i = 0; i < tabButtons.length; i++) {
			if (i == tabIndex) {
				// The selected tab is disabled, so clicking it again triggers nothing, and it
				// takes the selected text color.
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
			// A tab without a submenu view has no position to mark, so the cursor is hidden when
			// that tab is the selected one.
			if (subMenuViews[i] == null) {
				if (i == tabIndex) {
					cursor.setVisibility(View.GONE);
				}
				continue;
			}
			if (i == tabIndex) {
				subMenuViews[i].setVisibility(View.VISIBLE);
				// Within the shared tab, the odd page is the left half and the even page the
				// right: page 1 puts the cursor on the left, page 2 on the right.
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
	
	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线
	 */
	private void initCursor() {
		// The cursor is made half the screen width minus 6 px; on a 720 px screen that is 354. A
		// negative top margin equal to its own height pulls it up over the space above it.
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
	private void moveCursor(int gravity) {

		// Keeps the cursor's current width and height and changes only the gravity. It reapplies
		// the same margins as initCursor, so the image stays in the same row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cursor
				.getLayoutParams().width, cursor.getLayoutParams().height);
		lp.gravity = gravity;
		lp.leftMargin = 6;
		lp.rightMargin = 6;
		lp.topMargin = -cursor.getLayoutParams().height;
		cursor.setLayoutParams(lp);
	}

	private View.OnClickListener createTabClickListener(final int index) {
		return new TabClickListener(this, index);
	}

	private void initSubMenus() {
		// Null entries keep subMenuViews aligned by index with tabButtons, which selectTab relies
		// on.
		subMenuViews = new View[subMenuIds.length];
		for (int i = 0; i < subMenuIds.length; ++i) {
			if (subMenuIds[i] == 0) {
				subMenuViews[i] = null;
			} else {
				subMenuViews[i] = findViewById(subMenuIds[i]);
			}
		}
	}

	private void initTabs() {
		tabButtons = new Button[tabIds.length];
		for (int i = 0; i < tabButtons.length; ++i) {
			tabButtons[i] = (Button) findViewById(tabIds[i]);
			// Each listener is given its own button index i.
			tabButtons[i].setOnClickListener(createTabClickListener(i));
		}
		// set 1 as selected tab
		selectTab(currentTab);
	}

	/**
	 * initialize pages
	 */
	private void initPages() {
		// The adapter is set before setCurrentItem, so the pager opens on page currentTab (1, the
		// wait list), which matches the tab already chosen in initTabs.
		vPage = (ViewPager) findViewById(R.id.vPager);
		pageList = new ArrayList();
		LayoutInflater lf = getLayoutInflater();
		articlePage = lf.inflate(R.layout.newmovies_article_listpage,
				null);
		waitListPage = lf.inflate(R.layout.newmovies_waitlist_listpage,
				null);
		waitTwoWeeksPage = lf.inflate(
				R.layout.newmovies_waitlist_twoweekslater_listpage, null);
		activityPage = lf.inflate(
				R.layout.newmovies_activity_listpage, null);
				
		pageList.add(articlePage);     //0
		pageList.add(waitListPage);    //1
		pageList.add(waitTwoWeeksPage);//2
		pageList.add(activityPage);    //3
	
		// create presenters
		initPresenters();

		// view pager+presenter
		vPage.setAdapter(new NewMoviesPagerAdapter(this, pageList));
		vPage.setOnPageChangeListener(new NewMoviesPageChangeListener(this));
		vPage.setCurrentItem(currentTab);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmovies);
		// initialize
		initCursor();
		initSubMenus();
		initTabs();
		initPages();
	}
}
