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
		DatePickerDialog.OnDateSetListener onDateSetListener = new DateSetListener(this);
		new DatePickerDialog(activity,
				onDateSetListener,
				activity.queryParams.pageIndex,
				activity.queryParams.pageSize - 1,
				activity.queryParams.totalCount
		).show();
	}
}
