package cn.ixvito.common.notgarble.r.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateTools {

	/** The date as "yyyy-MM-dd HH:mm". */
	public static String getDate(Date date) {
		// A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
	}
}
