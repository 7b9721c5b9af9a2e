/*
 * Covers behaviour the home templates share: taps on grid entries and on the more cell, the more
 * list, call and message actions that use the settings' phone number, and an entry whose className
 * names no class. Each check taps a view and reads the Intent that Robolectric recorded as
 * started.
 */
package cn.ixvito.common.notgarble.r.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.actvity.MoreActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.home.model_09.HomeActivity_9;
import cn.ixvito.common.notgarble.r.home.model_18.HomeActivity_18;
import cn.ixvito.common.notgarble.r.home.model_29.HomeActivity_29;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseHomeActivityTest {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	/** Taps view id of a template and returns what it started. */
	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns null when the tap started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String param(Intent i) {
		// An Intent without a "homeIcon" extra yields null here, and reading param then throws
		// NullPointerException.
		return ((HomeIcon) i.getSerializableExtra("homeIcon")).param;
	}

	@Test
	public void entryCodesOpenEntriesAndTheMoreList() {
		// Not made visible: 18's pre-draw listener re-lays out every frame, so idling never ends.
		HomeActivity_18 home = Robolectric.buildActivity(HomeActivity_18.class).create().start()
				.resume().get();
		// The call passes a null view plus position and id; the template's listener works from the
		// position.
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.home_18_gv2);
		grid.performItemClick(null, 0, 0); // code 0
		assertEquals("m1", param(shadowOf(home).getNextStartedActivity()));
		grid.performItemClick(null, 4, 4); // code 44: entry 4
		assertEquals("m5", param(shadowOf(home).getNextStartedActivity()));
		Intent more = tap(home, R.id.model_main_more_gv_item_ll); // code 4: the more screen
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());

		// Building MoreActivity from the Intent the more cell sent gives it the same extras a real
		// tap would.
		MoreActivity list = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.more_list);
		// The list shows six rows; row 5 must open the entry whose param is m6, with the Activity
		// class named by homepage.get(5).
		assertEquals(6, lv.getAdapter().getCount());
		lv.performItemClick(null, 5, 5);
		Intent last = shadowOf(list).getNextStartedActivity();
		assertEquals("m6", param(last));
		assertEquals(ServiceApplication.getInstance().modelBiz.homepage.get(5).className,
				last.getComponent().getClassName());
	}

	@Test
	public void callAndMessageUseTheSettingsNumber() {
		HomeActivity_9 home = Robolectric.buildActivity(HomeActivity_9.class).setup().get();
		// ACTION_DIAL only opens the dialer with the number filled in; nothing is called.
		Intent call = tap(home, R.id.linl_ii);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The number comes from the settings' version.phone, with a "tel:" prefix for the dialer
		// and "smsto:" for messages.
		assertEquals("tel:4008001234", call.getDataString());
		Intent sms = tap(home, R.id.linl_iii);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:4008001234", sms.getDataString());
	}

	@Test
	public void unknownClassNameIsCaughtByTheTemplate() {
		HomeIcon bad = ServiceApplication.getInstance().modelBiz.userDefineds.get(0);
		// The entry object is shared with the settings, so the template built on the next line
		// sees the bad className.
		bad.className = "cn.ixvito.NoSuchScreen";
		HomeActivity_29 home = Robolectric.buildActivity(HomeActivity_29.class).setup().get();
		// Called directly, startActivityByHomeIcon lets ClassNotFoundException escape; tapping the
		// view on the next line must swallow it and start nothing.
		assertThrows(ClassNotFoundException.class, () -> home.startActivityByHomeIcon(bad));
		home.findViewById(R.id.home_layout29_ll_4_min).performClick(); // user-defined 0
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
