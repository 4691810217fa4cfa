/*
 * Registration screen with two steps. First the user asks the server for a validation code for a
 * phone number. Then the user registers that phone with a password and the code. Each step checks
 * its input on the UI thread, then starts a background task behind a progress dialog. The blocking
 * API calls are in applyValidCode and registerWithValidCode, which store the replies in
 * applyResult and registerResult and always return 1. Both requests carry the device's own phone
 * number and device info along with the typed phone.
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

public class RegWithValidCodeActivity extends TrackedActivity {
	private TextView phoneInput;
	private TextView passwordInput;
	private TextView againPasswordInput;
	private TextView validCodeInput;
	TextView errorText;
	TextView successText;
	Button regButton;
    Button validCodeButton;
    AppContext app;
    /**
     * Both results start non-null, and each one is replaced by its matching API call.
     */
    ActionResult applyResult = new ActionResult();
    ActionResult registerResult = new ActionResult();
    Integer registerWithValidCode(RequestParams requestParams) {
		registerResult = MovieApi.registerUserWithValidCode(requestParams);
		return 1;
	}
	void showError(String err) {
		errorText.setText(err);
		errorText.setVisibility(View.VISIBLE);
	}
	final Integer applyValidCode(RequestParams requestParams) {
		applyResult = MovieApi.requestValidCode(requestParams);
		return 1;
		
	}
	
	public void onBackBtnClick(View view){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_reg_withvalidcode_page);
        app = (AppContext)getApplication();
        
        phoneInput = (TextView) this.findViewById(R.id.loginPageUsername);
		passwordInput = (TextView) this.findViewById(R.id.loginPagePasswd);
		againPasswordInput = (TextView) this.findViewById(R.id.loginPageAgainPasswd);
		validCodeInput = (TextView) this.findViewById(R.id.loginPageValidCode);
		errorText = (TextView) this.findViewById(R.id.errMsg);
		successText = (TextView) this.findViewById(R.id.succMsg);
		
		String phonenumber = 	AppContext.getPhoneNumber(this);
		if (PhoneValidator.isValidPhone(phonenumber)){
			phoneInput.setText(phonenumber);
		}
		
		validCodeButton = (Button) this.findViewById(R.id.loginPageValidCodeBtn);
		regButton = (Button) this.findViewById(R.id.loginPageRegBtn);
	}
	/**
	 * Checks run in this order: phone, non-empty password, matching repeat, non-empty code. Only
	 * the first failure is shown. If all pass, the password is hashed with MD5 before it is sent.
	 */
	public void onRegBtnClick(View view){
		// Clears messages left by a previous attempt.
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
				String validCode = validCodeInput.getText().toString();
				if (validCode == null || "".equals(validCode)) {
					showError("请输入验证码");	
				} else {
					this.regButton.setText("提交注册中，请稍侯...");
					RequestParams request = new RequestParams();
					request.phone = phone;
					request.validCode =validCode;
					request.password = Md5Util.md5(password);
					
					request.hostPhoneNumber = AppContext.getPhoneNumber(this);
					request.hostPhoneMachineCode = AppContext.getDeviceInfo(getApplicationContext());
					
					// Indeterminate dialog that the user can cancel.
					ProgressDialog submitDialog = ProgressDialog.show(this,null,"提交注册中，请稍侯...",true,true);
					new RegWithValidCodeTask(this, request, submitDialog).execute(request);		
				}
			}

		}
	}

	/**
	 * Disables the button and changes its label before validating, so repeated taps start no more
	 * requests while it waits. If the phone is invalid, both the click state and the label are
	 * restored at once.
	 */
	public void onValidCodeBtnClick(View view){
		validCodeButton.setClickable(false);
		validCodeButton.setText("提交验证码申请中，请稍候...");
		String phone = phoneInput.getText().toString();
		if (!PhoneValidator.isValidPhone(phone)) {
			showError("手机号码错误，请重试");	
			validCodeButton.setClickable(true);
			validCodeButton.setText("申请验证码");
		} else {
			RequestParams requestParams = new RequestParams();
			requestParams.phone = phone;
			requestParams.hostPhoneNumber = AppContext.getPhoneNumber(this);
			requestParams.hostPhoneMachineCode = AppContext.getDeviceInfo(getApplicationContext());
			ProgressDialog applyDialog = ProgressDialog.show(this,null,"提交验证码申请中，请稍候...",true,true);
			// Nothing in this method makes the button clickable again on this path.
			new RequestValidCodeTask(this, requestParams, applyDialog).execute(requestParams);
			
		}
	
	}
}
