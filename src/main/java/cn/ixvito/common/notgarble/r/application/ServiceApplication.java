package cn.ixvito.common.notgarble.r.application;

import android.app.Application;
import android.content.SharedPreferences;

import cn.ixvito.common.notgarble.unr.bean.ModelBiz;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The application: loads the settings, initialises the image loader and keeps the signed-in user.
 */
public class ServiceApplication extends Application {

	/** The code of a successful reply. */
	public static final String HTTP_CODE_1 = "200";

	private static final String SETTINGS = "settings.json";
	private static final String KEY_HOME_FLAG = "homeFlag";
	private static final String KEY_USER_NAME = "userName";

	private static ServiceApplication instance;

	/** Screen width in px. */
	public int width;

	/** The settings; System property app.host, when set, replaces their host. */
	public ModelBiz modelBiz;

	private SharedPreferences prefs;

	public static ServiceApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, so getInstance() works from the start of onCreate.
		instance = this;
		width = getResources().getDisplayMetrics().widthPixels;
		prefs = getSharedPreferences("app", MODE_PRIVATE);
		modelBiz = GsonUtils.getBean(readAsset(SETTINGS), ModelBiz.class);
		// Settings that don't parse stop the app at start-up, not later screen by screen.
		if (modelBiz == null) {
			throw new IllegalStateException(SETTINGS + " is not valid settings");
		}
		// Replaces only the host. All other settings keep their values from settings.json.
		String host = System.getProperty("app.host");
		if (host != null) {
			modelBiz.host = host;
		}
		// Initialised once per process. A second pass skips init.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	private String readAsset(String name) {
		try (InputStream in = getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Stops at end of stream, where read returns -1.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// The settings file is decoded as UTF-8.
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("cannot read asset " + name, e);
		}
	}

	/** Whether template 15 shows its member dot; true until cleared, kept across starts. */
	public boolean getHomeFlag() {
		return prefs.getBoolean(KEY_HOME_FLAG, true);
	}

	public void setHomeFlag(boolean flag) {
		// apply writes in the background, but the new value is readable at once through prefs.
		prefs.edit().putBoolean(KEY_HOME_FLAG, flag).apply();
	}

	public boolean isLogin() {
		// Signed in exactly when a name is stored. An empty name still counts as signed in.
		return getUserName() != null;
	}

	/** The signed-in user's name, or null when signed out. */
	public String getUserName() {
		return prefs.getString(KEY_USER_NAME, null);
	}

	/** Signs the user in under this name, or out with null. */
	public void setUserName(String userName) {
		// putString with null removes the key, so getUserName returns null again.
		prefs.edit().putString(KEY_USER_NAME, userName).apply();
	}
}
