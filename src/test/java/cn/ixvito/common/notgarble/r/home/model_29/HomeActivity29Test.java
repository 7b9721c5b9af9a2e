/*
 * Checks the model 29 home screen with the HomeScreens helpers: titles from biz().homepage and
 * version.more, banner pages loaded from the server, and the screen or intent each tile and bottom
 * button starts. The second test appends a path to biz().host so the banner reply carries a code
 * other than success, and expects exactly one placeholder page.
 */
package cn.ixvito.common.notgarble.r.home.model_29;

import static cn.ixvito.common.notgarble.r.home.HomeScreens.biz;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.opened;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.tap;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.text;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.what;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity29Test {

	@BeforeClass
	public static void server() {
		// The returned address is not needed here; tests read the host through biz().
		TestEnv.start();
	}

	@Test
	public void showsEntriesAndBannerAndTapsOpenThem() {
		HomeActivity_29 a = Robolectric.setupActivity(HomeActivity_29.class);
		List<HomeIcon> home = biz().homepage;
		assertEquals(home.get(0).title, text(a, R.id.home_layout29_tv_4));
		assertEquals(home.get(3).title, text(a, R.id.home_layout29_tv_6));
		assertEquals(biz().version.more.name, text(a, R.id.home_layout29_tv_3));
		View banner = a.findViewById(R.id.home_layout29_adv2d);
		// Waiting for tag 2 makes sure at least three banner pages arrived before any tap.
		TestEnv.waitFor(() -> banner.findViewWithTag(2) != null);

		assertEquals(home.get(0).title, opened(tap(a, R.id.home_layout29_ll_3)));
		assertEquals(home.get(3).title, opened(tap(a, R.id.home_layout29_ll_6)));
		// The small More tile opens MoreActivity rather than a homepage entry.
		assertEquals("MoreActivity", what(tap(a, R.id.home_layout29_ll_3_min)));
		// The 4_min and 5 tiles take userDefineds entries by order, 0 then 1, not homepage
		// entries.
		assertEquals(biz().userDefineds.get(0).title, opened(tap(a, R.id.home_layout29_ll_4_min)));
		assertEquals(biz().userDefineds.get(1).title, opened(tap(a, R.id.home_layout29_ll_5)));
		// Bottom buttons in this layout run dial, map, then message.
		assertEquals(Intent.ACTION_DIAL, what(tap(a, R.id.bottom_ib_1)));
		assertEquals("BaiduMapActivity", what(tap(a, R.id.bottom_ib_2)));
		assertEquals(Intent.ACTION_SENDTO, what(tap(a, R.id.bottom_ib_3)));
	}

	@Test
	public void replyThatIsNoSuccessShowsOnePlaceholderPage() {
		// /product/center without a module answers HTTP 200 with code "404".
		biz().host += "/product/center?";
		HomeActivity_29 a = Robolectric.setupActivity(HomeActivity_29.class);
		View banner = a.findViewById(R.id.home_layout29_adv2d);
		TestEnv.waitFor(() -> banner.findViewWithTag(0) != null);
		// A view tagged 0 with none tagged 1 means one placeholder page, not an empty banner.
		assertNull(banner.findViewWithTag(1));
	}
}
