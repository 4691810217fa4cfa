/*
 * Holds process-wide app state: the logged-in session, the auto-login setting and the movie
 * reminder list, each kept as a Java-serialized file in app-private storage through saveObject and
 * loadObject. onCreate must run first: it routes System.err to a log file, hands itself to
 * MovieApi, reloads the persisted state and, for a logged-in user, starts a config fetch thread.
 * The session and login setting sit in static fields, so every reader sees the latest assignment,
 * while reminders and cache lookups go through instance members. Each reminder change is saved to
 * disk before a background thread is started for the changed item.
 */
package com.telranix;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telranix.api.MovieApi;
import com.telranix.common.StringUtils;
import com.telranix.model.Banner;
import com.telranix.model.BookingList;
import com.telranix.model.Movie;
import com.telranix.model.OptionalText;
import com.telranix.model.Reminder;
import com.telranix.model.ReminderList;
import com.telranix.model.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONObject;

public class AppContext extends Application {
	private static String logFileName = "movieapp.log"; 
	private static String userInfoKey = "mLocalUserInfo";
	/**
	 * Replaced by the persisted session in loadUserInfo when one exists; otherwise it stays an
	 * empty session.
	 */
	private static UserSession userInfo = new UserSession();
	private static String loginSettingKey = "loginSettingInfoKey";
	static BookingList bookings = new BookingList();
	/**
	 * visible holds the auto-login flag and value holds the user name; see saveLoginSetting.
	 */
	private static OptionalText loginSetting = new OptionalText();
	private static String calendarItemKey = "CalendarItemListKey";
	
	public static String getPhoneNumber(Activity activity){ 
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
        return tm.getLine1Number();
	}
	
	public static String getSubscriberId(Activity activity){ 
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
        return tm.getSubscriberId();
	}
	
	/**
	 * Builds a JSON string with "mac" and "device_id". The id falls back from the telephony device
	 * id to the MAC address and then to ANDROID_ID, each fallback used only when the previous
	 * value is null or empty. Any exception returns null instead of JSON.
	 */
	public static String getDeviceInfo(Context context)
    {
    	String info = null;
        try { 
        	JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            
            if (TextUtils.isEmpty(device_id))
            {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id))
            {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            
            json.put("device_id", device_id);
            info = json.toString();
        } catch (Exception e)
        { 
            e.printStackTrace();
        }
        return info;
    }
	
	private Hashtable cacheTable = new Hashtable();
	private Banner splashAd = new Banner();
	
	/**
	 * Filled from the package info in onCreate; stays 0 if that lookup fails.
	 */
	int versionCode = 0;
	ProgressDialog progressDialog = null;
    String apkPath = null;
    boolean downloadingUpdate = false;
    Handler updateHandler = new ProgressUpdateHandler(this);
    Handler netErrorHandler = new AppContextErrorHandler(this);
    
    /**
     * Replaced by the saved list in loadCalendarItems; addCalendarItem and removeCalendarItem save
     * it under calendarItemKey after each change.
     */
    private ReminderList calendarItems = new ReminderList();
    
	private void startConfigFetch(UserSession userInfo){
		new ConfigFetchThread(this, userInfo).start();
	}
	
