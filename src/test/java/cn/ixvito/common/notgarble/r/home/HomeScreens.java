package cn.ixvito.common.notgarble.r.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelBiz;

import java.io.IOException;
import java.net.ServerSocket;

/** What the home template tests share: the settings, taps, and what a tap opened or a view shows. */
public final class HomeScreens {

	private HomeScreens() {
	}

	public static ModelBiz biz() {
		return ServiceApplication.getInstance().modelBiz;
	}

	/** Taps the view and returns the Intent it started, or null. */
	public static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** The title of the entry an Intent opens. */
	public static String opened(Intent i) {
		return ((HomeIcon) i.getSerializableExtra("homeIcon")).title;
	}

	/** The simple name of the screen an Intent opens, or its action. */
	public static String what(Intent i) {
		// Call and sms Intents carry only an action, so the action is returned; otherwise the
		// package is cut, e.g. "a.b.MoreActivity" becomes "MoreActivity".
		return i.getComponent() == null ? i.getAction()
				: i.getComponent().getClassName().replaceAll(".*\\.", "");
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Whether a visible TextView under v reads s. */
	public static boolean shows(View v, String s) {
		if (v instanceof TextView) {
			// A hidden TextView never matches, and a TextView ends the search on its branch.
			return v.getVisibility() == View.VISIBLE && s.equals(((TextView) v).getText().toString());
		}
		// A view that is not a group skips the loop and gives false.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), s)) {
				return true;
			}
		}
		return false;
	}

	/** What the screen opened last: the entry's param, else the class, else the data; or null. */
	public static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		HomeIcon icon = (HomeIcon) next.getSerializableExtra("homeIcon");
		// Order matters: entry screens carry homeIcon, the more screen only a component, call and
		// sms only data.
		return icon != null ? icon.param
				: next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
	}

	/** Points the settings' host at a closed port, so requests fail. */
	public static void failRequests() throws IOException {
		// The port is bound, then closed on leaving the block, so it is very likely free and
		// refuses connections.
		try (ServerSocket closed = new ServerSocket(0)) {
			ServiceApplication.getInstance().modelBiz.host = "http://localhost:" + closed.getLocalPort();
		}
	}
}
