package com.telranix.common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The crash report dialog: mail the report, or leave the app.
 */
public class CrashDialog {

	public static void show(Context context, String report) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("应用程序错误");
		builder.setMessage(report);
		builder.setPositiveButton("发送错误报告", new ReportErrorListener(report, context));
		builder.setNegativeButton("退出", new ExitDialogListener(context));
		// Back and outside touches can't dismiss it, so the user must pick one of the two buttons.
		builder.setCancelable(false);
		builder.create().show();
	}
}
