/*
 * Preview of the splash layout that shows the app version and the ad stored in the app context.
 * Unlike the splash screen, it fetches no ad, starts no thread and opens no main screen. Tapping
 * the ad opens its link when one is set.
 */
package com.telranix;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telranix.base.TrackedActivity;
import com.telranix.model.Banner;
import com.telranix.widget.ImageViewWithCache;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashPreviewActivity extends TrackedActivity {
	
	ImageViewWithCache adImageView;
    Banner adInfo = new Banner();
    
	public void onAdImgClick(View view){
		if (adInfo.link != null){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.link)));			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);	        

		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			TextView versionText = ((TextView) findViewById(R.id.splashVerText));
			versionText.setText("v" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
		
		adImageView =(ImageViewWithCache) view.findViewById(R.id.adImageView);
		// Replaces the default empty Banner with the stored one, which may be null, so the checks
		// below are needed.
		this.adInfo = ((AppContext)getApplication()).getSplashAd();
		if (adImageView != null && adInfo != null && adInfo.imageUrl != null) {
	        try {
				// The stored image URL is a path added to a fixed host. A malformed result is only
				// logged, and no image is set.
				adImageView.setImageUrl(new URL("http://app.movieshow.example" + adInfo.imageUrl));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
      }

	}
 	
}
