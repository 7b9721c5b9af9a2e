/*
 * Keeps a vertical scroll from taking over horizontal drags. On each move it compares the distance
 * from the down point across and down, and declines to intercept when the horizontal part is
 * larger.
 */
package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that leaves mostly horizontal swipes to its children (the banner). */
public class VerticalScrollView extends ScrollView {

	private float downX, downY;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			// Returning false leaves the gesture with the child, so a move of 30 px across and 10
			// px down stays with the banner.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
