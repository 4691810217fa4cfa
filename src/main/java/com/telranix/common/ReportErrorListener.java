/*
 * Dialog button handler that dismisses the dialog and opens a chooser to send the stored report
 * text as an email to a fixed error address. It then exits the app through ActivityTracker.
 */
package com.telranix.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.telranix.ActivityTracker;

class ReportErrorListener implements android.content.DialogInterface.OnClickListener{
	private final String content;
	private final Context context;

	ReportErrorListener(String report, Context context) {
		this.content = report;
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"errors@reports.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "观影宝 - 错误报告");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, "发送错误报告"));
        
		ActivityTracker.getInstance().exitApp(context);
	}

	
}
