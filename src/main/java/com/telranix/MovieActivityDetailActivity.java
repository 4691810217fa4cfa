/*
 * Shows a movie event page in a WebView and lets the user sign up for the event or cancel. The
 * event arrives as an ActivityInfo under the "MovieActivity" extra, and the user's bookings come
 * from AppContext. updateRegButton weighs the bookings and the event's end time to choose the
 * button text. onRegBtnClick requires a logged-in UserSession: it shows a progress dialog and
 * starts EnrollThread, or else opens LoginActivity. The join area is hidden when the "from" extra
 * equals "PersonPage", ignoring case.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telranix.base.TrackedActivity;
import com.telranix.model.ActivityInfo;
import com.telranix.model.BookingList;
import com.telranix.model.UserSession;

import java.util.Calendar;

/**
 * 影片活动详细页面。可以报名。
 * 
 */
public class MovieActivityDetailActivity extends TrackedActivity {
    WebView webView;
    /** 我要报名按钮。 */
    private TextView regButton;
    /** 关闭按钮。 */
    private ImageView backButton;
    private AppContext appContext;
    private Handler handler = new Handler();
    /**
     * Fixed browser string set in place of the WebView's default before the event page loads.
     */
    private static String userAgent = "Mozilla/5.0 (Android; Linux armv7l; rv:9.0) Gecko/20111216 Firefox/9.0 Fennec/9.0";

    /** 报名区域的容器。从个人页面进入时隐藏。 */
    private View joinContainer;

    /** 代表从新电影活动中传来的电影活动数据。 */
    ActivityInfo movie;

    /** 用户的活动报名信息。 */
    BookingList registrationChecker;

    /**
     * 根据活动是否已结束、是否已报名，更新报名按钮的文字。
     */
    final void updateRegButton(final ActivityInfo movie, TextView btn) {
        // The end time is checked first, so an event that has ended shows 已结束报名 even when the user
        // is registered for it.
        boolean reged = registrationChecker.containsId(movie.id);
        if (movie.endTime.before(Calendar.getInstance().getTime())) {
            btn.setText(Html.fromHtml("已结束报名"));
        } else if (reged) {
            btn.setText(Html.fromHtml("取消报名"));
        } else {
            btn.setText(Html.fromHtml("点击报名"));
        }
    }

    public void onBackBtnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.newmovies_movieactivity_detail);
        Bundle extras = getIntent().getExtras();
        movie = (ActivityInfo) extras.getSerializable("MovieActivity");

        // 查找用户的报名信息，显示在按钮
        appContext = (AppContext) getApplication();
        // The bookings are read once here, and the button text at start reflects this snapshot.
        registrationChecker = appContext.getBookings();
        regButton = (TextView) findViewById(R.id.regBtn);
        updateRegButton(movie, regButton);

        String href = extras.getString("from");
        joinContainer = findViewById(R.id.joinContainer);
        if ("PersonPage".equalsIgnoreCase(href)) {
            joinContainer.setVisibility(View.GONE);
        } else {
            joinContainer.setVisibility(View.VISIBLE);
        }

        webView = (WebView) findViewById(R.id.webViewArticleInfo);
        WebSettings settings = webView.getSettings();
        settings.getUserAgentString();
        settings.setUserAgentString(userAgent);
        // 启用Javascript
        settings.setJavaScriptEnabled(true);

        // 绑定一个内部类，供Javascript调用
        // 4.2以前网页脚本能通过反射调用它的任意方法，所以只在4.2起绑定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(new MovieDetailHolder(this), "demo");
        // Loads the event URL after the user agent, JavaScript and the interface are set, so the
        // page sees them from its first script.
        webView.loadUrl(movie.url);

        backButton = (ImageView) findViewById(R.id.showNewMoviesArticleListBackBtn);
        backButton.setOnClickListener(new MovieDetailCloseListener(this));
    }

    public void onRefreshBtnClick(View v) {
        // Posts MovieDetailLoadRunnable to a new Handler, so it runs after the current click event
        // finishes.
        new Handler().post(new MovieDetailLoadRunnable(this));
    }

    /**
     * 如果未登陆，则先登陆，不成功不能报名。
     */
    public void onRegBtnClick(View view) {
        final ActivityInfo movie = this.movie;
        final int movieId = movie.id;

        final TextView btn = (TextView) view;

        // 活动已结束，只更新按钮。
        if (movie.endTime.before(Calendar.getInstance().getTime())) {
            updateRegButton(movie, btn);
        } else {
            // A cancelable, indeterminate dialog; it is dismissed right here on the login path,
            // and otherwise passed to EnrollThread.
            ProgressDialog progress = ProgressDialog.show(this, null, "提交请求中，请稍侯...", true, true);
            progress.show();

            // 未登录时跳转到登录页面。
            final UserSession user = appContext.getUserInfo();
            if (user != null && user.isLoggedIn()) {
                // Tells EnrollThread the current booking state; the button reads 取消报名 in that
                // case.
                final boolean alreadyReg = registrationChecker.containsId(movie.id);
                new EnrollThread(this, alreadyReg, user, movieId, new Handler(), progress, movie, btn)
                        .start();
            } else {
                progress.dismiss();
                startActivity(new Intent(this, LoginActivity.class));
            }

        }
    }
}
