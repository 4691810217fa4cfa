/*
 * Splash screen that shows the app version, asks the API for a first ad, and starts SplashThread.
 * It registers the application context with MovieApi before any API call and keeps the current ad
 * in adInfo. openMain starts the main activity and finishes this one, so pressing back does not
 * return here.
 */
package com.telranix;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.base.TrackedActivity;
import com.telranix.model.Banner;
import com.telranix.widget.ImageViewWithCache;

public class SplashActivity extends TrackedActivity {
	
	ImageViewWithCache adImageView;
	Handler handler = new SplashHandler(this);
	Banner adInfo = new Banner();
    AppContext app;
    
	final void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();		
	}
	
	protected void saveAd() {
		// Only an ad that has an image URL is stored as the splash ad.
		if (adInfo.imageUrl != null)
			app.setSplashAd(adInfo);
	}

	public void onAdImgClick(View view){
		// Opens the ad link in an external viewer, but only when the ad has a link.
		if (adInfo.link != null){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.link)));			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);	        
		this.app = (AppContext)getApplication();
	    // Set before the showFirstAd call below.
	    MovieApi.setAppContext(app);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			TextView versionText = ((TextView) findViewById(R.id.splashVerText));
			versionText.setText("v" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
		
		adImageView =(ImageViewWithCache) view.findViewById(R.id.adImageView);
		
		MovieApi.getInstance().showFirstAd(new SplashResultCallback(this));
		new SplashThread(this).start();  //线程启动 
	}	
}
