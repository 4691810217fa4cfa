/*
 * Callback that receives a result code, a message and a list of pages.
 */
package com.telranix.api;

import java.util.List;

public interface ResultCallback {
    void onResult(int code, String msg, List pages);
}
