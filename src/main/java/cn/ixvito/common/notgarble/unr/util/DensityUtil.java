package cn.ixvito.common.notgarble.unr.util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DensityUtil {

	/** dp to whole pixels, rounded. */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds non-negative results: 3 dp at density 1.5 gives 4.5
		// + 0.5, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
