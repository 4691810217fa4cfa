/*
 * Dialog button handler that dismisses the dialog and then asks the shared ActivityTracker to exit
 * the app with the stored context.
 */
package com.telranix.common;

import android.content.Context;
import android.content.DialogInterface;

import com.telranix.ActivityTracker;

class ExitDialogListener implements DialogInterface.OnClickListener{
	private final Context context;

	ExitDialogListener(Context context) {
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        
		ActivityTracker.getInstance().exitApp(context);
	}
}
