/*
 * Shows the about page with the installed version name and a link that opens the homepage in a
 * browser; both buttons are wired by the layout's click handlers.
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

public class AboutActivity  extends TrackedActivity {
	
	public void onBackBtnClick(View view){
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(this, R.layout.about_page, null));
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			TextView splashVerText = (TextView)findViewById(R.id.splashVerText);
			// With versionName "1.2" the label reads "v1.2"; if the package lookup fails, the text
			// keeps its layout default.
			splashVerText.setText("v" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}       
	}
	
	public void onHomepageClick(View view){
		Uri uri = Uri.parse("http://www.movieapp.example");
		Intent intent =new Intent(Intent.ACTION_VIEW, uri);  
		startActivity(intent);
	}

}
