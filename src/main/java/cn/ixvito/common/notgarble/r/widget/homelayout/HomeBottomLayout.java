/*
 * Rebuilds itself once inflation ends. The children declared in XML move into an inner horizontal
 * row, and their ImageViews are recorded in order as buttons. The layout then turns vertical, with
 * a 1 px grey line above the row. setBottomIB_1 to setBottomIB_3 set the image and tap callback of
 * the first, second or third recorded ImageView.
 */
package cn.ixvito.common.notgarble.r.widget.homelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar of a home template: a divider line above a row of the children declared inside it
 * in XML. The image buttons among them (in order) are buttons 1 to 3.
 */
public class HomeBottomLayout extends LinearLayout {

	/** Told which bottom button was tapped. */
	public interface OnMyClickListener {
		void onMyClick(View v);
	}

	private final List<ImageView> buttons = new ArrayList<ImageView>();
	private View line;

	public HomeBottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Child 0 is always taken because removing it shifts the rest down, so the loop drains the
		// children in their declared order.
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			removeViewAt(0);
			row.addView(child);
			if (child instanceof ImageView) {
				buttons.add((ImageView) child);
			}
		}
		setOrientation(VERTICAL);
		line = new View(getContext());
		line.setBackgroundColor(Color.LTGRAY);
		// The height of 1 is in raw pixels, not dp.
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		// Zero height with weight 1 lets the row take all the height left after the line.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void setLineVisibility(int visibility) {
		line.setVisibility(visibility);
	}

	public void setBottomIB_1(int drawable, OnMyClickListener listener) {
		setButton(0, drawable, listener);
	}

	public void setBottomIB_2(int drawable, OnMyClickListener listener) {
		setButton(1, drawable, listener);
	}

	public void setBottomIB_3(int drawable, OnMyClickListener listener) {
		setButton(2, drawable, listener);
	}

	private void setButton(int index, int drawable, OnMyClickListener listener) {
		// An index past the ImageViews found is skipped, for example button 3 when the XML holds
		// only two, or any button set before inflation has finished.
		if (index < buttons.size()) {
			buttons.get(index).setImageResource(drawable);
			buttons.get(index).setOnClickListener(v -> listener.onMyClick(v));
		}
	}
}
