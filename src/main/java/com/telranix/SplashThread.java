/*
 * Splash timer on a background thread. It refreshes the online config, stores its "useValidCode"
 * value in the app, waits 3.6 seconds and then sends message 2 to open the main screen.
 */
package com.telranix;

import com.umeng.core.AgentFacade;

// 读取 useValidCode 配置后延时跳转
class SplashThread extends Thread {
    final SplashActivity activity;

    SplashThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AgentFacade.updateOnlineConfig(this.activity);
            this.activity.app.setUseValidCode(AgentFacade.getString(this.activity, "useValidCode"));
            Thread.sleep(3600);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // This send sits outside the try, so an interrupted wait still opens the main screen, only
        // sooner.
        this.activity.handler.sendEmptyMessage(2);
    }
}
