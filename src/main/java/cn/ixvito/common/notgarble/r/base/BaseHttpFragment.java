package cn.ixvito.common.notgarble.r.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * A fragment that talks to the server. onCreateView inflates getCreateView(), then calls initView
 * and request.
 */
public abstract class BaseHttpFragment extends Fragment {

	/**
	 * Page size for paged requests.
	 */
	protected int limit = 10;

	private final FinalHttp finalHttp = new FinalHttp();

	protected abstract int getCreateView();

	protected abstract void initView(View view);

	protected abstract void request();

	protected abstract void reLoad();

	/** A reply of a request; the fragment's requests all have id 0. */
	protected abstract void onSuccess(String result, int requestId);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to container itself.
		View view = inflater.inflate(getCreateView(), container, false);
		initView(view);
		// request runs after initView, so replies can fill views that are already found.
		request();
		return view;
	}

	/** Checks a first page of data: an empty one tells the user there is nothing to show. */
	protected void validate(List<?> list) {
		if (list == null || list.isEmpty()) {
			// Uses the application context, so the toast needs no attached fragment.
			Toast.makeText(ServiceApplication.getInstance(), R.string.core_no_data,
					Toast.LENGTH_SHORT).show();
		}
	}

	/** A request failed (errorNo 0 on a transport error, else the HTTP status). */
	protected void onFailure(int errorNo, String msg) {
		Toast.makeText(ServiceApplication.getInstance(), R.string.connectexception,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posts as BaseHttpTitleActivity.post does; showLoading shows the host screen's progress when
	 * it is a BaseHttpTitleActivity.
	 */
	protected void post(int pathRes, JSONObject json, boolean showLoading) {
		Activity activity = getActivity();
		// Progress shows only with showLoading and a BaseHttpTitleActivity host. Any other host
		// shows none.
		final BaseHttpTitleActivity titled = showLoading && activity instanceof BaseHttpTitleActivity
				? (BaseHttpTitleActivity) activity : null;
		if (titled != null) {
			// show is true because titled is non-null only when showLoading was asked for.
			titled.setLoading(true, true);
		}
		// Host and path are read at send time from the application.
		String url = ServiceApplication.getInstance().modelBiz.host
				+ ServiceApplication.getInstance().getString(pathRes);
		finalHttp.post(url, BaseHttpTitleActivity.params(json), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				if (titled != null) {
					// Each begin is matched by one end, on success or on failure, so the host's
					// counter returns to zero.
					titled.setLoading(true, false);
				}
				BaseHttpFragment.this.onSuccess(result, 0);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (titled != null) {
					titled.setLoading(true, false);
				}
				BaseHttpFragment.this.onFailure(errorNo, strMsg);
			}
		});
	}
}
