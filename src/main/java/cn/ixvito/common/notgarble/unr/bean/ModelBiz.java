package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

/**
 * The app's settings, read once at start from the asset settings.json.
 */
public class ModelBiz {

	/** Base URL of every request. */
	public String host;
	public Version version;
	public List<HomeIcon> homepage;
	public List<HomeIcon> userDefineds;

	/**
	 * The screen that opens an entry: the class its className names. An unknown class is a
	 * broken setting and throws IllegalStateException.
	 */
	public Class<?> getHomePageClass(HomeIcon icon) {
		try {
			// className must be fully qualified; a null className throws NullPointerException, not
			// the IllegalStateException below.
			return Class.forName(icon.className);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("No screen for entry " + icon.title + ": "
					+ icon.className, e);
		}
	}

	/** The app's background drawable. */
	public int getAppBg() {
		return R.drawable.app_bg;
	}
}
