/*
 * Shows one article in a WebView. The Article comes from the "article" extra, and its link loads
 * with JavaScript on, a fixed user agent and the "demo" interface bound only from Android 4.2. The
 * back image gets a MovieArticleCloseListener, and refresh posts MovieArticleLoadRunnable through
 * a new Handler.
 */
package com.telranix;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telranix.base.TrackedActivity;
import com.telranix.model.Article;

public class MovieArticleDetailActivity extends TrackedActivity {
    private ImageView backButton;
    private Handler handler = new Handler();
    Article article;
    private static String userAgent = "Mozilla/5.0 (Android; Linux armv7l; rv:9.0) Gecko/20111216 Firefox/9.0 Fennec/9.0";
    protected TextView titleView;
    WebView webView;

    public void onBackBtnClick(View v) {
        finish();
    }

    protected void onCreate(android.os.Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.newmovies_moviearticle_detail);
        
        // The article extra must be present; its link is the only field read here.
        article = (Article)getIntent().getExtras().getSerializable("article");
        titleView = (TextView) findViewById(R.id.titleInPage);
        webView = (WebView) findViewById(R.id.webViewArticleInfo);
        WebSettings settings = webView.getSettings();
        settings.getUserAgentString();
        settings.setUserAgentString(userAgent);
        //启用Javascript
        settings.setJavaScriptEnabled(true);

        // 绑定一个内部类，供Javascript调用
        // 4.2以前网页脚本能通过反射调用它的任意方法，所以只在4.2起绑定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(new MovieArticleDetailHolder(this), "demo");
        // Loads only after every setting and the interface are in place.
        webView.loadUrl(article.link);
        
        backButton = (ImageView) findViewById(R.id.showNewMoviesArticleListBackBtn);
        backButton.setOnClickListener(new MovieArticleCloseListener(this));
    }
    
    public void onRefreshBtnClick(View v) {
        new Handler().post(new MovieArticleLoadRunnable(this));
    }
    
}
