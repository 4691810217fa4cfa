/*
 * Gives each thread its own SimpleDateFormat for a date plus 24-hour time to the second, created
 * on first get().
 */
package com.telranix.common;

import java.text.SimpleDateFormat;

class DateTimeFormats extends ThreadLocal<SimpleDateFormat> {
	
	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
    @Override protected SimpleDateFormat initialValue() {
            return createFormat();
    }
 
}
