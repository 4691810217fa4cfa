/*
 * A vertical index strip of a fixed, shorter letter list drawn over a translucent dark background.
 * onDraw recomputes itemHeight from the view height and sizes the text to fit. dispatchTouchEvent
 * divides the touch y by that same stored itemHeight to pick a row, highlights it and tells the
 * listener, and lifting the finger clears the highlight. Touch mapping therefore depends on the
 * last draw's row height.
 */
package com.telranix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 电影分类字母列表控件
 */
public class MyMovieCategoryLetterListView extends View {
	
	String[] letters = {"#", "A", "C", "D", "E", "F", "G", "J", "K", "M", "Q", "X", "Z"};
	
	int selectedIndex = -1;
	Paint paint = new Paint();
	CategoryLetterChangeListener listener;
	/**
	 * Starts at 16 and is overwritten on every draw, so touches before the first draw divide by
	 * 16.
	 */
	int itemHeight = 16;
	int defaultTextSize = 26;
	boolean touching = false;
	
	public MyMovieCategoryLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyMovieCategoryLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMovieCategoryLetterListView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawColor(Color.parseColor("#40000000"));
		
		int height = getHeight();
		int width = getWidth();
		
		itemHeight = height / letters.length;
		
		// Text is at most 46 px. A row shorter than 46 uses its height minus 6, and if that is
		// negative, 14. Height 520 gives rows of 40 and text 34; height 65 gives rows of 5, text
		// -1, then 14.
		int letterHeight = 46;
		if (letterHeight > itemHeight) {
			letterHeight = itemHeight - 6;
		}
		if (letterHeight < 0) {
			letterHeight = 14;
		}
		
		for(int i=0; i<letters.length; ++i) {
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(letterHeight);
			paint.setAntiAlias(true);
			
			if(i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			
			float xPos = width/2 - paint.measureText(letters[i])/2;
			// The baseline is the text size plus a quarter row below the row top. With rows of 40
			// and text 34, letter 1 sits at 34+40+10 = 84.
			float yPos = letterHeight + itemHeight * i + itemHeight/4;
			canvas.drawText(letters[i], xPos, yPos, paint);
			
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		
		final int oldSelectedIndex = selectedIndex;
		final CategoryLetterChangeListener listener = this.listener;
		
		// With rows of 40, y 90 maps to index 2, letter C.
		final int index = (int) (y / itemHeight);
		
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				if(oldSelectedIndex != index) {
					if(null != listener) {
						if(index >=0 && index < letters.length) {
							listener.onLetterChanged(letters[index]);
							selectedIndex = index;
							invalidate();
						}
					}
				}
				break;
				
			case MotionEvent.ACTION_UP:
				touching = false;
				selectedIndex = -1;
				invalidate();
				break;
				
			case MotionEvent.ACTION_MOVE:
				if(oldSelectedIndex != index) {
					if(null != listener) {
						if(index > 0 && index < letters.length) {
							listener.onLetterChanged(letters[index]);
							selectedIndex = index;
							invalidate();
						}
					}
				}
				break;
		}
		
		// Returning true without calling super consumes every event, so onTouchEvent is not
		// reached through this path.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(CategoryLetterChangeListener listener) {
		this.listener = listener;
	}
}
