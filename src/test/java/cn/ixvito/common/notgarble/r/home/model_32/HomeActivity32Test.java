/*
 * Checks the model 32 home screen: titles for the first four homepage entries and the More name,
 * banner pages from the server, and what each row tile and bottom button starts. The bottom phone
 * button is also checked for the drawable it was built from.
 */
package cn.ixvito.common.notgarble.r.home.model_32;

import static cn.ixvito.common.notgarble.r.home.HomeScreens.biz;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.opened;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.shows;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.tap;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.text;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.what;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity32Test {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	@Test
	public void showsBannerTitlesAndTilesAndTapsOpenThem() {
		HomeActivity_32 a = Robolectric.setupActivity(HomeActivity_32.class);
		List<HomeIcon> home = biz().homepage;
		assertEquals(home.get(0).title, text(a, R.id.model_32_tv_1));
		assertEquals(home.get(3).title, text(a, R.id.model_32_tv_4));
		assertEquals(biz().version.more.name, text(a, R.id.model_32_tv_more));
		View banner = a.findViewById(R.id.model_32_vp);
		// The banner is ready once carHomePages is set and the banner shows the keyword of page 1,
		// so at least two pages loaded.
		TestEnv.waitFor(() -> a.carHomePages != null && shows(banner, a.carHomePages.get(1).keyword));

		// Row tiles map to homepage by order, three to a row: row0 items 0 and 2 are entries 0 and
		// 2, row1 item 0 is entry 3.
		assertEquals(home.get(0).title, opened(tap(a, R.id.model_32_row0_item0)));
		assertEquals(home.get(2).title, opened(tap(a, R.id.model_32_row0_item2)));
		assertEquals(home.get(3).title, opened(tap(a, R.id.model_32_row1_item0)));
		// The second tile of row 1 is the More entry.
		assertEquals("MoreActivity", what(tap(a, R.id.model_32_row1_item1)));
		assertEquals("BaiduMapActivity", what(tap(a, R.id.img_home_bottom_ib_1)));
		assertEquals(Intent.ACTION_DIAL, what(tap(a, R.id.img_home_bottom_ib_2)));
		// getCreatedFromResId confirms the dial button's image came from home_bottom_phone.
		assertEquals(R.drawable.home_bottom_phone, shadowOf(((ImageView) a
				.findViewById(R.id.img_home_bottom_ib_2)).getDrawable()).getCreatedFromResId());
		assertEquals(Intent.ACTION_SENDTO, what(tap(a, R.id.img_home_bottom_ib_3)));
	}
}
