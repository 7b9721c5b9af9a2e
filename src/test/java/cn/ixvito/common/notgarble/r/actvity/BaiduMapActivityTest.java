/*
 * Opens the map screen with an address put into the shared settings and waits until the result
 * text and the static Y.W_2 both reach the expected values. Each test first sets Y.W_2 to a known
 * start, so its expected end value does not depend on what ran before.
 */
package cn.ixvito.common.notgarble.r.actvity;

import android.widget.TextView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import com.baidu.location.Y;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map screen looks up the settings' address through aa against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

	@BeforeClass
	public static void server() {
		// TestEnv.start reuses a server that is already running, so calling it from every test
		// class is cheap.
		TestEnv.start();
	}

	private TextView open(String address) {
		// The address has to be in place before the Activity is built, because building it is what
		// starts the lookup.
		ServiceApplication.getInstance().modelBiz.version.address = address;
		BaiduMapActivity a = Robolectric.setupActivity(BaiduMapActivity.class);
		return (TextView) a.findViewById(R.id.map_result);
	}

	@Test
	public void foundAddressShowsCoordinatesAndResetsFailures() {
		Y.W_2 = 2;
		final TextView result = open("北京市朝阳区建国路88号");
		// waitFor keeps running main-looper work until both conditions hold, and fails after 10
		// seconds.
		TestEnv.waitFor(() -> result.getText().toString().equals("纬度 39.908722，经度 116.460540")
				&& Y.W_2 == 0);
	}

	@Test
	public void unknownAddressShowsFailureAndCountsUp() {
		Y.W_2 = 0;
		final TextView result = open("火星基地1号");
		TestEnv.waitFor(() -> result.getText().toString().equals("未找到该地址的位置") && Y.W_2 == 1);
	}

	@Test
	public void malformedServiceAddressFailsAndFreesTheNextLookup() {
		Y.W_2 = 0;
		String host = ServiceApplication.getInstance().modelBiz.host;
		// A host containing spaces is not a valid URL, so this lookup fails; the real host is
		// restored right after open, before waiting, so the second lookup reaches the server.
		ServiceApplication.getInstance().modelBiz.host = "http://no such host";
		final TextView failed = open("北京市朝阳区建国路88号");
		ServiceApplication.getInstance().modelBiz.host = host;
		TestEnv.waitFor(() -> failed.getText().toString().equals("未找到该地址的位置") && Y.W_2 == 1);
		// A second lookup of the same address must still succeed, which shows the failed one left
		// nothing blocking.
		final TextView found = open("北京市朝阳区建国路88号");
		TestEnv.waitFor(() -> found.getText().toString().startsWith("纬度"));
	}
}
