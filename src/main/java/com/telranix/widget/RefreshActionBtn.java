/*
 * A compound refresh button: every constructor inflates the refresh_action_btn layout into this
 * RelativeLayout and keeps a reference to its refreshBtn ImageView.
 */
package com.telranix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telranix.R;

/**
 * 刷新操作按钮控件
 */
public class RefreshActionBtn extends RelativeLayout {
	
	private ImageView refreshImage;

	public RefreshActionBtn(Context context) {
		super(context);
		initView(context);
	}
	
	public RefreshActionBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RefreshActionBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		// Passing this as the root attaches the inflated views as children, so the findViewById
		// call below can find refreshBtn.
		LayoutInflater.from(context).inflate(R.layout.refresh_action_btn, this);
		refreshImage = (ImageView) findViewById(R.id.refreshBtn);
	}
	
}
