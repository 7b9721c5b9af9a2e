/*
 * Builds template 9 with the shared settings and checks that entry titles and the more label match
 * the settings, that taps open the right entry or the more list, and how each icon colour is
 * derived from its bgcolor string.
 */
package cn.ixvito.common.notgarble.r.home.model_09;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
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
public class HomeActivity9Test {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	@Test
	public void showsEntriesAndOpensThem() {
		ModelBiz biz = ServiceApplication.getInstance().modelBiz;
		HomeActivity_9 a = Robolectric.buildActivity(HomeActivity_9.class).setup().get();
		int[] titles = { R.id.my_icon_iv_1_tv, R.id.my_icon_iv_2_tv, R.id.my_icon_iv_3_tv,
				R.id.my_icon_iv_4_tv };
		for (int i = 0; i < 4; i++) {
			// Titles are trimmed before comparing, so the screen is expected to show them without
			// surrounding spaces.
			assertEquals(biz.homepage.get(i).title.trim(), text(a, titles[i]));
		}
		assertEquals(biz.version.more.name, text(a, R.id.my_icon_iv_more_tv));

		// The third item opens homepage.get(2) and the fifth opens the more list, so items are
		// numbered from 1 and entries from 0.
		a.findViewById(R.id.home_09_item_3).performClick();
		assertEquals(biz.homepage.get(2).param, HomeScreens.started(a));
		a.findViewById(R.id.home_09_item_5).performClick();
		assertEquals(MoreActivity.class.getName(), HomeScreens.started(a));
	}

	@Test
	public void iconColourTurnsEveryLowerCaseFfInto7f() {
		ModelBiz biz = ServiceApplication.getInstance().modelBiz;
		// Colours are changed before the Activity is built because they are applied while it is
		// set up.
		biz.homepage.get(0).bgcolor = "#ff3366cc";
		biz.homepage.get(1).bgcolor = "#FF3366CC";
		biz.version.more.bgcolor = "#ffffffff";
		HomeActivity_9 a = Robolectric.buildActivity(HomeActivity_9.class).setup().get();
		// Worked example: "#ff3366cc" becomes "#7f3366cc", i.e. 0x7f3366cc; the upper-case
		// "#FF3366CC" stays 0xff3366cc; "#ffffffff" has every ff pair turned into 7f, giving
		// 0x7f7f7f7f.
		assertEquals(0x7f3366cc, colour(a, R.id.view1));
		assertEquals(0xff3366cc, colour(a, R.id.view2));
		assertEquals(0x7f7f7f7f, colour(a, R.id.view_more));
	}

	private static String text(HomeActivity_9 a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int colour(HomeActivity_9 a, int id) {
		// The cast expects a GradientDrawable background; its colour is read from the
		// ColorStateList that getColor returns.
		return ((GradientDrawable) a.findViewById(id).getBackground()).getColor().getDefaultColor();
	}
}
