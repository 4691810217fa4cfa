/*
 * Opens a date picker set to the activity's currently picked date.
 */
package com.telranix;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
	final HistorySearchActivity activity;

	DatePickerClickListener(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// pickedDate.month counts from 1, but the dialog takes months counting from 0, so a stored
		// 3 opens at month index 2.
		new DatePickerDialog(activity,
				new DateSetListener(this),
				activity.pickedDate.year,
				activity.pickedDate.month - 1,
				activity.pickedDate.day
		).show();
	}
}
