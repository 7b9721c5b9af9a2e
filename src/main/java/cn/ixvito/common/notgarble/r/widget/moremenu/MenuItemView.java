package cn.ixvito.common.notgarble.r.widget.moremenu;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu whose item views (added with addView) lie on a quarter circle around one corner, hidden
 * until the menu is opened (MyAnimations.startAnimations). A tapped item closes the menu and its
 * index goes to the Context when that implements OnItemClickListener.
 */
public class MenuItemView extends FrameLayout {

	private int position;
	private float radius;
	private boolean open;

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The corner the arc turns around: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
	public void setPosition(int position) {
		this.position = position;
		requestLayout();
	}

	/** Distance of the items from the corner, in dp. */
	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
	}

	boolean isOpen() {
		return open;
	}

	void setOpen(boolean open) {
		this.open = open;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** Items added without layout parameters keep their own size instead of filling the menu. */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// A new item takes the menu's current state, so adding one to a closed menu keeps it
		// hidden.
		child.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		child.setOnClickListener(v -> {
			// The index is read at tap time, so it follows items added or removed later.
			int which = indexOfChild(v);
			// The menu closes before the listener runs.
			setOpen(false);
			Context c = getContext();
			// Unwraps context wrappers until one implements the listener. With none found, the tap
			// only closes the menu.
			while (!(c instanceof OnItemClickListener) && c instanceof ContextWrapper) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (c instanceof OnItemClickListener) {
				((OnItemClickListener) c).onclick(which);
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int n = getChildCount();
		// Any position other than 0 to 3 lays out as bottom-right.
		boolean left = position == 0 || position == 3;
		boolean top = position == 0 || position == 1;
		// The radius is in dp: 80 at density 2 is 160 px.
		float rPx = radius * getResources().getDisplayMetrics().density;
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Items spread evenly from 0 to 90 degrees. A single item sits at 45.
			double angle = Math.PI / 2 * (n > 1 ? i / (double) (n - 1) : 0.5);
			int dx = (int) Math.round(rPx * Math.cos(angle)), dy = (int) Math.round(rPx * Math.sin(angle));
			// Offsets are measured from the chosen corner's edges: with rPx 100, the first item is
			// 100 px along the horizontal edge and 0 from the vertical one.
			int x = left ? dx : r - l - w - dx;
			int y = top ? dy : b - t - h - dy;
			child.layout(x, y, x + w, y + h);
		}
	}
}
