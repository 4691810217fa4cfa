/*
 * Clears AppContext.downloadingUpdate from a dialog button, which makes ApkDownloader's read loop
 * stop and report -1.
 */
package com.telranix;

import android.content.DialogInterface;

class ClearFlagOnClickListener implements DialogInterface.OnClickListener {
	final AppContext appContext;

	ClearFlagOnClickListener(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		appContext.downloadingUpdate = false;
	}
}
