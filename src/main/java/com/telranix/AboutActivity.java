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
		View about_page =  View.inflate(this, R.layout.about_page, null);
		setContentView(about_page);
		PackageManager manager;
		PackageInfo info = null;
		manager = getPackageManager();
		try {
			info = manager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			TextView splashVerText = (TextView)findViewById(R.id.splashVerText);
			String text = "v" + info.versionName;
			splashVerText.setText(text);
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
