/*
 * Exercises template 15 against the local server: the vertical pager of pages, the popup grid with
 * its title, cells and member button, swipe handling with the arrow beside the pager, the more
 * cell once entries exceed maxCount, and the single no-data page when requests fail. Each test
 * opens the screen through open(), which waits until the content is shown, so data-dependent
 * checks run after the reply is handled.
 */
package cn.ixvito.common.notgarble.r.home.model_15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.actvity.MoreActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.home.HomeScreens;
import cn.ixvito.common.notgarble.r.widget.verticalviewpager.VerticalViewPager;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.ModelBiz;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity15Test {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	private static HomeActivity_15 open() {
		HomeActivity_15 a = Robolectric.buildActivity(HomeActivity_15.class).setup().get();
		// view_content turning visible is taken as the sign that the page request has been
		// answered.
		TestEnv.waitFor(() -> a.findViewById(R.id.view_content).getVisibility() == View.VISIBLE);
		return a;
	}

	private static GridView popupGrid(HomeActivity_15 a) {
		a.findViewById(R.id.home_more).performClick();
		// The popup exists only after home_more has been tapped, so the grid is reached through
		// mPopupWindow afterwards.
		return (GridView) a.mPopupWindow.getContentView().findViewById(R.id.mgridview);
	}

	@Test
	public void pagesPopupAndItsTaps() {
		ModelBiz biz = ServiceApplication.getInstance().modelBiz;
		HomeActivity_15 a = open();
		assertTrue(a.hasData);
		assertEquals(4, a.carHomePages.size());
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.home_28_viewpager);
		// With data the pager's first child is an ImageView; without data it is the TextView
		// checked in the last test.
		assertTrue(pager.getChildAt(0) instanceof ImageView);

		GridView grid = popupGrid(a);
		View popup = a.mPopupWindow.getContentView();
		assertEquals(biz.version.logoTitle.name,
				((TextView) popup.findViewById(R.id.poptitle)).getText().toString());
		// A null convertView makes the adapter inflate a new cell for position 1.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals(biz.homepage.get(1).title, ((TextView) cell.findViewById(R.id.home_15_title))
				.getText().toString());
		// Binding position 0 afterwards must leave cell 1's background at entry 1's colour, which
		// fails if cells share one drawable.
		grid.getAdapter().getView(0, null, grid);
		assertEquals(Color.parseColor(biz.homepage.get(1).bgcolor),
				((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
		grid.performItemClick(null, 0, 0);
		assertEquals(biz.homepage.get(0).param, HomeScreens.started(a));

		// With no user signed in, the member button opens LoginActivity; the home flag stays false
		// and home_don stays hidden.
		popup.findViewById(R.id.pophome_member).performClick();
		assertEquals(LoginActivity.class.getName(), HomeScreens.started(a));
		assertFalse(ServiceApplication.getInstance().getHomeFlag());
		assertEquals(View.GONE, popup.findViewById(R.id.home_don).getVisibility());
	}

	private static void swipe(View v, float fromY, float toY) {
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; a down and
		// an up with no moves between them.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** The arrows shown: the middle layout's visible children beside the pager. */
	private static int arrows(HomeActivity_15 a) {
		// Every visible child of the middle layout other than the pager counts as an arrow.
		ViewGroup middle = (ViewGroup) a.findViewById(R.id.home_15_middlelayout);
		int n = 0;
		for (int i = 0; i < middle.getChildCount(); i++) {
			View c = middle.getChildAt(i);
			n += c.getId() != R.id.home_28_viewpager && c.getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	@Test
	public void tapKeepsThePageAndSwipesMoveOneArrow() {
		HomeActivity_15 a = open();
		VerticalViewPager pager = (VerticalViewPager) a.findViewById(R.id.home_28_viewpager);
		assertEquals(1, arrows(a));
		// Same start and end y is a tap, so the page stays 0.
		swipe(pager, 200, 200);
		assertEquals(0, pager.getCurrentItem());
		// Dragging up by 200 pixels moves to page 1.
		swipe(pager, 300, 100);
		assertEquals(1, pager.getCurrentItem());
		// Dragging down by 200 pixels keeps page 1, and afterwards no arrow is visible.
		swipe(pager, 100, 300);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0, arrows(a));
	}

	@Test
	public void gridEndsWithMoreWhenEntriesExceedMaxCount() {
		ModelBiz biz = ServiceApplication.getInstance().modelBiz;
		// With maxCount 4 and more entries than that, the grid shows 4 cells: entries 0 to 2 and a
		// more cell at position 3.
		biz.version.homePage.maxCount = 4;
		HomeActivity_15 a = open();
		GridView grid = popupGrid(a);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(a.getString(R.string.xbbc_more), ((BaseHomeBean) grid.getAdapter().getItem(3)).title);
		// The id argument is 0 for both taps, so the position alone has to choose the entry.
		grid.performItemClick(null, 2, 0);
		assertEquals(biz.homepage.get(2).param, HomeScreens.started(a));
		grid.performItemClick(null, 3, 0);
		assertEquals(MoreActivity.class.getName(), HomeScreens.started(a));
	}

	@Test
	public void failedRequestShowsOneNoDataPage() throws Exception {
		// A closed port makes every request fail, so the screen falls back to its no-data state.
		HomeScreens.failRequests();
		HomeActivity_15 a = open();
		assertFalse(a.hasData);
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.home_28_viewpager);
		// The failed request leaves exactly one page in the pager, the home_a_no_data text.
		assertEquals(1, pager.getChildCount());
		assertEquals(a.getString(R.string.home_a_no_data),
				((TextView) pager.getChildAt(0)).getText().toString());
	}
}