    /**
     * Builds a horizontal, determinate progress dialog that the user can cancel; the cancel
     * button's listener receives this context.
     */
    ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("提示");
        dialog.setMessage("正在更新……");
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setButton("取消", new ClearFlagOnClickListener(this));
        return dialog;
    }
    
    private boolean fileExists(String fileName){
  		return this.getFileStreamPath(fileName).exists();  		
    }
    
    /**
     * Both branches append, so the log grows across launches. With external storage mounted it
     * goes to a movieapp folder there, creating the folder and file if needed; otherwise it goes
     * to an app-private file of the same name. Stack traces printed afterwards land in this file,
     * and an IOException leaves System.err unchanged.
     */
    private void redirectErrorLog(){
    	String crashFileName = AppContext.logFileName;
		String state = android.os.Environment.getExternalStorageState();
		try{
			FileOutputStream outputStream = null;
			if(state.equals(android.os.Environment.MEDIA_MOUNTED)){
				String path = Environment.getExternalStorageDirectory() + "/movieapp/" + crashFileName;
				File file = new File(path);
				File parent = file.getParentFile();
				if(!parent.exists()){
					parent.mkdirs();
				}
				if(!file.exists())
					file.createNewFile();
				outputStream = new FileOutputStream(path, true);
			}else{
				outputStream = openFileOutput(crashFileName, Context.MODE_APPEND);
			}
			// the stream stays open: it backs System.err from now on
			PrintStream printStream = new PrintStream(outputStream);
			System.setErr(printStream);
		}catch(IOException ex){
			ex.printStackTrace();
		}
    }
    
    /**
     * Like the two loaders below, a missing or unreadable file yields null, which keeps the
     * current value.
     */
    private void loadUserInfo(){
  		Serializable loaded = loadObject(userInfoKey);
  		if (loaded != null){
  			userInfo = (UserSession) loaded;
  		}
    }
    
    private void loadLoginSetting(){
  		Serializable loaded = loadObject(loginSettingKey);
  		if (loaded != null){
  			loginSetting = (OptionalText) loaded;
  		}
    }
    
    private void loadCalendarItems(){
    	Serializable loaded = loadObject(calendarItemKey);
    	if(loaded != null){
    		calendarItems = (ReminderList)loaded;
    	}
    }
    
    private void initExtraData(){
    }
    
    /**
     * Does nothing if no reminder matches movieId; otherwise the list is saved without it before
     * LoadThread is started with the removed reminder.
     */
    public void removeCalendarItem(int movieId){
    	Reminder reminder = calendarItems.findByMovieId(movieId);
    	if(reminder != null){
    		calendarItems.getItems().remove(reminder); 
    		saveObject(calendarItems, calendarItemKey);
    		new LoadThread(this, reminder).start();
    	}
    }
    
    public void checkUpdate(Context context){
		checkUpdateWithCallback(context, null);
    }
    
    /**
     * The callback may be null, as checkUpdate passes; it is handed with this context to
     * MovieApi.checkAppUpdate inside a VersionCheckCallback.
     */
    public void checkUpdateWithCallback(Context context, ProgressCallback callback){
    	MovieApi.getInstance().checkAppUpdate(new VersionCheckCallback(this, callback, context));
    }
    
    public void addCalendarItem(Movie movie, Activity activity){
    	// A movie already in the list is ignored, so a repeated request adds no duplicate
    	// reminder. The new reminder records the current user id and the SIM subscriber id read
    	// through the activity.
    	if(!this.calendarItems.hasMovie(movie)){
    		Reminder reminder = new Reminder();
    		reminder.movie = movie;
    		reminder.movieId = movie.movieId;
    		reminder.userId = userInfo.id;
    		reminder.phoneImsi = getSubscriberId(activity);
    		calendarItems.getItems().add(reminder);
    		saveObject(calendarItems, calendarItemKey);
    		new StoreThread(this, reminder).start();
    	}
    }
 
    public void setSplashAd(Banner ad){
    	splashAd = ad;
    }
    
    /**
     * Assigns the static session and persists it at once, so the next launch's loadUserInfo
     * restores it.
     */
    public void setUserInfo(UserSession _userInfo){
    	userInfo = _userInfo;
    	saveObject(userInfo, userInfoKey);
    }
  
    public void installApk(String path)
    {
    	Uri uri = Uri.fromFile(new File(path));
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	// NEW_TASK is needed because the intent is started from the Application context, not from
    	// an Activity.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.setDataAndType(uri, "application/vnd.android.package-archive");
    	startActivity(intent);
    }
	
    /**
     * Values go through ConfigHelper, not the serialized files; getCache reads the same store.
     */
    public void putCache(String key, String value) {
		ConfigHelper.getInstance(this).setProperty(key, value);
	}
    
    // For User Login
    public void saveLoginSetting(boolean enableAutoLogin, String userName){
    	loginSetting.visible = enableAutoLogin;
    	loginSetting.value = userName;
    	saveObject(loginSetting, loginSettingKey);
    }
    
    public boolean isNetworkConnected() { 
    	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
    	NetworkInfo ni = cm.getActiveNetworkInfo(); 
    	// A connection that is still being set up counts as connected.
    	return ni != null && ni.isConnectedOrConnecting(); 
    }

    public String getCache(String key) {
		return ConfigHelper.getInstance(this).getProperty(key);
	}

    /**
     * Overwrites the whole file in private mode and returns true only once the object is written
     * and flushed. Close errors, including a null stream when opening failed, are ignored, so a
     * failure shows only as false and a printed stack trace.
     */
    public boolean saveObject(Serializable ser, String file) {
		boolean saved = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {}
			try {
				fos.close();
			} catch (Exception e) {}
		}
		return saved;
	}
    
    /**
     * Never returns null: when the lookup fails it returns an empty PackageInfo, whose versionName
     * is null and versionCode 0.
     */
    public PackageInfo getPackageInfo(){
    	PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (info == null) info = new PackageInfo();
    	return info;
    }
    
    /**
     * The first call that finds no cached value generates a random UUID and stores it under the
     * same key, so later calls read it back instead of creating a new one.
     */
    public String getUniqueId(){
		String uiqueId = getCache("APP_UNIQUEID");
		if(StringUtils.isEmpty(uiqueId)){
			uiqueId = UUID.randomUUID().toString();
			putCache("APP_UNIQUEID", uiqueId);
		}
		return uiqueId;
    }
    
	/**
	 * Deserializes the whole file just to test it, so an unreadable file counts as absent.
	 */
	public boolean hasObject(String fileName){
		return loadObject(fileName) != null;
	}
	
	public Banner getSplashAd() {
		return splashAd;
	}
	
	/**
	 * Returns null when the file is absent or cannot be read. An InvalidClassException, raised
	 * when the stored class no longer matches the current one, also deletes the file, so later
	 * loads return null at once.
	 */
	public Serializable loadObject(String file) {
		Serializable result = null;
		
		if(!fileExists(file))
			return null;
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			result = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof InvalidClassException){
				File fileObj = getFileStreamPath(file);
				fileObj.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {}
			try {
				fis.close();
			} catch (Exception e) {}
		}
		return result;
	}
	
	public UserSession getUserInfo(){
		return userInfo;
	}
	
	private boolean inviteCodeRegistration = false;
	public void setUseValidCode(String useValidCode){
		// the online config's useValidCode: "false" means registering with an invite code
		inviteCodeRegistration = "false".equals(useValidCode);
	}
	
	public OptionalText getLoginSetting(){
		return loginSetting;
	}
	
    /**
     * Clears the shared session object in place and then saves it, so any holder of the same
     * object sees it cleared.
     */
    public void clearUserInfo(){
    	userInfo.clear();
    	this.setUserInfo(userInfo);
    }
  
    public BookingList getBookings(){
    	return bookings;
    }
    
    public ReminderList getCalendarItems(){
    	return this.calendarItems;
    }
    
	/**
	 * True only when setUseValidCode received exactly "false"; null or any other value gives
	 * false.
	 */
	public boolean isInviteCodeRegistration(){
		return inviteCodeRegistration;
	}

	/**
	 * The crash handler and log redirection come before the loads, so stack traces printed while
	 * reading saved state go to the log file. User info must be loaded before the isLoggedIn
	 * check, because the static default session is replaced only by the persisted one.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
		Thread.setDefaultUncaughtExceptionHandler(AppException
				.create());
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        redirectErrorLog();
        MovieApi.setAppContext(this);
        loadUserInfo();
        loadLoginSetting();
        if(userInfo.isLoggedIn()){
        	startConfigFetch(userInfo);
        }
        loadCalendarItems();
        initExtraData();
	}
	
	
}
