/*
 * Password-change form. It checks the phone number and the new password, hashes the old and new
 * passwords with Md5Util, and hands the request plus device details to ModifyPwdTask along with a
 * progress dialog. changePassword stores the API reply in the result field.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.base.TrackedActivity;
import com.telranix.model.LoginInfo;
import com.telranix.model.RequestParams;
import com.telranix.model.UserSession;
import com.telranix.util.Md5Util;
import com.telranix.util.PhoneValidator;

public class PersonalModifyPwdActivity extends TrackedActivity {

    private TextView usernameView;
    private TextView oldPasswdView;
    private TextView passwdView;
    private TextView againPasswdView;
    TextView errMsgView;
    TextView succMsgView;
    
    Button regButton;
    AppContext appContext;
    
    private UserSession user;
    
    LoginInfo result = new LoginInfo();
    /**
     * Keeps the reply in result for other code to read; the return value is 1 whatever the reply.
     */
    Integer changePassword(RequestParams params) {
    	result = MovieApi.changePassword(params);
    	return 1;
    }
    
    void showError(String errMsg) {
    	errMsgView.setText(errMsg);
        errMsgView.setVisibility(View.VISIBLE); 
    }
    
    public void onBackBtnClick(View view) {
    	this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwdmodify_page);

        appContext = (AppContext)getApplication();
        usernameView = (TextView)findViewById(R.id.loginPageUsername);
        passwdView = (TextView)findViewById(R.id.loginPagePasswd);
        againPasswdView = (TextView)findViewById(R.id.loginPageAgainPasswd);
        oldPasswdView = (TextView)findViewById(R.id.oldLoginPagePasswd);
        errMsgView = (TextView)findViewById(R.id.errMsg);
        succMsgView = (TextView)findViewById(R.id.succMsg);

        user = appContext.getUserInfo();
        // The phone field is prefilled only for a logged-in user; otherwise it starts empty.
        if (user.isLoggedIn()) {
        	usernameView.setText(user.phone);
        }
        regButton = (Button)findViewById(R.id.loginPageRegBtn);
    }
    
    public void onRegBtnClick(View view) {
    	// Both messages are hidden at the start of each attempt, so text from an earlier try does
    	// not linger.
    	errMsgView.setVisibility(View.GONE);
    	succMsgView.setVisibility(View.GONE);
    	
    	String phone = usernameView.getText().toString();
    	// The checks run in order and stop at the first failure: phone format, empty new password,
    	// then whether the two new passwords match. The old password is not checked here.
    	if (!PhoneValidator.isValidPhone(phone)) {
    		showError("手机号码错误，请重试");
    	} else {
	    	String oldPassword = oldPasswdView.getText().toString();
	    	String password = passwdView.getText().toString();
	    	String againPassword = againPasswdView.getText().toString();
	    	
	    	if (password==null || "".equals(password)) {
	    		showError("密码为空，请重试");
	    	} else if (!password.equals(againPassword)) {
	    		showError("两次密码不一样，请重试");
	    	} else {
	    		regButton.setText("提交修改中，请稍侯...");
	    		
	    		RequestParams params = new RequestParams();
	    		params.phone = phone;
	    		// Both passwords are sent only as MD5 digests of the entered text.
	    		params.oldPassword = Md5Util.md5(oldPassword);
	    		params.password = Md5Util.md5(password);
	    		params.hostPhoneNumber = AppContext.getPhoneNumber(this);
	    		params.hostPhoneMachineCode = AppContext.getDeviceInfo(this.getApplicationContext());
	    		
	    		ProgressDialog dialog = 
	    				ProgressDialog.show(this, null, "提交修改中，请稍侯...", true, true);
	    		// The same params object goes to both the constructor and execute.
	    		new ModifyPwdTask(this, params, dialog).execute(params);
	    	}
    	}
    }
    
    public void onValidCodeBtnClick(View view) {
    	// Only makes the submit button visible; it sends nothing.
    	regButton.setVisibility(View.VISIBLE);
    }
}
