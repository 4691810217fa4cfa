/*
 * Runs a two-page box-office lookup in a ViewPager: the first page queries a single day, and the
 * second searches history by year, category, region, title and director. onCreate calls initPager
 * before initDaySearch and initHistoryViews, because those two look up views inside the pages that
 * initPager inflates. Each page gets its own presenter, linked both ways with a NetHandler.
 * onSearchByDay and onSearchByCond copy the form text into a query object and pass it to that
 * page's presenter through loadData. Category and region are picked in other activities, and their
 * choices come back through onActivityResult.
 */
package com.telranix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telranix.base.NetHandler;
import com.telranix.base.TrackedActivity;
import com.telranix.search.HistoryFragment;
import com.telranix.search.OneDayFragment;
import com.telranix.model.Counts;
import com.telranix.model.DayQuery;
import com.telranix.model.SearchParams;
import com.telranix.util.DateFormatter;
import com.telranix.util.IntParser;
import com.telranix.widget.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 票房查询：单日票房与按条件查询历史票房两个页面。
 */
public class HistorySearchActivity extends TrackedActivity {
    private View dayPage, historyPage;
    /**
     * Holds the two inflated pages in pager order: index 0 is the single-day page and index 1 is
     * the history page, the same order as tabIds.
     */
    private List pages;
    Button[] tabButtons;
    /** 初始选中的标签页下标，从0开始。 */
    int selectedTab = 1;
    /**
     * Button ids in the same order as the pages, so tab i stands for page i; the constructor fills
     * it so initTabs can use it in onCreate.
     */
    int[] tabIds;
    private Handler dayHandler, historyHandler;

    /** 数据加载过程中，中间的显示“正在加载...”的容器 */
    private View resultLayout;

    /** 数据已经加载完毕了的容器 */
    private View resultContainer;
    private ProgressBar resultProgress;
    private XListView resultList;
    ViewPager viewPager;
    /**
     * Starts as yesterday's year, month and day held as separate ints, matching the text first
     * shown in dayText.
     */
    Counts pickedDate;

    /** 年份。 */
    private TextView yearView;

    /** 题材分类。 */
    private TextView firstClassView;

    /** 地域。 */
    private TextView countryView;

    /** 电影名。 */
    private TextView movieNameView;

    /** 导演名。 */
    private TextView makerNameView;

    private HistoryFragment historyPresenter;
    private OneDayFragment dayPresenter;


    /**
     * 点击按钮可以选择日期。
     */
    private void initDaySearch() {
        pickedDate = new Counts();
        // Subtracts one day of milliseconds from the current time, so the default query date is
        // the day before today.
        Date yesterday = new Date((Calendar.getInstance().getTime().getTime() - DateUtils.DAY_IN_MILLIS));
        String thatYear = DateFormatter.formatYear(yesterday);
        String thatMonth = DateFormatter.formatMonth(yesterday);
        String thatDay = DateFormatter.formatDay(yesterday);
        // Each formatted part is parsed back to an int, so pickedDate and the displayed text
        // describe the same date.
        pickedDate.year = IntParser.parseInt(thatYear);
        pickedDate.month = IntParser.parseInt(thatMonth);
        pickedDate.day = IntParser.parseInt(thatDay);
        dayText = (TextView)dayPage.findViewById(R.id.dayEditView);
        dayText.setText(DateFormatter.formatFullDate(yesterday));
        dayText.setClickable(true);
        dayText.setOnClickListener(new DatePickerClickListener(this));
    }

    TextView dayText;

    /**
     * Disables the button at index i so the current tab can't be clicked again, and gives it the
     * selected colour; every other button is re-enabled with the unselected colour. An index
     * outside the array leaves every tab unselected.
     */
    final void highlightTab(int i) {
        for (int n = 0; n < tabButtons.length; n++) {
            if (n == i) {
                tabButtons[i].setEnabled(false);
                tabButtons[i].setTextColor(getResources().getColor(R.color.top_tab_selected_item_text_color));
            } else {
                tabButtons[n].setEnabled(true);
                tabButtons[n].setTextColor(getResources().getColor(R.color.top_tab_unselected_item_text_color));
            }
        }
    }

    /**
     * 返回切换标签页的点击事件处理器
     */
    private View.OnClickListener tabClickListener(final int index) {
        return new PagerTabClickListener(HistorySearchActivity.this, index);
    }

