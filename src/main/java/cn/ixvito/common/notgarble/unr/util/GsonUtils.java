package cn.ixvito.common.notgarble.unr.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads JSON into beans.
 */
public class GsonUtils {

	/**
	 * Gson is thread-safe, so one shared instance serves every call.
	 */
	private static final Gson GSON = new Gson();

	/** The bean read from json, or null when json is null, empty or not valid for cls. */
	public static <T> T getBean(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
