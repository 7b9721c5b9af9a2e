package cn.ixvito.common.notgarble.r.base;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.ixvito.common.notgarble.r.productcenter.LookImageActivity;
import cn.ixvito.common.notgarble.unr.bean.LookImage;

/**
 * A title screen showing HTML in a WebView whose script reports image taps.
 */
public abstract class BaseRichTextActivity extends BaseHttpTitleActivity {

	public static final String EXTRA_LOOK_IMAGE = "lookImage";

	/** Enables JavaScript, which the page's image-tap script needs. */
	protected void initBaseWebView(WebView webView) {
		// Without JavaScript the page's tap script can't run, and getImgIndex is never called.
		webView.getSettings().setJavaScriptEnabled(true);
	}

	/** The bridge the page's script calls; add it with addJavascriptInterface. */
	public class MyJavaScriptInterface {

		/** The page's image number index was tapped. */
		@JavascriptInterface
		public void getImgIndex(final int index) {
			// WebView calls the bridge on a background thread, so opening the screen is moved to
			// the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startLookImageActivity(index);
				}
			});
		}
	}

	/** Image number index of the page was tapped; does nothing unless overridden. */
	public void startLookImageActivity(int index) {
	}

	/** Opens the image screen showing lookImage.images from lookImage.index. */
	public void startLookImageActivity(LookImage lookImage) {
		Intent intent = new Intent(this, LookImageActivity.class);
		// LookImage travels as a Serializable extra and is read back with getSerializableExtra.
		intent.putExtra(EXTRA_LOOK_IMAGE, lookImage);
		startActivity(intent);
	}
}
