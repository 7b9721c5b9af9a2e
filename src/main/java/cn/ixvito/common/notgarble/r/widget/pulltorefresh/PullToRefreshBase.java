package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small header line above a refreshable view. A pull down while the view is at its top fires a
 * refresh (PULL_FROM_START), a pull up while it is at its end fires a load of more
 * (PULL_FROM_END), as the mode allows; getCurrentMode() says which fired. No pull fires until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Texts of the header. */
	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	private final T refreshableView;
	private final TextView header;
	private final int touchSlop, pullDistance;
	private Mode mode = Mode.PULL_FROM_START, currentMode = Mode.DISABLED, dragMode;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private float downX, downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A pull must cover 48 dp of finger travel to fire, e.g. 96 px at density 2.
		pullDistance = Math.round(48 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		header.setVisibility(View.GONE);
		// The header is added first, so it sits above the refreshable view.
		addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context);

	/** Whether the view shows its first content at its top edge. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its last content at its bottom edge. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/** The pull that fired last: PULL_FROM_START or PULL_FROM_END (DISABLED before any). */
	public Mode getCurrentMode() {
		return currentMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return label -> {
			header.setText(label);
			// A null or empty label hides the header line.
			header.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
		};
	}

	private boolean allows(Mode pull) {
		return mode == Mode.BOTH || mode == pull;
	}

	/** Starts a drag when the move is a vertical pull that the mode and the view's scroll allow. */
	private boolean startsDrag(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// No drag starts while refreshing, within the touch slop, or when the move is at least as
		// wide as it is tall.
		if (refreshing || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
			return false;
		}
		if (dy > 0 && allows(Mode.PULL_FROM_START) && isReadyForPullStart()) {
			dragMode = Mode.PULL_FROM_START;
		} else if (dy < 0 && allows(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
			dragMode = Mode.PULL_FROM_END;
		}
		// When neither direction is ready, no drag starts and later moves are checked again.
		return dragMode != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			// Each gesture starts with no drag, so a pull never carries over to the next touch.
			dragMode = null;
			return false;
		}
		// Once a drag starts, every later event of the gesture is taken from the child.
		return dragMode != null || ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragMode = null;
			// Claiming the down keeps the gesture here when no child took it. DISABLED declines
			// it.
			return mode != Mode.DISABLED;
		case MotionEvent.ACTION_MOVE:
			if (dragMode != null || startsDrag(ev)) {
				// The view follows half the finger distance: a 100 px pull moves it 50 px.
				refreshableView.setTranslationY((ev.getY() - downY) / 2);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			refreshableView.setTranslationY(0);
			Mode pulled = dragMode;
			dragMode = null;
			// Fires only on UP, never on CANCEL. The distance is measured on the finger, not on
			// the halved translation.
			if (pulled != null && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(ev.getY() - downY) >= pullDistance) {
				currentMode = pulled;
				// Blocks every further drag until onRefreshComplete().
				refreshing = true;
				if (listener != null) {
					listener.onRefresh(this);
				}
			}
			return true;
		}
		return false;
	}
}
