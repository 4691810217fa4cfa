/*
 * Stores the chosen date back into the activity, updates the day label and runs the day search
 * again.
 */
package com.telranix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final DatePickerClickListener clickListener;

	DateSetListener(DatePickerClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		clickListener.activity.pickedDate.year = year;
		// Converts the picker's month, which counts from 0, back to counting from 1, so index 0 is
		// stored as 1.
		clickListener.activity.pickedDate.month = monthOfYear + 1;
		clickListener.activity.pickedDate.day = dayOfMonth;
		// The label has no zero padding, and the month is shifted the same way, so month index 8
		// shows as 9.
		clickListener.activity.dayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		// The search runs after the fields and label are updated, so it sees the new date.
		clickListener.activity.onSearchByDay(clickListener.activity.dayText);
	}
}
