package com.telranix.widget;

/**
 * Callback that hands the touched index letter back to its caller.
 */
public interface CategoryLetterChangeListener {
	public void onLetterChanged(String letter);
}
