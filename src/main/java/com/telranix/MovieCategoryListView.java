/*
 * Lets the user pick a film category from a fixed list grouped under letter headings, with a
 * letter bar at the side. onCreate builds the list, attaches CategoryLetterListener to the letter
 * bar, creates the handler, hideOverlayTask and categoryMap for the listener classes that get this
 * activity, and adds an overlay TextView to the window. The overlay starts invisible and is
 * removed in onDestroy. Tapping an item goes to CategorySelectListener.
 */
package com.telranix;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telranix.widget.CityItem;
import com.telranix.widget.MyMovieCategoryLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieCategoryListView extends Activity {
    ListView listView;
    private BaseAdapter adapter;
    private MyMovieCategoryLetterListView letterListView;
    private ArrayList categories;
    String[] letters;
    Handler handler;
    HideOverlayTask hideOverlayTask;

    /**
     * 固定的影片类型列表，按首字母分组。
     */
    private ArrayList buildCategories() {
        // Each item holds a name and a group label; the six "快捷" entries are shortcuts that repeat
        // common categories, so names such as 爱情 appear twice. 全部类型 is the choice that
        // HistorySearchActivity treats as no filter.
        ArrayList list = new ArrayList();
        list.add(new CityItem("全部类型", "快捷"));
        list.add(new CityItem("喜剧", "快捷"));
        list.add(new CityItem("爱情", "快捷"));
        list.add(new CityItem("动作", "快捷"));
        list.add(new CityItem("科幻", "快捷"));
        list.add(new CityItem("剧情", "快捷"));

        // After the shortcuts, groups run in letter order, and letters with no category have no
        // entries.
        list.add(new CityItem("爱情", "A"));

        list.add(new CityItem("传记", "C"));
        
        list.add(new CityItem("动画", "D"));
        list.add(new CityItem("动作", "D"));

        list.add(new CityItem("儿童", "E"));

        list.add(new CityItem("犯罪", "F"));

        list.add(new CityItem("歌舞", "G"));

        list.add(new CityItem("纪录片", "J"));
        list.add(new CityItem("家庭", "J"));
        list.add(new CityItem("惊悚", "J"));
        list.add(new CityItem("剧情", "J"));

        list.add(new CityItem("科幻", "K"));

        list.add(new CityItem("冒险", "M"));

        list.add(new CityItem("奇幻", "Q"));

        list.add(new CityItem("喜剧", "X"));
        list.add(new CityItem("戏曲", "X"));

        list.add(new CityItem("灾难", "Z"));
        list.add(new CityItem("战争", "Z"));
        list.add(new CityItem("主旋律", "Z"));
        return list;
    }

    private void showCategories(List list) {
        // A null list leaves the ListView without an adapter.
        if (list != null) {
            adapter = new MovieCategoryAdapter(this, this, list);
            listView.setAdapter(adapter);
        }
    }

    public void onBackBtnClick(View view) {
        finish();
    }

    TextView overlayView;

    private void showOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The overlay is added straight to the WindowManager with not-focusable and not-touchable
        // flags, so it floats over the list without taking input; it stays invisible until
        // something shows it.
        overlayView = (TextView) inflater.inflate(R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }

    HashMap categoryMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_movie_category_list);

        listView = (ListView) findViewById(R.id.city_list);
        letterListView = (MyMovieCategoryLetterListView) findViewById(R.id.cityLetterListView);

        categories = buildCategories();
        letterListView
                .setOnTouchingLetterChangedListener(new CategoryLetterListener(this));

        categoryMap = new HashMap();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask(this);
        // Must run in onCreate, because onDestroy removes overlayView from the window.
        showOverlay();

        showCategories(categories);

        listView.setOnItemClickListener(new CategorySelectListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除onCreate加到窗口上的提示字段
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayView);
    }
}
