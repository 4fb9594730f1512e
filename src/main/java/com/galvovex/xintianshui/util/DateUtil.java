package com.galvovex.xintianshui.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
	private static final Locale locale = Locale.CHINA;
	public static int parseErrorValue = -1;

	/**
	 * Returns epoch milliseconds, or parseErrorValue (-1) when the text is null or does not
	 * match the pattern.
	 */
	public static final long parseTimeMillis(String time) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",locale);

		if (time == null) {
			return parseErrorValue;
		}
		try {
			return df.parse(time).getTime();
		} catch (ParseException e) {
			return parseErrorValue;
		}
	}
}
