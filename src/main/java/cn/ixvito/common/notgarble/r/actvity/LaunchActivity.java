package cn.ixvito.common.notgarble.r.actvity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

/**
 * The launcher: opens the home template the settings name (version.homePage.model) and finishes.
 */
public class LaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int model = ServiceApplication.getInstance().modelBiz.version.homePage.model;
		// Template 9 lives in package model_09, class HomeActivity_9.
		String name = String.format("cn.ixvito.common.notgarble.r.home.model_%02d.HomeActivity_%d",
				model, model);
		// A template number with no matching class stops start-up with IllegalStateException.
		try {
			startActivity(new Intent(this, Class.forName(name)));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("No home template " + model, e);
		}
		// Finished so that back from the home template leaves the app instead of returning here.
		finish();
	}
}
