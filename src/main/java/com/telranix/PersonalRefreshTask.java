/*
 * Posted runnable that refreshes the personal screen's login-dependent views on the thread that
 * runs it.
 */
package com.telranix;

// 触发刷新
class PersonalRefreshTask implements Runnable {
    final PersonalActivity activity;

    PersonalRefreshTask(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateLoginViews();
    }
}
