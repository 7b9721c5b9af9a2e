package cn.ixvito.common.notgarble.r.actvity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationListener;

/**
 * Map screen: looks up the settings' address (version.address) through the location SDK and shows
 * the coordinates found, or a failure message, in map_result. The map drawing itself is a
 * renderer (the Baidu map view) and is not rebuilt here: the screen shows the result as text.
 */
public class BaiduMapActivity extends Activity {

	private TextView map_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		String address = ServiceApplication.getInstance().modelBiz.version.address;
		((TextView) findViewById(R.id.map_address)).setText(address);
		map_result = (TextView) findViewById(R.id.map_result);
		// Shown until the listener reports either a location or a failure.
		map_result.setText(R.string.map_searching);
		// Looks the settings' address up against the settings' host. Each of the two callbacks
		// replaces the searching text.
		LocationClient.requestLocation(ServiceApplication.getInstance().modelBiz.host, address, new LocationListener() {

			@Override
			public void onReceiveLocation(double lat, double lng) {
				// map_found takes latitude, then longitude, as its two format arguments.
				map_result.setText(getString(R.string.map_found, lat, lng));
			}

			@Override
			public void onFailure() {
				map_result.setText(R.string.map_failed);
			}
		});
	}
}
