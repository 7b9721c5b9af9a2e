package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which pull fires under each mode: a pull down at the top and a pull up at the end. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshModeTest {

	private PullToRefreshGridView grid;
	private final List<Mode> fired = new ArrayList<Mode>();

	/** Pulls down then up with each mode; returns the modes the listener saw. */
	private List<Mode> pullsUnder(Mode mode) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		grid = new PullToRefreshGridView(activity, null);
		activity.setContentView(grid);
		shadowOf(Looper.getMainLooper()).idle();
		grid.setMode(mode);
		grid.setOnRefreshListener(v -> {
			fired.add(v.getCurrentMode());
			v.onRefreshComplete();
		});
		drag(100, 400);
		drag(400, 100);
		return fired;
	}

	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void disabledFiresNothing() {
		assertEquals(List.of(), pullsUnder(Mode.DISABLED));
	}

	@Test
	public void fromStartFiresOnlyThePullDown() {
		assertEquals(List.of(Mode.PULL_FROM_START), pullsUnder(Mode.PULL_FROM_START));
	}

	@Test
	public void fromEndFiresOnlyThePullUp() {
		assertEquals(List.of(Mode.PULL_FROM_END), pullsUnder(Mode.PULL_FROM_END));
	}

	@Test
	public void bothFiresEachPullWithItsCurrentMode() {
		assertEquals(List.of(Mode.PULL_FROM_START, Mode.PULL_FROM_END), pullsUnder(Mode.BOTH));
		assertEquals(Mode.PULL_FROM_END, grid.getCurrentMode());
	}
}
