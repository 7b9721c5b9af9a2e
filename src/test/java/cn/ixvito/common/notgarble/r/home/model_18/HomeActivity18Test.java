/*
 * Drives the model 18 home screen through Robolectric against the server TestEnv starts, and
 * checks what each tap starts against the ModelBiz data held by ServiceApplication. The first test
 * waits for the banner pages to arrive, then taps the banner, the six grid cells and the phone and
 * more buttons. The second test calls HomeScreens.failRequests before opening, so the banner holds
 * one page and no second. It then writes the saved server address into the activity's private host
 * field, so a tap on that page loads the real pages.
 */
package cn.ixvito.common.notgarble.r.home.model_18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.actvity.MoreActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.home.HomeScreens;
import cn.ixvito.common.notgarble.unr.bean.ModelBiz;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity18Test {

	/**
	 * Address returned by TestEnv.start, kept so the second test can write it into the activity's
	 * host field.
	 */
	private static String server;

	@BeforeClass
	public static void server() {
		server = TestEnv.start();
	}

	private static HomeActivity_18 open() {
		// Runs the activity through create, start and resume and returns it, so tests can read its
		// fields directly.
		return Robolectric.buildActivity(HomeActivity_18.class).create().start().resume().get();
	}

	@Test
	public void bannerGridAndActions() {
		ModelBiz biz = ServiceApplication.getInstance().modelBiz;
		HomeActivity_18 a = open();
		// The banner pages come from the server after creation, so nothing is tapped until
		// carHomePages is set.
		TestEnv.waitFor(() -> a.carHomePages != null);
		View banner = a.findViewById(R.id.car_home_picture);
		banner.findViewWithTag(0).performClick();
		// indexNum is one-based into biz.homepage: a page with indexNum 3 must start
		// homepage.get(2).param.
		assertEquals(biz.homepage.get(a.carHomePages.get(0).indexNum - 1).param, HomeScreens.started(a));

		GridView grid = (GridView) a.findViewById(R.id.home_18_gv2);
		// The first cell is kept for the background colour check after the title loop.
		View first = grid.getAdapter().getView(0, null, grid);
		for (int i = 0; i < 6; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			// Cells 0 to 4 carry the first five homepage titles and cell 5 is always the More
			// entry, so the grid must hold at least six cells.
			String title = i < 5 ? biz.homepage.get(i).title : a.getString(R.string.more);
			assertEquals(title, ((TextView) cell.findViewById(R.id.item_gv_model_home_18_tv1)).getText().toString());
		}
		assertEquals(Color.parseColor(biz.homepage.get(0).bgcolor),
				((GradientDrawable) first.getBackground()).getColor().getDefaultColor());
		// Position 4 is the last data cell and position 5 the More cell, which opens MoreActivity
		// instead of a homepage param.
		grid.performItemClick(null, 4, 0);
		assertEquals(biz.homepage.get(4).param, HomeScreens.started(a));
		grid.performItemClick(null, 5, 0);
		assertEquals(MoreActivity.class.getName(), HomeScreens.started(a));
		a.findViewById(R.id.model_main_phone_gv_item_ll).performClick();
		assertEquals("tel:" + biz.version.phone, HomeScreens.started(a));
		a.findViewById(R.id.model_main_more_gv_item_ll).performClick();
		assertEquals(MoreActivity.class.getName(), HomeScreens.started(a));
	}

	@Test
	public void placeholderPageTapAsksAgain() throws Exception {
		HomeScreens.failRequests();
		HomeActivity_18 a = open();
		View banner = a.findViewById(R.id.car_home_picture);
		TestEnv.waitFor(() -> banner.findViewWithTag(0) != null);
		assertNull(banner.findViewWithTag(1));

		// host is private in BaseHomeActivity, so reflection is the only way to point the open
		// activity at the working server.
		Field host = BaseHomeActivity.class.getDeclaredField("host");
		host.setAccessible(true);
		host.set(a, server);
		banner.findViewWithTag(0).performClick();
		TestEnv.waitFor(() -> a.carHomePages != null);
		// One banner page per carHomePages entry, tagged from 0, so the last tag is size minus
		// one.
		assertNotNull(banner.findViewWithTag(a.carHomePages.size() - 1));
		// The tap that reloaded the pages starts nothing; only the next tap on page 0 opens its
		// link.
		assertNull(HomeScreens.started(a));
		banner.findViewWithTag(0).performClick();
		assertEquals(ServiceApplication.getInstance().modelBiz.homepage.get(a.carHomePages.get(0).indexNum - 1).param, HomeScreens.started(a));
	}
}
