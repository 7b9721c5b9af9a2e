/*
 * Drives the login screen the way a user would: fill both fields, tap submit, then check the
 * result code, the toast text and the application's sign-in state. Good and bad pairs go to the
 * local server; an empty field must be refused on the spot.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@BeforeClass
	public static void server() {
		TestEnv.start();
	}

	/** Signs in with the pair (a user of the stand-in server's data is demo / 123456). */
	private static LoginActivity signIn(String user, String password) {
		// setup() takes the Activity to resumed, so both fields and the button exist and their
		// listeners are set.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_username)).setText(user);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		// performClick runs the listener at once, but any server reply arrives later, so callers
		// that expect one wait with TestEnv.waitFor.
		a.findViewById(R.id.login_submit).performClick();
		return a;
	}

	@Test
	public void rightPairSignsIn() {
		LoginActivity a = signIn("demo", "123456");
		// Finishing is the sign that the reply was handled; only after that are the result code
		// and user name checked.
		TestEnv.waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("demo", ServiceApplication.getInstance().getUserName());
	}

	@Test
	public void wrongPasswordToastsTheReply() {
		LoginActivity a = signIn("demo", "wrong");
		// Waits for any toast to appear; the expected text is the server's error reply, toasted
		// unchanged.
		TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// A refused pair must leave the application signed out.
		assertFalse(ServiceApplication.getInstance().isLogin());
	}

	@Test
	public void emptyFieldToastsWithoutRequest() {
		LoginActivity a = signIn("demo", "");
		// No waiting here: the empty-field check toasts synchronously inside the click, before any
		// request could be sent.
		assertEquals(a.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		assertNull(ServiceApplication.getInstance().getUserName());
	}
}
