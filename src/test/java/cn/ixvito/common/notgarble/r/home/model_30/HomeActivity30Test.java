/*
 * Checks the model 30 home screen: row titles, banner pages, and what each tile and bottom button
 * starts, using the HomeScreens helpers. Further tests cover a failing banner reply that leaves
 * one placeholder page, the rule that titles break after 8 characters and keep at most 16, and
 * tiles whose userDefineds index lies past the end of the list. Each test changes biz() data
 * before opening the activity, since the screen reads it during setup.
 */
package cn.ixvito.common.notgarble.r.home.model_30;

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

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity30Test {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	@Test
	public void showsRowsAndBannerAndTapsOpenThem() {
		HomeActivity_30 a = Robolectric.setupActivity(HomeActivity_30.class);
		List<HomeIcon> home = biz().homepage;
		assertEquals(home.get(0).title, text(a, R.id.home_layout30_tv_last));
		assertEquals(home.get(3).title, text(a, R.id.home_layout30_tv3));
		View banner = a.findViewById(1); // the screen gives the banner id 1
		// Tag 2 present means at least three banner pages are in place before tapping.
		TestEnv.waitFor(() -> banner.findViewWithTag(2) != null);

		assertEquals(home.get(0).title, opened(tap(a, R.id.home_layout30_ll_3_last)));
		// The ll_last tile opens MoreActivity, not a homepage entry.
		assertEquals("MoreActivity", what(tap(a, R.id.home_layout30_ll_last)));
		// ll_6 takes userDefineds entry 2, the third one.
		assertEquals(biz().userDefineds.get(2).title, opened(tap(a, R.id.home_layout30_ll_6)));
		// Unlike model 29, the order here is map, dial, then message.
		assertEquals("BaiduMapActivity", what(tap(a, R.id.home_ib1)));
		assertEquals(Intent.ACTION_DIAL, what(tap(a, R.id.home_ib2)));
		assertEquals(Intent.ACTION_SENDTO, what(tap(a, R.id.home_ib3)));
	}

	@Test
	public void replyThatIsNoSuccessShowsOnePlaceholderPage() {
		// /product/center without a module answers HTTP 200 with code "404".
		biz().host += "/product/center?";
		HomeActivity_30 a = Robolectric.setupActivity(HomeActivity_30.class);
		View banner = a.findViewById(1);
		TestEnv.waitFor(() -> banner.findViewWithTag(0) != null);
		assertNull(banner.findViewWithTag(1));
	}

	@Test
	public void titlesWrapAfter8CharactersAndKeep16() {
		List<HomeIcon> home = biz().homepage;
		// 20 characters keep the first 16 split after 8 as abcdefgh, newline, ijklmnop; 10
		// characters give abcdefgh, newline, ij; 7 characters stay on one line.
		home.get(0).title = "abcdefghijklmnopqrst";
		home.get(1).title = "abcdefghij";
		home.get(2).title = "abcdefg";
		HomeActivity_30 a = Robolectric.setupActivity(HomeActivity_30.class);
		assertEquals("abcdefgh\nijklmnop", text(a, R.id.home_layout30_tv_last));
		assertEquals("abcdefgh\nij", text(a, R.id.home_layout30_tv1));
		assertEquals("abcdefg", text(a, R.id.home_layout30_tv2));
	}

	@Test
	public void tilePastUserDefinedListDoesNothing() {
		// Copied into a new list, since subList is only a view; with two entries ll_3_ still opens
		// entry 1 while ll_6 and ll_4_ fall past the end.
		biz().userDefineds = new ArrayList<HomeIcon>(biz().userDefineds.subList(0, 2));
		HomeActivity_30 a = Robolectric.setupActivity(HomeActivity_30.class);
		assertEquals(biz().userDefineds.get(1).title, opened(tap(a, R.id.home_layout30_ll_3_)));
		// A tile past the list starts nothing, so tap yields null.
		assertNull(tap(a, R.id.home_layout30_ll_6));
		assertNull(tap(a, R.id.home_layout30_ll_4_));
	}
}
