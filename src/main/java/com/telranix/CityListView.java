/*
 * Builds a fixed, grouped list of cities, shows it in a ListView through an adapter, and hands the
 * letter side bar and item clicks to helper listener objects that each receive this activity.
 * onCreate sets things up in order: it inflates the layout, looks up the list and side bar, loads
 * the cities, attaches the side-bar listener, creates the empty index map, the Handler and its
 * runnable, adds an invisible overlay TextView to the window, then binds the adapter and the click
 * listener. The overlay is attached to the window rather than placed in the layout, so onDestroy
 * must remove it again.
 */
package com.telranix;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telranix.widget.CityItem;
import com.telranix.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListView extends Activity {

	private MyLetterListView letterListView;
	private BaseAdapter adapter;
	/**
	 * Package-private, like letters, indexMap, handler, hideOverlayRunnable and overlay, so other
	 * classes in com.telranix that are given this activity can read and change them.
	 */
	ListView cityListView;
	
	/**
	 * Raw list of CityItem objects, filled once in onCreate by loadCities and passed to the
	 * adapter.
	 */
	private ArrayList cities;

	String[] letters;
	/**
	 * Created empty in onCreate; the shown code never puts entries into it.
	 */
	HashMap indexMap;
	
	Handler handler;
	/**
	 * Built with this activity, so it can reach the activity's fields once the handler runs it.
	 */
	HideLetterRunnable hideOverlayRunnable;
	
	/**
	 * Stays null until addOverlay runs, then refers to the view that onDestroy removes from the
	 * window.
	 */
	TextView overlay;
	
	/**
	 * 装载城市列表
	 */
	private ArrayList loadCities() {
        // The list shows entries in the order they are added here, so the order is the display
        // order: five entries under a shortcut key come first, then groups keyed "A" to "Z". There
        // are no entries for E, I, O, U or V.
        ArrayList list = new ArrayList();
        // The five shortcut cities appear again later under their letter keys, for example this
        // entry again at the "Q" key. Each call creates a separate CityItem, so no entry is
        // dropped as a duplicate.
        list.add(new CityItem("全国", "快捷"));
        list.add(new CityItem("北京", "快捷"));
        list.add(new CityItem("上海", "快捷"));
        list.add(new CityItem("广州", "快捷"));
        list.add(new CityItem("深圳", "快捷"));
        list.add(new CityItem("安庆", "A"));
        list.add(new CityItem("鞍山", "A"));
        list.add(new CityItem("安阳", "A"));
        list.add(new CityItem("百色", "B"));
        list.add(new CityItem("蚌埠", "B"));
        list.add(new CityItem("包头", "B"));
        list.add(new CityItem("保定", "B"));
        list.add(new CityItem("北京", "B"));
        list.add(new CityItem("滨州", "B"));
        list.add(new CityItem("沧州", "C"));
        list.add(new CityItem("常德", "C"));
        list.add(new CityItem("常熟", "C"));
        list.add(new CityItem("常州", "C"));
        list.add(new CityItem("潮州", "C"));
        list.add(new CityItem("郴州", "C"));
        list.add(new CityItem("承德", "C"));
        list.add(new CityItem("成都", "C"));
        list.add(new CityItem("赤峰", "C"));
        list.add(new CityItem("滁州", "C"));
        list.add(new CityItem("达州", "D"));
        list.add(new CityItem("大连", "D"));
        list.add(new CityItem("大庆", "D"));
        list.add(new CityItem("丹东", "D"));
        list.add(new CityItem("东莞", "D"));
        list.add(new CityItem("东台", "D"));
        list.add(new CityItem("东营", "D"));
        list.add(new CityItem("佛山", "F"));
        list.add(new CityItem("福州", "F"));
        list.add(new CityItem("抚顺", "F"));
        list.add(new CityItem("赣州", "G"));
        list.add(new CityItem("广州", "G"));
        list.add(new CityItem("桂林", "G"));
        list.add(new CityItem("贵阳", "G"));
        list.add(new CityItem("哈尔滨", "H"));
        list.add(new CityItem("海口", "H"));
        list.add(new CityItem("邯郸", "H"));
        list.add(new CityItem("杭州", "H"));
        list.add(new CityItem("合肥", "H"));
        list.add(new CityItem("菏泽", "H"));
        list.add(new CityItem("衡水", "H"));
        list.add(new CityItem("红河", "H"));
        list.add(new CityItem("呼和浩特", "H"));
        list.add(new CityItem("湖州", "H"));
        list.add(new CityItem("淮安", "H"));
        list.add(new CityItem("怀化", "H"));
        list.add(new CityItem("黄冈", "H"));
        list.add(new CityItem("黄山", "H"));
        list.add(new CityItem("黄石", "H"));
        list.add(new CityItem("惠州", "H"));
        list.add(new CityItem("吉安", "J"));
        list.add(new CityItem("吉林市", "J"));
        list.add(new CityItem("济南", "J"));
        list.add(new CityItem("嘉兴", "J"));
        list.add(new CityItem("江门", "J"));
        list.add(new CityItem("江阴", "J"));
        list.add(new CityItem("焦作", "J"));
        list.add(new CityItem("揭阳", "J"));
        list.add(new CityItem("金华", "J"));
        list.add(new CityItem("晋城", "J"));
        list.add(new CityItem("荆州", "J"));
        list.add(new CityItem("九江", "J"));
        list.add(new CityItem("开封", "K"));
        list.add(new CityItem("昆明", "K"));
        list.add(new CityItem("昆山", "K"));
        list.add(new CityItem("兰州", "L"));
        list.add(new CityItem("廊坊", "L"));
        list.add(new CityItem("乐山", "L"));
        list.add(new CityItem("丽水", "L"));
        list.add(new CityItem("连云港", "L"));
        list.add(new CityItem("临沂", "L"));
        list.add(new CityItem("柳州", "L"));
        list.add(new CityItem("龙岩", "L"));
        list.add(new CityItem("娄底", "L"));
        list.add(new CityItem("吕梁", "L"));
        list.add(new CityItem("洛阳", "L"));
        list.add(new CityItem("马鞍山", "M"));
        list.add(new CityItem("茂名", "M"));
        list.add(new CityItem("绵阳", "M"));
        list.add(new CityItem("牡丹江", "M"));
        list.add(new CityItem("南昌", "N"));
        list.add(new CityItem("南充", "N"));
        list.add(new CityItem("南京", "N"));
        list.add(new CityItem("南宁", "N"));
        list.add(new CityItem("南平", "N"));
        list.add(new CityItem("南通", "N"));
        list.add(new CityItem("内江", "N"));
        list.add(new CityItem("宁波", "N"));
        list.add(new CityItem("宁德", "N"));
        list.add(new CityItem("盘锦", "P"));
        list.add(new CityItem("平顶山", "P"));
        list.add(new CityItem("莆田", "P"));
        list.add(new CityItem("全国", "Q"));
        list.add(new CityItem("秦皇岛", "Q"));
        list.add(new CityItem("青岛", "Q"));
        list.add(new CityItem("清远", "Q"));
        list.add(new CityItem("衢州", "Q"));
        list.add(new CityItem("泉州", "Q"));
        list.add(new CityItem("日照", "R"));
        list.add(new CityItem("三明", "S"));
        list.add(new CityItem("厦门", "S"));
        list.add(new CityItem("汕头", "S"));
        list.add(new CityItem("商丘", "S"));
        list.add(new CityItem("上海", "S"));
        list.add(new CityItem("上饶", "S"));
        list.add(new CityItem("韶关", "S"));
        list.add(new CityItem("绍兴", "S"));
        list.add(new CityItem("邵阳", "S"));
        list.add(new CityItem("深圳", "S"));
        list.add(new CityItem("沈阳", "S"));
        list.add(new CityItem("石家庄", "S"));
        list.add(new CityItem("十堰", "S"));
        list.add(new CityItem("朔州", "S"));
        list.add(new CityItem("四平", "S"));
        list.add(new CityItem("苏州", "S"));
        list.add(new CityItem("宿迁", "S"));
        list.add(new CityItem("宿州", "S"));
        list.add(new CityItem("绥化", "S"));
        list.add(new CityItem("台州", "T"));
        list.add(new CityItem("泰安", "T"));
        list.add(new CityItem("太仓", "T"));
        list.add(new CityItem("太原", "T"));
        list.add(new CityItem("泰州", "T"));
        list.add(new CityItem("唐山", "T"));
        list.add(new CityItem("天津", "T"));
        list.add(new CityItem("铁岭", "T"));
        list.add(new CityItem("通化", "T"));
        list.add(new CityItem("桐乡", "T"));
        list.add(new CityItem("威海", "W"));
        list.add(new CityItem("潍坊", "W"));
        list.add(new CityItem("渭南", "W"));
        list.add(new CityItem("温州", "W"));
        list.add(new CityItem("乌鲁木齐", "W"));
        list.add(new CityItem("芜湖", "W"));
        list.add(new CityItem("吴江", "W"));
        list.add(new CityItem("无锡", "W"));
        list.add(new CityItem("武汉", "W"));
        list.add(new CityItem("西安", "X"));
        list.add(new CityItem("西宁", "X"));
        list.add(new CityItem("咸阳", "X"));
        list.add(new CityItem("湘潭", "X"));
        list.add(new CityItem("襄阳", "X"));
        list.add(new CityItem("孝感", "X"));
        list.add(new CityItem("新乡", "X"));
        list.add(new CityItem("信阳", "X"));
        list.add(new CityItem("邢台", "X"));
        list.add(new CityItem("徐州", "X"));
        list.add(new CityItem("许昌", "X"));
        list.add(new CityItem("烟台", "Y"));
        list.add(new CityItem("盐城", "Y"));
        list.add(new CityItem("阳江", "Y"));
        list.add(new CityItem("扬州", "Y"));
        list.add(new CityItem("宜宾", "Y"));
        list.add(new CityItem("宜春", "Y"));
        list.add(new CityItem("宜兴", "Y"));
        list.add(new CityItem("义乌", "Y"));
        list.add(new CityItem("益阳", "Y"));
        list.add(new CityItem("银川", "Y"));
        list.add(new CityItem("营口", "Y"));
        list.add(new CityItem("榆林", "Y"));
        list.add(new CityItem("玉林", "Y"));
        list.add(new CityItem("玉溪", "Y"));
        list.add(new CityItem("岳阳", "Y"));
        list.add(new CityItem("运城", "Y"));
        list.add(new CityItem("枣庄", "Z"));
        list.add(new CityItem("湛江", "Z"));
        list.add(new CityItem("张家口", "Z"));
        list.add(new CityItem("漳州", "Z"));
        list.add(new CityItem("长春", "Z"));
        list.add(new CityItem("长沙", "Z"));
        list.add(new CityItem("长治", "Z"));
        list.add(new CityItem("肇庆", "Z"));
        list.add(new CityItem("镇江", "Z"));
        list.add(new CityItem("郑州", "Z"));
        list.add(new CityItem("中山", "Z"));
        list.add(new CityItem("重庆", "Z"));
        list.add(new CityItem("周口", "Z"));
        list.add(new CityItem("舟山", "Z"));
        list.add(new CityItem("珠海", "Z"));
        list.add(new CityItem("株洲", "Z"));
        list.add(new CityItem("驻马店", "Z"));
        list.add(new CityItem("淄博", "Z"));
        list.add(new CityItem("资阳", "Z"));
        list.add(new CityItem("自贡", "Z"));
        list.add(new CityItem("遵义", "Z"));
        
		// A new list is built on every call, so the caller owns it and can change it without
		// affecting later calls.
		return list;
	}
	
	/**
	 * 展示城市列表
	 */
	private void showCities(List list) {
		// With a null list no adapter is set, so the ListView keeps whatever adapter it had
		// before, which is none on the first call.
		if( list==null )
	        return;
		// Each call creates a new adapter and replaces the old one, so the adapter field always
		// matches what the list shows.
		adapter = new CityListAdapter(this, this, list);
		cityListView.setAdapter(adapter);
	}

	/**
	 * 向窗口添加提示字段
	 */
	private void addOverlay() {
		// With a null parent the layout parameters of the XML root are not applied, so the
		// WindowManager parameters below set the overlay's size and behaviour.
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		// The overlay starts hidden, so nothing shows over the list until other code makes it
		// visible.
		overlay.setVisibility(View.INVISIBLE);
		// FLAG_NOT_FOCUSABLE leaves key events such as Back with the activity. FLAG_NOT_TOUCHABLE
		// lets touches pass through to the list and side bar underneath. TRANSLUCENT allows the
		// overlay to have transparent pixels.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Every addView here needs a matching removeView, which onDestroy performs. Without it the
		// window manager would still hold the view after the activity is gone.
		windowManager.addView(overlay, lp);
	}
	
	/**
	 * 返回
	 */
	public void onBackBtnClick(View view) {
		// The public method takes a View argument, which is the signature an android:onClick
		// attribute in a layout needs.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which return null until the layout is set.
        setContentView(R.layout.city_list);

		cityListView = (ListView) findViewById(R.id.city_list);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);

		// The list must be loaded here, before showCities binds it to the adapter.
		cities = loadCities();

		// 设置[A-Z]快速导航栏触摸监听
		letterListView.setOnTouchingLetterChangedListener(new CityIndexListener(this));

		// 字母索引表
		indexMap = new HashMap();

		// The Handler is created on the main thread, so anything posted to it, such as hideOverlayRunnable,
		// runs on the UI thread where the overlay may be changed.
		handler = new Handler();
		// Created after the handler so that both exist before any listener can fire; touch events
		// only arrive after onCreate returns.
		hideOverlayRunnable = new HideLetterRunnable(this);
		
		// Added before the adapter is bound, so the overlay is already in the window when the list
		// first appears.
		addOverlay();
		showCities(cities);
		// The listener gets the activity, so it can use the same shared fields as the other
		// helpers.
		cityListView.setOnItemClickListener(new CityListItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Removes the view using the same window service that was used to add it.
		super.onDestroy();
		// 移除onCreate加到窗口上的提示字段
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
	}
}
