/*
 * Builds each toast on the application instance's context, so code outside any screen can show one
 * from just its text.
 */
package cn.ixvito.common.notgarble.unr.util;

import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

/**
 * Short toasts that need no Activity.
 */
public class ToastUtils {

	public static void showToast(String text) {
		Toast.makeText(ServiceApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
