/*
 * Registration screen that signs up a phone number with a password and an invite code.
 * onRegBtnClick checks the phone, then a non-empty password, then a matching repeat, then a
 * non-empty code, and shows only the first failure in the error text. When all checks pass, it
 * builds a request with the MD5 password hash plus the device's own number and device info. It
 * then starts RegWithInviteCodeTask behind a progress dialog. registerWithInviteCode makes the
 * blocking API call and stores the reply in regResult instead of returning it.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.base.TrackedActivity;
import com.telranix.model.ActionResult;
import com.telranix.model.RequestParams;
import com.telranix.util.Md5Util;
import com.telranix.util.PhoneValidator;

public class RegWithInviteCodeActivity extends TrackedActivity {
	private TextView phoneInput;
	private TextView passwordInput;
	private TextView againPasswordInput;
	private TextView inviteCodeInput;
	TextView errorText;
	TextView successText;
	Button regButton;
	private Button validCodeButton;
    AppContext app;
    /**
     * Starts as a non-null empty result, and each registerWithInviteCode call replaces it with the
     * API's reply.
     */
    ActionResult regResult = new ActionResult();

    /**
     * Always returns 1, and the outcome is left in regResult.
     */
    Integer registerWithInviteCode(RequestParams requestParams) {
		regResult = MovieApi.registerUser(requestParams);
		return 1;
	}
	void showError(String err) {
		errorText.setText(err);
		errorText.setVisibility(View.VISIBLE);
	}
	
	public void onBackBtnClick(View view){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_reg_withinvitecode_page);
        app = (AppContext)getApplication();
        
        phoneInput = (TextView) this.findViewById(R.id.loginPageUsername);
		passwordInput = (TextView) this.findViewById(R.id.loginPagePasswd);
		againPasswordInput = (TextView) this.findViewById(R.id.loginPageAgainPasswd);
		inviteCodeInput = (TextView) this.findViewById(R.id.loginPageInviteCode);
		errorText = (TextView) this.findViewById(R.id.errMsg);
		successText = (TextView) this.findViewById(R.id.succMsg);
		
		// Prefills the phone field from the device's own number only when that number passes
		// validation.
		String phonenumber = 	AppContext.getPhoneNumber(this);
		if (PhoneValidator.isValidPhone(phonenumber)){
			phoneInput.setText(phonenumber);
		}
		
		validCodeButton = (Button) this.findViewById(R.id.loginPageValidCodeBtn);
		regButton = (Button) this.findViewById(R.id.loginPageRegBtn);
	}

	public void onRegBtnClick(View view){
		// Hides messages from an earlier attempt so only the current attempt's error, if any, is
		// shown.
		this.errorText.setVisibility(View.GONE);
		this.successText.setVisibility(View.GONE);
		String phone = phoneInput.getText().toString();
		if (!PhoneValidator.isValidPhone(phone)) {
			showError("手机号码错误，请重试");	
		} else {
			String password = passwordInput.getText().toString();
			String againPassword = againPasswordInput.getText().toString();
			if (password == null || "".equals(password)) {
				showError("密码为空，请重试");
			} else if (!password.equals(againPassword)) {
				showError("两次密码不一样，请重试");		
			} else {
				String inviteCode = inviteCodeInput.getText().toString();
				if (inviteCode == null || "".equals(inviteCode)) {
					showError("请输入邀请码");	
				} else {
					this.regButton.setText("提交注册中，请稍侯...");
					RequestParams request = new RequestParams();
					request.phone = phone;
					request.inviteCode =inviteCode;
					// Only the MD5 hash of the password is sent. The device's own number and
					// device info go with it.
					request.password = Md5Util.md5(password);
					request.hostPhoneNumber = AppContext.getPhoneNumber(this);
					request.hostPhoneMachineCode = AppContext.getDeviceInfo(getApplicationContext());
					// The dialog is indeterminate and the user can cancel it.
					ProgressDialog submitDialog = ProgressDialog.show(this,null,"提交注册中，请稍侯...",true,true);
					new RegWithInviteCodeTask(this, request, submitDialog).execute(request);		
				}
			
			}
		}  

	}


	/**
	 * Swaps the visible button without sending any request: the validation-code button is hidden
	 * and the register button is shown.
	 */
	public void onValidCodeBtnClick(View view){
		validCodeButton.setVisibility(View.GONE);
		this.regButton.setVisibility(View.VISIBLE);
	
		
	}
}
