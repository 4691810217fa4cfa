package com.telranix;

import com.umeng.a.f;

// 读取 useValidCode 配置后延时跳转
class SplashThread extends Thread {
    final SplashActivity activity;

    SplashThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            f.c(this.activity);
            this.activity.app.clearSession(f.a(this.activity, "useValidCode"));
            Thread.sleep(3600);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        this.activity.handler.sendEmptyMessage(2);
    }
}
