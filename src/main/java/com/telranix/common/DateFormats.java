/*
 * Gives each thread its own year-month-day SimpleDateFormat, created on first get(), because one
 * SimpleDateFormat is not thread-safe.
 */
package com.telranix.common;

import java.text.SimpleDateFormat;

class DateFormats extends ThreadLocal<SimpleDateFormat> {
	
	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
	
    @Override protected SimpleDateFormat initialValue() {
            return createFormat();
    }
 
}
