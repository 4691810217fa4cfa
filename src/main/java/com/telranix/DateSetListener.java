package com.telranix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final DatePickerClickListener outer;

	DateSetListener(DatePickerClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		outer.activity.queryParams.pageIndex = year;
		outer.activity.queryParams.pageSize = monthOfYear + 1;
		outer.activity.queryParams.totalCount = dayOfMonth;
		outer.activity.dayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		outer.activity.onSearchByDay(outer.activity.dayText);
	}
}
