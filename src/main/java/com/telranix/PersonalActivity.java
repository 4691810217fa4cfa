/*
 * Personal-center screen that switches between login and logout/password controls based on the
 * session held by AppContext, and opens other screens from clicks. updateLoginViews reads the user
 * again from AppContext each time it runs. onResume posts a PersonalRefreshTask, and logout clears
 * the user info and then posts a LogoutSuccessRunnable, each given this activity. The two
 * activity-list entries send a logged-out user to the login screen instead.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.telranix.base.TrackedActivity;
import com.telranix.model.UserSession;
import com.umeng.fb.FeedbackAgent;

public class PersonalActivity extends TrackedActivity {

    private UserSession user;
    private AppContext appContext;
    FeedbackAgent feedbackAgent;
    
    private View loginContainer;
    private View quitContainer;
    private View modifyPwdContainer;
    
    /**
     * Logged in: hide the login entry and show quit and modify-password. Otherwise the reverse.
     * The container views must already be found.
     */
    final void updateLoginViews() {
    	user = appContext.getUserInfo();
        if (user.isLoggedIn()) {
        	loginContainer.setVisibility(View.GONE);
        	quitContainer.setVisibility(View.VISIBLE);
        	modifyPwdContainer.setVisibility(View.VISIBLE);
        } else {
        	loginContainer.setVisibility(View.VISIBLE);
        	quitContainer.setVisibility(View.GONE);
        	modifyPwdContainer.setVisibility(View.GONE);
        }
    }
    
    // goto about page
    public void onAboutBtnClick(View view) {
        this.startActivity(new Intent(this, AboutActivity.class));
    }
    
    public void onCaredLatestMovieClick(View view) {
    	startActivity(new Intent(this, PersonalCaredLatestMovieActivity.class));
    }
    
    public void onCheckUpdateItemClick(View view) {
        // Shows an indeterminate, cancelable dialog. The dialog and a Handler on the calling
        // thread are both passed to UpdateCheckCallback.
        ProgressDialog dialog = ProgressDialog.show(this, null, "检测更新中，请稍后……", true, true);
        Handler h = new Handler();

        appContext.checkUpdateWithCallback(this,
       		new UpdateCheckCallback(this, h, dialog));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        loginContainer = findViewById(R.id.loginContainer);
        quitContainer = findViewById(R.id.quitContainer);
        modifyPwdContainer = findViewById(R.id.modifyPwdContainer);

        // appContext must be set before updateLoginViews, which reads the session from it.
        appContext = (AppContext)getApplication();
        updateLoginViews();
        feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.sync();
    }
    
    public void onFeedbackItemClick(View view) {
    	feedbackAgent.startFeedbackActivity();
    }

    public void onLoginItemClick(View view) {
    	startActivity(new Intent(this, LoginActivity.class));
    }
    
    public void onModifyPwdItemClick(View view) {
    	startActivity(new Intent(this, PersonalModifyPwdActivity.class));
    }
    
    public void onPreviewAdInFirstShowClick(View view) {
    	startActivity(new Intent(this, SplashPreviewActivity.class));
    }
    
    public void onQuitLoginItemClick(View view) {
    	// The user info is cleared first. Posting the runnable defers it until after this click
    	// handler returns.
    	appContext.clearUserInfo();
    	
    	new Handler().post(new LogoutSuccessRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Runs on every resume, so changes made on screens opened from here are picked up when the
        // user returns.
        new Handler().post(new PersonalRefreshTask(this));
    }
    
    public void onViewAllActivityClick(View view) {
    	// The session is read again on each click, so a login made after onCreate is seen here.
    	user = appContext.getUserInfo();
        if (user.isLoggedIn()) {
	    	startActivity(new Intent(this, PersonalAllActivityActivity.class));
        } else {
        	onLoginItemClick(view);
        }
    }
    
    public void onViewLuckActivityClick(View view) {
    	user = appContext.getUserInfo();
        if (user.isLoggedIn()) {
	    	startActivity(new Intent(this, PersonalLuckActivityActivity.class));
        } else {
        	onLoginItemClick(view);
        }
    }
}
