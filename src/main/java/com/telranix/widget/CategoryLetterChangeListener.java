package com.telranix.widget;

/**
 * Callback that hands a single text result back to its caller.
 */
public interface CategoryLetterChangeListener {
	public void onTextResult(String text);
}
