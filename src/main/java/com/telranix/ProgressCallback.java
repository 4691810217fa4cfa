/*
 * Declares hooks for the start and the finish of a task.
 */
package com.telranix;

public interface ProgressCallback {
	void onStart();

	void onFinish();
}
