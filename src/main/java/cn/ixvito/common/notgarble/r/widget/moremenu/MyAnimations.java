package cn.ixvito.common.notgarble.r.widget.moremenu;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/** Animations of the arc menu and its plus button. */
public class MyAnimations {

	/** A rotation about the view's centre that keeps its end angle. */
	public static Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis) {
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(durationMillis);
		// Without fill-after the view would snap back to its start angle once the animation ends.
		rotate.setFillAfter(true);
		return rotate;
	}

	/** Opens the menu when it is closed (its items grow into place), closes it when open. */
	public static void startAnimations(Context context, MenuItemView view, int durationMillis) {
		boolean open = !view.isOpen();
		// State flips first: closing hides the items at once with no animation.
		view.setOpen(open);
		if (open) {
			for (int i = 0; i < view.getChildCount(); i++) {
				// Each item grows from nothing to full size about its own centre.
				ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				grow.setDuration(durationMillis);
				view.getChildAt(i).startAnimation(grow);
			}
		}
	}
}
