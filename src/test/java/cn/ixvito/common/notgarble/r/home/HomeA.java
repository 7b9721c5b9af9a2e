package cn.ixvito.common.notgarble.r.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.io.IOException;
import java.net.ServerSocket;

/** Test helpers of templates 9, 10, 15 and 18. */
public final class HomeA {

	/** What the screen opened last: the entry's param, else the class, else the data; or null. */
	public static String opened(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		HomeIcon icon = (HomeIcon) next.getSerializableExtra("homeIcon");
		return icon != null ? icon.param
				: next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
	}

	/** Points the settings' host at a closed port, so requests fail. */
	public static void failRequests() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			ServiceApplication.getInstance().modelBiz.host = "http://localhost:" + closed.getLocalPort();
		}
	}
}
