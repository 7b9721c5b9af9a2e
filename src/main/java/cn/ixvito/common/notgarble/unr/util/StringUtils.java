package cn.ixvito.common.notgarble.unr.util;

/**
 * String checks.
 */
public class StringUtils {

	/** True for null and for a string of only white space. */
	public static boolean isEmpty(String s) {
		// trim() drops every char up to U+0020, so tabs and newlines alone also count as empty.
		return s == null || s.trim().length() == 0;
	}
}
