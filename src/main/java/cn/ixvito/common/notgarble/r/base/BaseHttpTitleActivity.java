package cn.ixvito.common.notgarble.r.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.bean.ModelBiz;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * A screen under a title bar (layout base_title) that talks to the server. onCreate calls
 * getContentView() first, puts that layout under the bar, then calls initView and request.
 */
public abstract class BaseHttpTitleActivity extends Activity implements View.OnClickListener {

	/**
	 * Offset of the next page, paired with limit (10) in paged requests.
	 */
	protected int start = 0;
	protected int limit = 10;
	protected String host;
	protected LayoutInflater inflater;
	protected ModelBiz modelBiz;

	private final FinalHttp finalHttp = new FinalHttp();
	private int loading;

	/** The content layout; the first hook to run, so subclasses read their extras here. */
	protected abstract int getContentView();

	protected abstract String getTitleString();

	/** True when the screen needs no back button in its title bar; false by default. */
	protected boolean isReturn() {
		return false;
	}

	protected abstract void initView(View view);

	protected abstract void request();

	protected abstract void reLoad();

	/** A reply of the request sent with requestId. */
	protected abstract void onSuccess(String result, int requestId);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modelBiz = ServiceApplication.getInstance().modelBiz;
		host = modelBiz.host;
		inflater = LayoutInflater.from(this);
		// Called before setContentView so that subclasses can read intent extras first.
		// ProductCenterModuleWadgetActivity reads homeIcon here.
		int layout = getContentView();
		setContentView(R.layout.base_title);
		ViewGroup frame = (ViewGroup) findViewById(R.id.base_title_content);
		// Inflated against frame to get its layout params, then added by hand.
		View content = inflater.inflate(layout, frame, false);
		frame.addView(content);
		((TextView) findViewById(R.id.base_title_text)).setText(getTitleString());
		View back = findViewById(R.id.base_title_back);
		// isReturn true hides the back button.
		back.setVisibility(isReturn() ? View.GONE : View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView gets the content view, so its lookups find only ids inside the content layout.
		initView(content);
		// request runs last, once the views are bound.
		request();
	}

	/**
	 * Posts json as the form field requestParams (and userName when signed in) to host + the
	 * path string pathRes. The reply goes to onSuccess with requestId; a failure toasts
	 * connectexception. showLoading shows the title bar's progress while it runs.
	 */
	protected void post(int pathRes, JSONObject json, final int requestId, final boolean showLoading) {
		// Counted before sending, so the end in either callback always has a begin to match.
		setLoading(showLoading, true);
		finalHttp.post(host + getString(pathRes), params(json), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				setLoading(showLoading, false);
				BaseHttpTitleActivity.this.onSuccess(result, requestId);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				setLoading(showLoading, false);
				// Failures never reach onSuccess. The subclass sees only the toast.
				showToast(R.string.connectexception);
			}
		});
	}

	/** post with request id 0 and the progress shown. */
	protected void postDialog(int pathRes, JSONObject json) {
		post(pathRes, json, 0, true);
	}

	/** The form of a request: requestParams, and userName when signed in. */
	static AjaxParams params(JSONObject json) {
		AjaxParams params = new AjaxParams();
		if (json != null) {
			// The whole json goes as one string field, for example {"start":0,"limit":10} under
			// requestParams.
			params.put("requestParams", json.toString());
		}
		ServiceApplication app = ServiceApplication.getInstance();
		if (app.isLogin()) {
			// Every request from a signed-in user carries userName, whatever json holds.
			params.put("userName", app.getUserName());
		}
		return params;
	}

	/** Counts requests in flight that show progress; the bar's progress shows while any runs. */
	void setLoading(boolean show, boolean begin) {
		// Requests without progress leave the counter alone.
		if (show) {
			// With two overlapping requests the count goes 1, 2, then 1 when one ends, so progress
			// stays until both have ended.
			loading += begin ? 1 : -1;
			findViewById(R.id.base_title_loading).setVisibility(loading > 0 ? View.VISIBLE : View.GONE);
		}
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Puts view at the right end of the title bar. */
	protected void setRightView(View view) {
		ViewGroup right = (ViewGroup) findViewById(R.id.base_title_right);
		// Cleared first, so repeated calls leave a single view.
		right.removeAllViews();
		right.addView(view);
	}

	/** Shows the delete button only while the box holds text. */
	protected void clearMethod(final ImageView delete, EditText edit) {
		// Sets the start state for text already in the box. The watcher keeps it in step
		// afterwards.
		delete.setVisibility(edit.length() > 0 ? View.VISIBLE : View.GONE);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}
}
