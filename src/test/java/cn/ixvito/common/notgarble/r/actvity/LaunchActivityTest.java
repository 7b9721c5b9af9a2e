/*
 * Checks that, with the default settings, LaunchActivity starts the template-18 home screen and
 * finishes itself.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.ixvito.common.notgarble.r.home.model_18.HomeActivity_18;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Test
	public void opensTheTemplateTheSettingsNameAndFinishes() {
		Activity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// If nothing was started, getNextStartedActivity returns null and the test ends in
		// NullPointerException rather than an assertion message.
		assertEquals(HomeActivity_18.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// isFinishing is true once finish() has been called, so the launcher is not left behind
		// the home screen.
		assertTrue(a.isFinishing());
	}
}
