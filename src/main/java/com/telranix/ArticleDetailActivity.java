/*
 * Displays an article's web page in a WebView with a fixed Firefox user agent and JavaScript
 * enabled, and closes when a back control is used. The launching intent must carry an Article
 * under "article"; its link is the URL loaded.
 */
package com.telranix;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.telranix.base.TrackedActivity;
import com.telranix.model.Article;

public class ArticleDetailActivity extends TrackedActivity {
	private static String userAgent = "Mozilla/5.0 (Android; Linux armv7l; rv:9.0) Gecko/20111216 Firefox/9.0 Fennec/9.0";
	WebView  webView;
	Article article;
	private ImageView backButton;
	 
	private Handler handler = new Handler();
	
	public void onBackBtnClick(View view){
		this.finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmovies_article_detail);
		// Throws if the intent has no extras or no Article under that key, since the result is
		// dereferenced when loading the link.
		article = (Article) this.getIntent().getExtras().getSerializable("article");
		webView = (WebView) this.findViewById(R.id.webViewArticleInfo);
		WebSettings webSettings = webView.getSettings();
		webSettings.getUserAgentString();
		webSettings.setUserAgentString(userAgent);
		webSettings.setJavaScriptEnabled(true);
		// 4.2以前网页脚本能通过反射调用注入对象的任意方法，所以只在4.2起注入
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(new ArticleDetailRef(this), "demo");
		webView.loadUrl(article.link);
		backButton = (ImageView) this.findViewById(R.id.showNewMoviesArticleListBackBtn);
		// The back image gets its own listener built with this activity, alongside the
		// layout-wired onBackBtnClick.
		backButton.setOnClickListener(new FinishOnClickListener(this));
	}
	
	/**
	 * Posts a LoadUrlRunnable built with this activity to a Handler bound to the calling thread's
	 * looper, so it runs after the current click returns.
	 */
	public void onRefreshBtnClick(View view){
		new Handler().post(new LoadUrlRunnable(this));
	}
	
}