    private void initHistoryViews() {
        resultLayout = historyPage.findViewById(R.id.searchResultLayout);
        resultContainer = historyPage.findViewById(R.id.searchResultContainer);
        resultProgress = (ProgressBar) historyPage.findViewById(R.id.historySearchResultListProgressBar);
        resultList = (XListView) historyPage.findViewById(R.id.historySearchResultListView);
        yearView = (TextView) historyPage.findViewById(R.id.yearTextView);
        firstClassView = (TextView) historyPage.findViewById(R.id.firstClassTextView);
        countryView = (TextView) historyPage.findViewById(R.id.countryTextView);
        firstClassView.setOnClickListener(new OpenCategoryListener(this));
        countryView.setOnClickListener(new CityListOpenListener(this));
        movieNameView = (TextView) historyPage.findViewById(R.id.movieName);
        makerNameView = (TextView) historyPage.findViewById(R.id.makerName);
    }

    private void initPresenters() {
        // Each presenter receives its page view and a NetHandler built around it; setHandler gives
        // the presenter the handler that leads back to it.
        dayPresenter = new OneDayFragment(this, dayPage);
        dayHandler = new NetHandler(dayPresenter);
        dayPresenter.setHandler(dayHandler);

        historyPresenter = new HistoryFragment(this, historyPage);
        historyHandler = new NetHandler(historyPresenter);
        historyPresenter.setHandler(historyHandler);
    }

    private void initTabs() {
        /** 添加 tabbutton, 的点击事件. */
        tabButtons = new Button[tabIds.length];
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i] = (Button) findViewById(tabIds[i]);
            // Only the button of the starting tab is disabled, matching the page that initPager
            // opens; text colours are left to the layout until highlightTab runs.
            tabButtons[i].setEnabled(i != selectedTab);
            tabButtons[i].setOnClickListener(tabClickListener(i));
        }
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        
        pages = new ArrayList();
        LayoutInflater inflater = getLayoutInflater();

        // The pages are inflated without a parent and reach the pager only through the pages list
        // given to ViewPagerAdapter.
        dayPage = inflater.inflate(R.layout.search_onedaypiaofang_listpage, null);
        historyPage = inflater.inflate(R.layout.search_history_listpage, null);
        pages.add(dayPage);
        pages.add(historyPage);

        // Must come after inflation, because the presenters are built from dayPage and
        // historyPage.
        initPresenters();

        viewPager.setAdapter(new ViewPagerAdapter(this,pages));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // Opens the history page at start, since selectedTab is 1.
        viewPager.setCurrentItem(selectedTab);
    }

    public HistorySearchActivity() {
        tabIds = new int[]{
                R.id.historysearch_btn_todaydata,
                R.id.historysearch_btn_historydata
        };
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are applied: request code 80001 writes the returned "result"
        // extra into the category field and 80002 into the region field, and any other code is
        // ignored.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            if (requestCode == 80001) {
                firstClassView.setText(result);
            } else if (requestCode == 80002) {
                countryView.setText(result);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historysearch);
        initTabs();
        initPager();
        initDaySearch();
        initHistoryViews();
    }

    public void onSearchByCond(View view) {
        // Hides earlier results and shows the loading container with its progress bar before the
        // new query starts.
        resultContainer.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultProgress.setVisibility(View.VISIBLE);
        SearchParams params = new SearchParams();
        params.showYear = yearView.getText().toString();
        params.title = movieNameView.getText().toString();
        params.director = makerNameView.getText().toString();
        
        String cat = firstClassView.getText().toString();
        // A placeholder or an "all" choice means no filter and is sent as an empty string; for
        // example, choosing 全部类型 gives firstCat "".
        if ("点击选择类型".equals(cat) || "全部类型".equals(cat)) {
            cat = "";
        }
        params.firstCat = cat;

        cat = countryView.getText().toString();
        if ("选择制片地区".equals(cat) || "全部地区".equals(cat)) {
            cat = "";
        }
        params.country = cat;
        
        historyPresenter.loadData(params, true);
    }

    public void onSearchByDay(View view) {
        DayQuery params = new DayQuery();
        // The displayed date text is sent unchanged, in the form set by
        // DateFormatter.formatFullDate or by the date picker.
        params.day = dayText.getText().toString();
        dayPresenter.showLoading();
        dayPresenter.loadData(params, true);
    }
}
