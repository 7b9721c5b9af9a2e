/*
 * Signs a user in. onClick checks that both boxes are filled and posts them as JSON to the login
 * path. onSuccess reads the reply: on code "200" it stores the user name in ServiceApplication and
 * closes with RESULT_OK; otherwise it toasts the server's msg, or a generic failure.
 */
package cn.ixvito.common.notgarble.r.actvity;

import android.view.View;
import android.widget.EditText;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.util.StringUtils;
import cn.ixvito.common.notgarble.unr.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: user name and password checked by the server. Success keeps the user in
 * ServiceApplication and returns RESULT_OK.
 */
public class LoginActivity extends BaseHttpTitleActivity {

	private EditText userName;
	private EditText password;

	@Override
	protected int getContentView() {
		return R.layout.activity_login;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.login_title);
	}

	@Override
	protected void initView(View view) {
		userName = (EditText) view.findViewById(R.id.login_username);
		password = (EditText) view.findViewById(R.id.login_password);
		view.findViewById(R.id.login_submit).setOnClickListener(this);
	}

	/**
	 * Nothing is fetched when the screen opens; the only request is the one the submit button
	 * sends.
	 */
	@Override
	protected void request() {
	}

	@Override
	protected void reLoad() {
	}

	@Override
	public void onClick(View v) {
		// The name is trimmed, but the password is sent exactly as typed, so spaces in a password
		// count.
		String name = userName.getText().toString().trim();
		String pass = password.getText().toString();
		if (name.isEmpty() || pass.isEmpty()) {
			showToast(R.string.login_empty);
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("userName", name);
			json.put("password", pass);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Request id 0, with the title bar's progress shown; params also adds userName when
		// someone is already signed in.
		post(R.string.login, json, 0, true);
	}

	/** {code, userName} on success, else {code, msg}. */
	@Override
	protected void onSuccess(String result, int requestId) {
		JSONObject reply;
		try {
			reply = new JSONObject(result);
		} catch (JSONException e) {
			showToast(R.string.login_failed);
			return;
		}
		if (ServiceApplication.HTTP_CODE_1.equals(reply.optString("code"))) {
			// A reply without userName falls back to the trimmed name in the box.
			String name = reply.optString("userName", userName.getText().toString().trim());
			ServiceApplication.getInstance().setUserName(name);
			setResult(RESULT_OK);
			finish();
		} else if (!StringUtils.isEmpty(reply.optString("msg"))) {
			ToastUtils.showToast(reply.optString("msg"));
		} else {
			showToast(R.string.login_failed);
		}
	}
}
