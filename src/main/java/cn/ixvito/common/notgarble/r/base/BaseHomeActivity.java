package cn.ixvito.common.notgarble.r.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.BaiduMapActivity;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.actvity.MoreActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelBiz;
import cn.ixvito.common.notgarble.unr.bean.Title;

import java.util.List;

import net.tsz.afinal.FinalHttp;

/**
 * Base of the home templates: the settings, the title bar (layout home_title) and the ways an
 * entry, the map, the dialer, SMS and sign-in are opened.
 */
public class BaseHomeActivity extends Activity {

	private static final String EXTRA_HOME_ICON = "homeIcon";

	protected List<HomeIcon> homepage;
	protected List<HomeIcon> userDefineds;
	protected ModelBiz modelBiz;
	protected String host;
	protected FinalHttp finalHttp;
	protected LayoutInflater inflater;
	protected Activity mContext;
	protected int windowWidth;
	/** The title bar's left button; set by initTitle(). */
	protected ImageView home_more;
	/** The content area with id view_content, if the layout has one; set by initTitle(). */
	protected View view_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once per screen. homepage and userDefineds refer to the settings' own lists.
		modelBiz = ServiceApplication.getInstance().modelBiz;
		homepage = modelBiz.homepage;
		userDefineds = modelBiz.userDefineds;
		host = modelBiz.host;
		// Each screen has its own FinalHttp.
		finalHttp = new FinalHttp();
		inflater = LayoutInflater.from(this);
		mContext = this;
		windowWidth = getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Fills the title bar of the content view: logo and name placed as logoTitle says, and the
	 * left button (hidden until setLeftMoreVisibility) calling onLeftMoreClick.
	 */
	protected void initTitle() {
		// The content view must already be set and contain home_title. Otherwise these lookups
		// return null and the lines below throw.
		home_more = (ImageView) findViewById(R.id.home_more);
		view_content = findViewById(R.id.view_content);
		home_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftMoreClick(v);
			}
		});
		Title title = modelBiz.version.logoTitle;
		ImageView logo = (ImageView) findViewById(R.id.pophome_logo);
		TextView name = (TextView) findViewById(R.id.poptitle);
		name.setText(title.name);
		// The logo anchors to the left button. The name anchors to the logo when the logo is on
		// the left, else to the button.
		logo.setLayoutParams(titleParams(title.isPicLeft(), R.id.home_more));
		name.setLayoutParams(titleParams(title.isFontLeft(),
				title.isPicLeft() ? R.id.pophome_logo : R.id.home_more));
	}

	/**
	 * Left: right of anchor (of the bar's left edge while anchor is gone), centred vertically;
	 * otherwise centred in the bar.
	 */
	private RelativeLayout.LayoutParams titleParams(boolean left, int anchor) {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (left) {
			p.addRule(RelativeLayout.RIGHT_OF, anchor);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			// While the anchor is GONE, the view aligns to the bar's left edge instead.
			p.alignWithParent = true;
		} else {
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		return p;
	}

	/** The title bar's left button was tapped; templates with a menu override this. */
	protected void onLeftMoreClick(View v) {
	}

	protected void setLeftMoreVisibility(int visibility) {
		home_more.setVisibility(visibility);
	}

	protected void setLeftMoreImageResource(int resId) {
		home_more.setImageResource(resId);
	}

	/** An entry's title as shown: trimmed, and "" for none. */
	protected String getProcessTitleText(String title) {
		return title == null ? "" : title.trim();
	}

	/**
	 * Opens by the templates' codes: 0-3 and 5-8 homepage entry i, 44 entry 4, and 4 the screen
	 * that lists every entry.
	 */
	protected void startAct(int i) {
		// Code 4 is taken by the list screen, so entry 4 is reached through 44. For example,
		// startAct(44) opens homepage.get(4).
		if (i == 4) {
			startActivity(new Intent(this, MoreActivity.class));
		} else {
			startHomeIcon(i == 44 ? 4 : i);
		}
	}

	/** Opens homepage entry index; an index past the list opens nothing. */
	protected void startHomeIcon(int index) {
		// Negative and out-of-range indexes are ignored, so templates can pass codes without
		// checking the list length.
		if (homepage == null || index < 0 || index >= homepage.size()) {
			return;
		}
		HomeIcon icon = homepage.get(index);
		// The target class comes from the settings for each icon. The icon travels as the extra
		// "homeIcon".
		Intent intent = new Intent(this, modelBiz.getHomePageClass(icon));
		intent.putExtra(EXTRA_HOME_ICON, icon);
		startActivity(intent);
	}

	/** Opens the class icon.className names, with the icon as "homeIcon". */
	protected void startActivityByHomeIcon(HomeIcon icon) throws ClassNotFoundException {
		// An unknown className reaches the caller as ClassNotFoundException.
		Intent intent = new Intent(this, Class.forName(icon.className));
		intent.putExtra(EXTRA_HOME_ICON, icon);
		startActivity(intent);
	}

	/**
	 * A tap on banner page pos: its indexNum opens homepage entry indexNum-1; -1, or no pages
	 * yet, opens nothing.
	 */
	protected void startModelActivity(List<CarHomePage> pages, int pos) {
		if (pages == null || pos < 0 || pos >= pages.size()) {
			return;
		}
		int indexNum = pages.get(pos).indexNum;
		if (indexNum != -1) {
			// indexNum is 1-based: indexNum 3 opens homepage.get(2).
			startHomeIcon(indexNum - 1);
		}
	}

	protected void startBaiduMapActivity() {
		startActivity(new Intent(this, BaiduMapActivity.class));
	}

	/** The dialer with the settings' number. */
	protected void callTelPhone() {
		// ACTION_DIAL only fills in the dialer. No call is placed, and no call permission is
		// needed.
		startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + modelBiz.version.phone)));
	}

	/** A new SMS to the settings' number. */
	protected void startMessageActivity() {
		// SENDTO with smsto: opens a messaging app addressed to the number.
		startActivity(new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + modelBiz.version.phone)));
	}

	protected void startLoginActivity() {
		startActivity(new Intent(this, LoginActivity.class));
	}
}
