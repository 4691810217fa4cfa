/*
 * Refreshes the login-dependent views of the personal screen first, then shows a toast confirming
 * that logout succeeded.
 */
package com.telranix;

import android.widget.Toast;

// 刷新显示
class LogoutSuccessRunnable implements Runnable {
    final PersonalActivity activity;

    LogoutSuccessRunnable(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateLoginViews();
        Toast.makeText(this.activity, "退出登录成功", Toast.LENGTH_SHORT).show();
    }
}
