/*
 * Serves as both a typed exception built by static factories and the process's uncaught-exception
 * handler. The factories tag the wrapped cause with a type byte: 1 for an unknown host or refused
 * connection, 2 for other socket errors, 3 for a bare numeric code and 4 for everything else. When
 * installed as the handler, an instance made by create() appends the stack trace to a log file on
 * external storage. It then shows a crash report over the current activity on a new thread, or
 * passes the crash on to the previously installed default handler when no activity is tracked.
 */
package com.telranix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.commons.httpclient.HttpException;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {
	private byte type;
	private int code;
	/**
	 * Only the no-argument constructor fills this, so instances from the error factories carry no
	 * previous handler.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private AppException() {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private AppException(byte type, int code, Exception e) {
		super(e);
		this.type = type;
		this.code = code;
	}

	public static AppException create() {
		return new com.telranix.AppException();
	}

	public static com.telranix.AppException ofCode(int code) {
		// Has no cause; the numeric code is stored and the type is 3.
		return new com.telranix.AppException((byte) 3, code, null);
	}

	public static com.telranix.AppException ofException(Exception e) {
		return new com.telranix.AppException((byte) 4, 0, e);
	}

	/**
	 * 保存异常日志，返回日志文件名
	 */
	public String writeLog(Throwable ex) {
		// The name is "errorlog-", then the current millisecond count, then ".txt", so each call
		// normally gets a new file; the writer appends if that name already exists.
		String logFileName = "errorlog-"
				+ System.currentTimeMillis() + ".txt";
		String logFilePath = "";
		FileWriter fileWriter = null;
		PrintWriter printWriter = null;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/cinemadata/Log/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				logFilePath = path + logFileName;
			}

			// The path stays empty when external storage is not mounted, and the method then
			// returns "" without writing anything; otherwise it returns the file name even if
			// writing failed.
			if (logFilePath == "") {
				return "";
			}
			File file = new File(logFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			fileWriter = new FileWriter(file, true);
			printWriter = new PrintWriter(fileWriter);
			printWriter.println("--------------------"
					+ (new Date().toLocaleString())
					+ "---------------------");
			ex.printStackTrace(printWriter);
			printWriter.close();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (printWriter != null) {
				printWriter.close();
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
				}
			}
		}
		return logFileName;
	}

	public static com.telranix.AppException ofSocket(Exception e) {
		return new com.telranix.AppException((byte) 2, 0, e);
	}

	public static com.telranix.AppException from(Exception e) {
		// ConnectException is a subclass of SocketException, so this check must come before the
		// SocketException branch to give type 1 rather than 2.
		if ((e instanceof UnknownHostException)
				|| (e instanceof ConnectException)) {
			return new com.telranix.AppException((byte) 1, 0, e);
		}
		// HttpException gets type 4, the same as the fallback at the end.
		if (e instanceof HttpException) {
			return ofException(e);
		}
		if (e instanceof SocketException) {
			return ofSocket(e);
		}
		return ofException(e);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written before any dialog or delegation, so the trace is saved whichever path
		// follows.
		writeLog(ex);
		// When a dialog has been started, the default handler is not called and the crash is not
		// passed on.
		if (!showCrashDialog(ex) && this.defaultHandler != null) {
			this.defaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean showCrashDialog(final Throwable ex) {
		if (ex!=null){
			Activity activity = ActivityTracker.getInstance().getCurrentActivity();
			if (activity!=null){
				String report = buildReport(activity,ex);
				// The dialog gets its own looper thread because this handler runs on the thread
				// that crashed.
				new CrashReportThread(this,activity,report).start();
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

	private String buildReport(Context context, Throwable ex) {
		StringBuffer errStr = new StringBuffer();
		// The cast requires the application object to be an AppContext.
		AppContext appContext = (AppContext) context.getApplicationContext();
		PackageInfo packInfo = appContext.getPackageInfo();
		// Example: versionName "2.0" and versionCode 20 produce the line "Version: 2.0(20)".
		errStr.append("Version: " + packInfo.versionName + "(" + packInfo.versionCode + ")" + "\n");
		errStr.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")" + "\n");
		errStr.append("Exception: " + ex.getMessage() + "\n");
		StackTraceElement[] stack = ex.getStackTrace();
		for (int i = 0; i < stack.length; i++) {
			errStr.append(stack[i].toString() + "\n");
		}
		return errStr.toString();
	}
}
