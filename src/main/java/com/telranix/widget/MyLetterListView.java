/*
 * A vertical index strip that draws a fixed list of letters in equal-height rows over a
 * translucent dark background and reports which letter a finger is on. dispatchTouchEvent maps the
 * touch's y position to a row, stores it in selectedIndex, tells the listener and redraws. onDraw
 * reads selectedIndex to highlight that row, and lifting the finger clears it. Nothing is selected
 * or reported until a listener is set.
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

public class MyLetterListView extends View {
	
	String[] letters = {"#", "A", "B", "C", "D", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
	
	int selectedIndex = -1;
	Paint paint = new Paint();
	LetterChangeListener listener;
	boolean touching = false;
	
	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawColor(Color.parseColor("#40000000"));
		
		int height = getHeight();
		int width = getWidth();
		
		int itemHeight = height / letters.length;
		
		for(int i=0; i<letters.length; ++i) {
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			
			if(i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			
			float xPos = width/2 - paint.measureText(letters[i])/2;
			// The baseline sits at the bottom of row i, so with itemHeight 20 letter 0 is drawn at
			// y 20 and letter 1 at y 40.
			float yPos = itemHeight * i + itemHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			
			// reset clears the highlight colour and fake bold so they don't carry over to the next
			// letter.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		
		final int oldSelectedIndex = selectedIndex;
		final LetterChangeListener listener = this.listener;
		
		// With height 440 and 22 letters, a touch at y 100 gives 100/440*22 = 5, letter F. Touches
		// past the bottom give 22 or more and are ignored by the range checks below.
		final int index = (int) (y/getHeight() * letters.length);
		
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

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}
}
