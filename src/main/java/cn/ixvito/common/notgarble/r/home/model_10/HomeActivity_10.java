/*
 * Builds a home screen with a banner grid filled from a server response and a slide-out side menu
 * of six rows. onCreate inflates the menu and fills its texts, colours and icon visibility from
 * the inherited homepage list and modelBiz.version.more. It then registers click handlers, creates
 * the FinalBitmap image loader and posts a request whose result fills up to nine banner images.
 * The left "more" button opens the menu in a new PopupWindow around the reused menu view. Menu
 * rows call startAct, while banners start the activity that modelBiz.getHomePageClass returns for
 * a homepage entry.
 */
package cn.ixvito.common.notgarble.r.home.model_10;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_10 extends BaseHomeActivity implements
		View.OnClickListener {

	private TextView home_10_tv_1, home_10_tv_2, home_10_tv_3, home_10_tv_4,
			home_10_tv_5, home_10_tv_6;
	private ImageView home_10_icon_1, home_10_icon_2, home_10_icon_3,
			home_10_icon_4, home_10_icon_5, home_10_icon_6;
	private RelativeLayout home_10_view_1, home_10_view_2, home_10_view_3,
			home_10_view_4, home_10_view_5, home_10_view_6;
	private View popupWindow_view;
	/**
	 * Set by showMenu and cleared to null when a touch on the menu view dismisses it.
	 */
	PopupWindow popupWindow;
	/**
	 * Alpha on the 0–255 scale of Drawable.setAlpha, applied to the menu background in
	 * initPopupWindow.
	 */
	private static int ALPHA = 179;

	static final String TAG = HomeActivity_10.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_new_10auto);
		initView();
		// setListener must follow initView, because it registers clicks on the menu rows that
		// initPopupWindow looks up; called first, it would dereference null fields.
		setListener();
		// The image loader is created before request, so it exists by the time a response reaches
		// setData.
		initFinalBitmap();
		request();
	}

	@Override
	protected void onLeftMoreClick(View v) {
		showMenu(v);
	}

	/**
	 * Configures mFinalBitmap to show home_10_loading while an image downloads and defalt_bg_12
	 * when the download fails.
	 */
	private void initFinalBitmap() {
		mFinalBitmap = FinalBitmap.create(this);
		mFinalBitmap.configLoadingImage(R.drawable.home_10_loading);
		mFinalBitmap.configLoadfailImage(R.drawable.defalt_bg_12);
	}

	private FinalBitmap mFinalBitmap;
	/**
	 * Last homePages list received; banner click handlers index into it by position.
	 */
	List<CarHomePage> carHomePages;

	/**
	 * Walks result.homePages in order and binds the n-th item to image view home_10_iamge_n, for n
	 * from 1 to 9. For each, it shows the view, loads item.url into it through mFinalBitmap and
	 * attaches a click handler. A null homePages list leaves everything unchanged. An empty one
	 * replaces carHomePages, which the click handler's size check then ignores.
	 */
	final void setData(CarHomePageResult result) {
		if (null != result.homePages) {
			carHomePages = result.homePages;
			int i = 1;
			for (CarHomePage item : result.homePages) {
				ImageView imageView = null;
				switch (i) {
				case 1:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_1);
					break;
				case 2:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_2);
					break;
				case 3:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_3);
					break;
				case 4:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_4);
					break;
				case 5:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_5);
					break;
				case 6:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_6);
					break;
				case 7:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_7);
					break;
				case 8:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_8);
					break;
				case 9:
					imageView = (ImageView) findViewById(R.id.home_10_iamge_9);
					break;
				default:
					break;
				}
				imageView.setVisibility(View.VISIBLE);
				mFinalBitmap.display(imageView, item.url);
				// Copied into a final local because the anonymous listener captures it, while i
				// keeps counting for the next item.
				final int position = i;
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Reads carHomePages at click time, so a later setData call changes what
						// an image opens.
						if (null != carHomePages && carHomePages.size() != 0) {
							CarHomePage carHomePage = carHomePages
									.get(position - 1);

							// indexNum -1 marks a banner with no target. Any other value is a
							// 1-based index into homepage: indexNum 3 opens homepage.get(2),
							// passed to the new activity as the "homeIcon" extra.
							if (-1 != carHomePage.indexNum) {
								HomeIcon homeIcon = homepage
										.get(carHomePage.indexNum - 1);
								Intent intent = new Intent(mContext,
										modelBiz.getHomePageClass(homeIcon));
								intent.putExtra("homeIcon", homeIcon);
								startActivity(intent);
							}
						}

					}
				});
				i++;
			}
		}
	}

	private void request() {

		// The endpoint is the inherited host joined to the interface_cardoor string resource. The
		// POST sends no parameters, and only onSuccess is overridden.
		String url = host + getResources().getString(R.string.interface_cardoor);
		Logger.d(TAG, url);
		// getBean returns null for empty or malformed input, so a null result is ignored and the
		// images stay unchanged.
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String json) {
				CarHomePageResult result = GsonUtils.getBean(json,
						CarHomePageResult.class);
				if (null != result) {
					setData(result);
				}
			}
		});

	}

	/**
	 * Shows the left "more" button with the home_full image and builds the side menu here, so its
	 * rows exist before setListener runs.
	 */
	protected void initView() {
		initTitle();
		setLeftMoreVisibility(View.VISIBLE);
		setLeftMoreImageResource(R.drawable.home_full);
		initPopupWindow();

	}

	private void initPopupWindow() {

		// Inflated once and reused by every PopupWindow that showMenu creates.
		popupWindow_view = inflater.inflate(R.layout.home_10_menu, null);
		// setAlpha changes only the background drawable of home_10_rellayout_menu; the menu's
		// icons and text are drawn separately at their own opacity.
		Drawable drawable = popupWindow_view.findViewById(
				R.id.home_10_rellayout_menu).getBackground();
		if (null != drawable) {
			drawable.setAlpha(ALPHA);
		}

		home_10_view_1 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_1);
		home_10_view_2 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_2);
		home_10_view_3 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_3);
		home_10_view_4 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_4);
		home_10_view_5 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_5);
		home_10_view_6 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_6);

		home_10_icon_1 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_1);
		home_10_icon_2 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_2);
		home_10_icon_3 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_3);
		home_10_icon_4 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_4);
		home_10_icon_5 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_5);
		home_10_icon_6 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_6);

		home_10_tv_1 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_1);
		home_10_tv_2 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_2);
		home_10_tv_3 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_3);
		home_10_tv_4 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_4);
		home_10_tv_5 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_5);
		home_10_tv_6 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_6);
		// Called only after all eighteen menu views are found, because it writes to them.
		setModuleData();

	}

	/**
	 * Each call creates a new focusable PopupWindow around the menu view, width_xd pixels wide
	 * with FILL_PARENT height, shown at the left edge of v's window with the home10PopAnimation
	 * style.
	 */
	private void showMenu(View v) {
		int left = getResources().getDimensionPixelSize(R.dimen.width_xd);

		popupWindow = new PopupWindow(popupWindow_view, left,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setFocusable(true);

		// 0x0000000 is a colour of zero, so this background is fully transparent and the menu
		// layout's own background shows through.
		ColorDrawable cd = new ColorDrawable(0x0000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.home10PopAnimation);
		popupWindow.showAtLocation(v, Gravity.LEFT, 0, 0);
		// A touch that reaches the menu view itself dismisses the window and clears the field;
		// returning false leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {

				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}

		});
	}

	private void setListener() {
		findViewById(R.id.linl_i).setOnClickListener(this);
		findViewById(R.id.linl_ii).setOnClickListener(this);
		findViewById(R.id.linl_iii).setOnClickListener(this);
		home_10_view_1.setOnClickListener(this);
		home_10_view_2.setOnClickListener(this);
		home_10_view_3.setOnClickListener(this);
		home_10_view_4.setOnClickListener(this);
		home_10_view_5.setOnClickListener(this);
		home_10_view_6.setOnClickListener(this);
	}

	/**
	 * Menu rows 1–5 take homepage entries 0–4 and row 6 takes modelBiz.version.more, so homepage
	 * must hold at least five entries. Color.parseColor throws IllegalArgumentException on an
	 * unparsable fontcolor. A fontdisplay or micondisplay of exactly "hide" removes that row's
	 * text or icon with GONE; any other value leaves the layout's default.
	 */
	private void setModuleData() {
		if (null != homepage) {
			HomeIcon icon1 = homepage.get(0);
			HomeIcon icon2 = homepage.get(1);
			HomeIcon icon3 = homepage.get(2);
			HomeIcon icon4 = homepage.get(3);
			HomeIcon icon5 = homepage.get(4);

			ModelMore more = modelBiz.version.more;

			String title1 = getProcessTitleText(icon1.title);
			String title2 = getProcessTitleText(icon2.title);
			String title3 = getProcessTitleText(icon3.title);
			String title4 = getProcessTitleText(icon4.title);
			String title5 = getProcessTitleText(icon5.title);

			String title6 = getProcessTitleText(more.name);
			home_10_tv_1.setText(title1);
			home_10_tv_2.setText(title2);
			home_10_tv_3.setText(title3);
			home_10_tv_4.setText(title4);
			home_10_tv_5.setText(title5);
			home_10_tv_6.setText(title6);

			home_10_tv_1.setTextColor(Color.parseColor(icon1.fontcolor));
			home_10_tv_2.setTextColor(Color.parseColor(icon2.fontcolor));
			home_10_tv_3.setTextColor(Color.parseColor(icon3.fontcolor));
			home_10_tv_4.setTextColor(Color.parseColor(icon4.fontcolor));
			home_10_tv_5.setTextColor(Color.parseColor(icon5.fontcolor));
			home_10_tv_6.setTextColor(Color.parseColor(more.fontcolor));

			if ("hide".equals(icon1.fontdisplay)) {
				home_10_tv_1.setVisibility(View.GONE);
			}
			if ("hide".equals(icon2.fontdisplay)) {
				home_10_tv_2.setVisibility(View.GONE);
			}
			if ("hide".equals(icon3.fontdisplay)) {
				home_10_tv_3.setVisibility(View.GONE);
			}
			if ("hide".equals(icon4.fontdisplay)) {
				home_10_tv_4.setVisibility(View.GONE);
			}

			if ("hide".equals(icon5.fontdisplay)) {
				home_10_tv_5.setVisibility(View.GONE);
			}
			if ("hide".equals(more.fontdisplay)) {
				home_10_tv_6.setVisibility(View.GONE);
			}

			if ("hide".equals(icon1.micondisplay)) {
				home_10_icon_1.setVisibility(View.GONE);
			}
			if ("hide".equals(icon2.micondisplay)) {
				home_10_icon_2.setVisibility(View.GONE);
			}
			if ("hide".equals(icon3.micondisplay)) {
				home_10_icon_3.setVisibility(View.GONE);
			}
			if ("hide".equals(icon4.micondisplay)) {
				home_10_icon_4.setVisibility(View.GONE);
			}

			if ("hide".equals(icon5.micondisplay)) {
				home_10_icon_5.setVisibility(View.GONE);
			}
			if ("hide".equals(more.micondisplay)) {
				home_10_icon_6.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Rows 1–4 pass startAct the index of the homepage entry they display, and row 6, filled from
	 * the more entry, passes 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linl_i:
			startBaiduMapActivity();
			break;
		case R.id.linl_ii:
			callTelPhone();
			break;
		case R.id.linl_iii:
			startMessageActivity();
			break;

		case R.id.home_10_view_1:
			startAct(0);
			break;
		case R.id.home_10_view_2:
			startAct(1);
			break;
		case R.id.home_10_view_3:
			startAct(2);
			break;
		case R.id.home_10_view_4:
			startAct(3);
			break;
		case R.id.home_10_view_5:
			startAct(44);
			break;
		case R.id.home_10_view_6:
			startAct(4);
			break;

		default:
			break;
		}
	}
}
