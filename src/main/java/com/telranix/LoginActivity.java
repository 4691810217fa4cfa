/*
 * Signs a user in with a phone number and password. onCreate looks up the views and calls
 * fillSavedUsername, which loads loginSetting when the phone field is empty; the remember checkbox
 * is set from loginSetting after that call. onLoginBtnClick checks the phone number, then the
 * password, and hands an MD5-hashed request to LoginTask along with a progress dialog. submitLogin
 * is where the server reply lands in loginResponse. onResume posts LoginPostRunnable through a new
 * Handler.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.base.TrackedActivity;
import com.telranix.model.LoginInfo;
import com.telranix.model.OptionalText;
import com.telranix.model.RequestParams;
import com.telranix.util.Md5Util;
import com.telranix.util.PhoneValidator;

public class LoginActivity extends TrackedActivity {
    private TextView usernameView;
    private TextView passwordView;
    private TextView errorView;
    
    CheckBox rememberCheck;

    Button loginButton;
    AppContext appContext;
    OptionalText loginSetting;
    /**
     * Starts as an empty LoginInfo and is replaced by the reply that submitLogin receives.
     */
    LoginInfo loginResponse = new LoginInfo();

    /**
     * Calls MovieApi.loginUser and keeps its reply in loginResponse; the returned 1 is the same on
     * every call, so callers read the outcome from the field.
     */
    Integer submitLogin(RequestParams params) {
        loginResponse = MovieApi.loginUser(params);
        return 1;
    }

    /**
     * 试着再界面上自动填入上一次登陆的手机号。
     */
    final void fillSavedUsername() {
        // 用户已经填了手机号（如从别的界面回来时）就不再覆盖
        if (usernameView.length() > 0) {
            return;
        }
        // Picks the phone number in this order: the saved value when the setting is visible and
        // has a value, otherwise the device's own number if PhoneValidator accepts it; if neither
        // applies, the field stays empty.
        loginSetting = appContext.getLoginSetting();
        if (loginSetting.visible) {
            if (loginSetting.hasValue()) {
                usernameView.setText(loginSetting.value);
                return;
            }
        }
        String phone = AppContext.getPhoneNumber(this);
        if (PhoneValidator.isValidPhone(phone)) {
            usernameView.setText(phone);
        }
    }

    void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    public void onBackBtnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.personal_login_page);
        appContext = (AppContext) getApplication();
        usernameView = (TextView) findViewById(R.id.loginPageUsername);
        passwordView = (TextView) findViewById(R.id.loginPagePasswd);
        
        // 保存手机号的选项
        rememberCheck = (CheckBox)findViewById(R.id.cbRememberPhone);
        appContext = (AppContext)getApplication();
        fillSavedUsername();
        // Depends on fillSavedUsername having set loginSetting just before.
        rememberCheck.setChecked(loginSetting.visible);
        
        errorView = (TextView) findViewById(R.id.errMsg);
        loginButton = (Button) findViewById(R.id.loginPageLoginBtn);
        
    }

    /**
     * 先验证手机号码，再检查密码是否为空。
     */
    public void onLoginBtnClick(View v) {
        String username = usernameView.getText().toString();
        if (!PhoneValidator.isValidPhone(username)) {
            showError("手机号码错误，请重试");
            return;
        }

        String passwd = passwordView.getText().toString();
        // An empty password is rejected before any request is built or sent.
        if (passwd == null || "".equals(passwd)) {
            showError("密码为空，请重试");
        } else {
            loginButton.setText("提交登录中，请稍侯...");

            final RequestParams params = new RequestParams();
            params.phone = username;
            // The password is sent only as its MD5 digest, along with the device's phone number
            // and device info.
            params.password = Md5Util.md5(passwd);
            params.hostPhoneNumber = AppContext.getPhoneNumber(this);
            params.hostPhoneMachineCode = AppContext.getDeviceInfo(getApplicationContext());
            ProgressDialog dialog = ProgressDialog.show(this, null,
                    "提交登录中，请稍侯...", true, true);
            new LoginTask(LoginActivity.this, params, dialog).execute(params);
        }
    }

    /**
     * 进入注册界面
     */
    public void onRegBtnClick(View v) {
        Intent it = null;
        // The app setting decides which registration screen opens; the login screen then finishes,
        // so going back from registration does not return here.
        if (appContext.isInviteCodeRegistration()) {
            it = new Intent(this, RegWithInviteCodeActivity.class);
        } else {
            it = new Intent(this, RegWithValidCodeActivity.class);
        }
        startActivity(it);
        LoginActivity.this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().post(new LoginPostRunnable(this));
    }
}
