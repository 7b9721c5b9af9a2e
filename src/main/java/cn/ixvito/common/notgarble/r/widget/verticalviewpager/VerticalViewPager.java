package cn.ixvito.common.notgarble.r.widget.verticalviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows one page of its adapter at a time (the adapter's getView of the current item), pages
 * ordered top to bottom. When scan scroll is on, a swipe up turns to the next page and a swipe
 * down to the previous one.
 */
public class VerticalViewPager extends FrameLayout {

	/** Told when another page becomes the current one. */
	public interface OnPageChangeListener {
		void onPageSelected(int position);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageScrollStateChanged(int state);
	}

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any data change rebuilds the current page.
			showCurrent();
		}
	};
	private final int touchSlop;
	private BaseAdapter adapter;
	private OnPageChangeListener pageChangeListener;
	private int current;
	private boolean scanScroll = true;
	private float downY;

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter is unregistered, so its changes no longer rebuild this pager.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		showCurrent();
	}

	private void showCurrent() {
		// There is only ever one child: the current page, built fresh with no recycled view.
		removeAllViews();
		if (adapter != null && adapter.getCount() > 0) {
			// Clamped into range: current 5 with 3 items shows item 2.
			current = Math.max(0, Math.min(current, adapter.getCount() - 1));
			addView(adapter.getView(current, null, this));
		}
	}

	public void setCurrentItem(int item) {
		if (adapter != null) {
			// Clamped only when there is an adapter. Without one, the index is kept as given.
			item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		}
		boolean changed = item != current;
		current = item;
		showCurrent();
		// The listener is told only of a real change, after the new page is shown.
		if (changed && pageChangeListener != null) {
			pageChangeListener.onPageSelected(current);
		}
	}

	public int getCurrentItem() {
		return current;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/** Whether this pager's own swipe turns pages. */
	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		// Only a vertical move past the slop is taken from the page. Horizontal distance is not
		// compared.
		return scanScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && scanScroll) {
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				// A swipe up (dy < 0) goes to the next page. At either end the clamp keeps the
				// page and no callback fires.
				setCurrentItem(current + (dy < 0 ? 1 : -1));
			}
		}
		// Every event is consumed, so the UP arrives after an intercepted move.
		return true;
	}
}
