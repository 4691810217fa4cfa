package com.telranix.widget;

/**
 * Callback that hands a single URL string back to its caller.
 */
public interface LetterChangeListener {

    public void onUrlResult(String url);
}
