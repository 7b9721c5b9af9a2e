/*
 * Checks template 10: the popup menu lists the first five entries and opens entry 5 or the more
 * list, and the nine image slots filled from the server's page list each open the entry named by
 * indexNum, or nothing. The views are found by names built from numbers, so the layout must use
 * that naming.
 */
package cn.ixvito.common.notgarble.r.home.model_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.actvity.MoreActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.home.HomeScreens;
import cn.ixvito.common.notgarble.unr.bean.ModelBiz;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity10Test {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	@Test
	public void menuShowsEntriesAndOpensThem() {
		ModelBiz biz = ServiceApplication.getInstance().modelBiz;
		HomeActivity_10 a = Robolectric.buildActivity(HomeActivity_10.class).setup().get();
		a.findViewById(R.id.home_more).performClick();
		// The popup is read from the Activity's popupWindow field after the more button has shown
		// it.
		View menu = a.popupWindow.getContentView();
		for (int i = 0; i < 5; i++) {
			assertEquals(biz.homepage.get(i).title.trim(),
					((TextView) menu.findViewById(id(a, "home_10_tv_" + (i + 1)))).getText().toString());
		}
		menu.findViewById(R.id.home_10_view_5).performClick();
		assertEquals(biz.homepage.get(4).param, HomeScreens.started(a));
		menu.findViewById(R.id.home_10_view_6).performClick();
		assertEquals(MoreActivity.class.getName(), HomeScreens.started(a));
	}

	@Test
	public void doorOpensEntryIndexNumMinusOneAndNothingForMinusOne() {
		ModelBiz biz = ServiceApplication.getInstance().modelBiz;
		HomeActivity_10 a = Robolectric.buildActivity(HomeActivity_10.class).setup().get();
		// carHomePages is only filled once the page request's reply has been handled, so the loop
		// must not run before then.
		TestEnv.waitFor(() -> a.carHomePages != null);
		assertEquals(9, a.carHomePages.size());
		int none = 0;
		for (int i = 0; i < 9; i++) {
			View door = a.findViewById(id(a, "home_10_iamge_" + (i + 1)));
			assertEquals(View.VISIBLE, door.getVisibility());
			door.performClick();
			int indexNum = a.carHomePages.get(i).indexNum;
			none += indexNum == -1 ? 1 : 0;
			// indexNum counts from 1: a value of 3 opens homepage.get(2), while -1 opens nothing,
			// so started returns null.
			assertEquals(indexNum == -1 ? null : biz.homepage.get(indexNum - 1).param, HomeScreens.started(a));
		}
		// The server's data must contain at least one -1 page, so the open-nothing case is really
		// exercised.
		assertTrue(none > 0);
	}

	private static int id(HomeActivity_10 a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}
}
