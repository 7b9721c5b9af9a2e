/*
 * Checks the model 33 home screen: banner, tiles and what they start, and a menu toggled by
 * ll_background whose items start map, dial or message. Each tap on ll_background flips the menu,
 * so the test taps open, closed, then open again before clicking the call item. Two more tests
 * cover titles that break after 5 characters and keep 10, and onclick indices 0 to 2 mapping to
 * map, dial and message.
 */
package cn.ixvito.common.notgarble.r.home.model_33;

import static cn.ixvito.common.notgarble.r.home.HomeScreens.biz;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.opened;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.shows;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.tap;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.text;
import static cn.ixvito.common.notgarble.r.home.HomeScreens.what;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
public class HomeActivity33Test {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	@Test
	public void showsBannerAndTilesAndTapsOpenThem() {
		HomeActivity_33 a = Robolectric.setupActivity(HomeActivity_33.class);
		List<HomeIcon> home = biz().homepage;
		assertEquals(home.get(0).title, text(a, R.id.layout_33_img_tv_1));
		View banner = a.findViewById(R.id.layout_33_img_vp);
		// Waits until page 0's keyword is shown, so the pages are loaded and on screen.
		TestEnv.waitFor(() -> a.carHomePages != null && shows(banner, a.carHomePages.get(0).keyword));

		assertEquals(home.get(0).title, opened(tap(a, R.id.layout_33_ll_weixin)));
		assertEquals(home.get(3).title, opened(tap(a, R.id.layout_33_ll_service)));
		assertEquals("MoreActivity", what(tap(a, R.id.layout_33_ll_more)));
		// user_defined_2 opens userDefineds entry 1, counting from 0.
		assertEquals(biz().userDefineds.get(1).title, opened(tap(a, R.id.layout_33_ll_user_defined_2)));
		// The first tap opens the menu and starts an animation on img_plus.
		tap(a, R.id.ll_background);
		assertNotNull(a.findViewById(R.id.img_plus).getAnimation());
		// Child 1 of myview is the call item, matching onclick index 1 being dial.
		View call = ((ViewGroup) a.findViewById(R.id.myview)).getChildAt(1);
		assertEquals(R.drawable.home_bottom_phone, shadowOf(((ImageView) call
				.findViewById(R.id.img_home_imgicon_33)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, call.getVisibility());
		// an item keeps its own size instead of filling the menu
		assertEquals(Math.round(48 * a.getResources().getDisplayMetrics().density), call.getWidth());
		// The second tap closes the menu; items become INVISIBLE, not GONE.
		tap(a, R.id.ll_background);
		assertEquals(View.INVISIBLE, call.getVisibility());
		// Reopened so the call item is visible again before it is clicked.
		tap(a, R.id.ll_background);
		call.performClick();
		assertEquals(Intent.ACTION_DIAL, what(shadowOf(a).getNextStartedActivity()));
	}

	@Test
	public void titlesWrapAfter5CharactersAndKeep10() {
		List<HomeIcon> home = biz().homepage;
		// 12 characters keep the first 10 split after 5 as abcde, newline, fghij; 7 give abcde,
		// newline, fg; 4 stay on one line.
		home.get(0).title = "abcdefghijkl";
		home.get(1).title = "abcdefg";
		home.get(2).title = "abcd";
		HomeActivity_33 a = Robolectric.setupActivity(HomeActivity_33.class);
		assertEquals("abcde\nfghij", text(a, R.id.layout_33_img_tv_1));
		assertEquals("abcde\nfg", text(a, R.id.layout_33_img_tv_2));
		assertEquals("abcd", text(a, R.id.layout_33_img_tv_3));
	}

	@Test
	public void menuItemIndexOpensMapCallMessage() {
		HomeActivity_33 a = Robolectric.setupActivity(HomeActivity_33.class);
		String[] expected = {"BaiduMapActivity", Intent.ACTION_DIAL, Intent.ACTION_SENDTO};
		for (int which = 0; which < 3; which++) {
			// onclick 0, 1 and 2 start map, dial and message in that order.
			a.onclick(which);
			assertEquals(expected[which], what(shadowOf(a).getNextStartedActivity()));
		}
	}
}
