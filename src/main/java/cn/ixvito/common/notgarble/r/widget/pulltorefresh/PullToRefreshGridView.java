/*
 * Adapts the pull-to-refresh base to a GridView. The grid is created as the refreshable view, and
 * the two readiness checks decide when a pull may begin. Adapter and item-click setters are
 * forwarded to the grid.
 */
package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/** A GridView that can be pulled down to refresh and up to load more. */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		return new GridView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		GridView grid = getRefreshableView();
		View first = grid.getChildAt(0);
		// An empty grid counts as at its top. Otherwise, the first item must be position 0 and
		// must not be scrolled above the top padding.
		return first == null || grid.getFirstVisiblePosition() == 0 && first.getTop() >= grid.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView grid = getRefreshableView();
		View last = grid.getChildAt(grid.getChildCount() - 1);
		// This mirrors the start check: the last adapter item must be visible, and its bottom must
		// lie within the height less the bottom padding.
		return last == null || grid.getLastVisiblePosition() == grid.getCount() - 1
				&& last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
