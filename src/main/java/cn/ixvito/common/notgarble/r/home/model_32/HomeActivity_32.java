/*
 * Builds a home screen with a scrolling image banner, two rows holding five coloured tiles and a
 * bottom bar of three buttons, then fills the banner from a network request. onCreate sets the
 * layout and calls initView, which styles everything from the inherited homepage list and
 * modelBiz.version.more. Only then does it call request, whose callbacks use the banner that
 * initView looked up. A successful reply goes through setData, which stores the page entries that
 * the banner's title callback reads by position; an unreadable reply or a failed request goes
 * through setNoData, which shows one untitled placeholder page. Tile taps reach onClick and
 * bottom-bar taps reach onMyClick, each mapping a view id to an action.
 */
package cn.ixvito.common.notgarble.r.home.model_32;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * Acts as its own click listener for the five tiles and, through OnMyClickListener, for the three
 * bottom-bar buttons.
 */
public class HomeActivity_32 extends BaseHomeActivity implements
		OnClickListener, OnMyClickListener{

	/**
	 * Log tag used by request when it logs the banner URL.
	 */
	static final String TAG = HomeActivity_32.class.getSimpleName();
	
	private AdvertisingView2D carHomePicture;
	/**
	 * Entries from the last successful banner reply, in page order; null until setData runs, and
	 * the title callback checks for that before reading it.
	 */
	List<CarHomePage> carHomePages;
	/**
	 * Image URLs handed to the banner, built in the same order as carHomePages so that page pos
	 * shows the image of entry pos.
	 */
	private ArrayList<String> list;

	/**
	 * Sizes the banner to three quarters of the window width, so a 1080-pixel-wide window gives an
	 * 810-pixel-tall banner, and installs the title callback that reads carHomePages.
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.model_32_vp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, windowWidth * 3 / 4);
		carHomePicture.setLayoutParams(params);
		carHomePicture.setDotId(R.drawable.dot1, R.drawable.dot);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);

		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void onItemClick(View view, int pos) {
			}

			// Called for each page. Until setData stores entries, or when pos is past the last
			// entry, the text view is left as it is. Color.parseColor throws
			// IllegalArgumentException if fontcolor or bgcolor can't be parsed.
			@Override
			public void onPageDataTitle(TextView tv, int pos) {
				// 通过carHomePage实体类设置title
				if (null != carHomePages && pos < carHomePages.size()) {
					tv.setText(carHomePages.get(pos).keyword);
					tv.setTextColor(Color.parseColor(carHomePages.get(pos).fontcolor));
					tv.setBackgroundColor(Color.parseColor(carHomePages.get(pos).bgcolor));
				}
			}
		});
	}

	/**
	 * Each of the three buttons gets this activity as its listener, so taps arrive in onMyClick
	 * keyed by the button ids.
	 */
	private void initBottom() {
		HomeBottomLayout layout = (HomeBottomLayout) findViewById(R.id.model_32_bottom_layout);
		layout.setLineVisibility(View.VISIBLE);
		layout.setBottomIB_1(R.drawable.home_bottom_address, this);
		layout.setBottomIB_2(R.drawable.home_bottom_phone, this);
		layout.setBottomIB_3(R.drawable.home_bottom_add, this);
	}

	/**
	 * Both rows share one LayoutParams whose height is a third of the window width plus the
	 * space_40 dimension, e.g. 360 pixels plus that dimension for a 1080-pixel-wide window.
	 */
	private void initRows() {
		LinearLayout row0 = (LinearLayout) findViewById(R.id.model_32_row0);
		LinearLayout row1 = (LinearLayout) findViewById(R.id.model_32_row1);
		LinearLayout.LayoutParams p = new LayoutParams(
				LayoutParams.FILL_PARENT, windowWidth / 3
						+ getResources().getDimensionPixelSize(R.dimen.space_40));
		row0.setLayoutParams(p);
		row1.setLayoutParams(p);
	}

	@Override
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.img_home_bottom_ib_1:
			startBaiduMapActivity();
			break;
		case R.id.img_home_bottom_ib_2:
			callTelPhone();
			break;
		case R.id.img_home_bottom_ib_3:
			startMessageActivity();
			break;
		}
	}

	/**
	 * Must run after setContentView, since every view here is looked up by id;
	 * initAdvertisingView2D in particular sets carHomePicture, which request's callbacks use.
	 */
	private void initView() {
		initTitle();
		initAdvertisingView2D();
		initRows();
		initBottom();
		TextView tv_1 = (TextView) findViewById(R.id.model_32_tv_1);
		TextView tv_2 = (TextView) findViewById(R.id.model_32_tv_2);
		TextView tv_3 = (TextView) findViewById(R.id.model_32_tv_3);
		TextView tv_4 = (TextView) findViewById(R.id.model_32_tv_4);
		TextView tv_more = (TextView) findViewById(R.id.model_32_tv_more);
		ImageView iv_1 = (ImageView) findViewById(R.id.model_32_iv_1);
		ImageView iv_2 = (ImageView) findViewById(R.id.model_32_iv_2);
		ImageView iv_3 = (ImageView) findViewById(R.id.model_32_iv_3);
		ImageView iv_4 = (ImageView) findViewById(R.id.model_32_iv_4);
		ImageView iv_more = (ImageView) findViewById(R.id.model_32_iv_more);
		// When homepage is null, no tile gets text, colours, icons or a click listener. Otherwise
		// homepage needs at least four entries, since indices 0 to 3 are read directly.
		if (homepage != null) {
			tv_1.setText(homepage.get(0).title);
			tv_2.setText(homepage.get(1).title);
			tv_3.setText(homepage.get(2).title);
			tv_4.setText(homepage.get(3).title);
			tv_more.setText(modelBiz.version.more.name);

			tv_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			tv_2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			tv_3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			tv_4.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			tv_more.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));

			iv_1.setBackgroundResource(R.drawable.model_32_row_0_icon5);
			iv_2.setBackgroundResource(R.drawable.model_32_row_0_icon4);
			iv_3.setBackgroundResource(R.drawable.model_32_row_0_icon3);
			iv_4.setBackgroundResource(R.drawable.model_32_row_1_icon2);
			iv_more.setBackgroundResource(R.drawable.model_32_more_icon);

			if ("hide".equals(homepage.get(0).fontdisplay)) {
				tv_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(1).fontdisplay)) {
				tv_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(2).fontdisplay)) {
				tv_3.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(3).fontdisplay)) {
				tv_4.setVisibility(View.GONE);
			}
			if ("hide".equals(modelBiz.version.more.fontdisplay)) {
				tv_more.setVisibility(View.GONE);
			}

			// When a tile's icon is hidden, its text gravity is also switched to centre.
			if ("hide".equals(homepage.get(0).micondisplay)) {
				iv_1.setVisibility(View.GONE);
				tv_1.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(1).micondisplay)) {
				iv_2.setVisibility(View.GONE);
				tv_2.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(2).micondisplay)) {
				iv_3.setVisibility(View.GONE);
				tv_3.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(3).micondisplay)) {
				iv_4.setVisibility(View.GONE);
				tv_4.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(modelBiz.version.more.micondisplay)) {
				iv_more.setVisibility(View.GONE);
				tv_more.setGravity(Gravity.CENTER);
			}
			// Tiles map to data in order: row 0 items 0 to 2 take entries 0 to 2, row 1 item 0
			// takes entry 3 and row 1 item 1 takes modelBiz.version.more; onClick uses the same
			// order for startAct 0 to 4.
			View ll_row_0_item0 = findViewById(R.id.model_32_row0_item0);
			View ll_row_0_item1 = findViewById(R.id.model_32_row0_item1);
			View ll_row_0_item2 = findViewById(R.id.model_32_row0_item2);
			View ll_row_1_item0 = findViewById(R.id.model_32_row1_item0);
			View ll_row_1_item1 = findViewById(R.id.model_32_row1_item1);
			ll_row_0_item0.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
			ll_row_0_item1.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
			ll_row_0_item2.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
			ll_row_1_item0.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
			ll_row_1_item1.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
			ll_row_0_item0.setOnClickListener(this);
			ll_row_0_item1.setOnClickListener(this);
			ll_row_0_item2.setOnClickListener(this);
			ll_row_1_item0.setOnClickListener(this);
			ll_row_1_item1.setOnClickListener(this);
			View row_0_item0_decor = findViewById(R.id.model_32_row0_item0_iv_decor);
			View row_0_item1_decor = findViewById(R.id.model_32_row0_item1_iv_decor);
			View row_0_item2_decor = findViewById(R.id.model_32_row0_item2_iv_decor);
			View row_1_item0_decor = findViewById(R.id.model_32_row1_item0_iv_decor);
			View row_1_item1_decor = findViewById(R.id.model_32_row1_item1_iv_decor);
			row_0_item0_decor.setBackgroundResource(R.drawable.model_32_row0_item0_decor);
			row_0_item1_decor.setBackgroundResource(R.drawable.model_32_row0_item1_decor);
			row_0_item2_decor.setBackgroundResource(R.drawable.model_32_row0_item2_decor);
			row_1_item0_decor.setBackgroundResource(R.drawable.model_32_row1_item0_decor);
			row_1_item1_decor.setBackgroundResource(R.drawable.model_32_row1_item1_decor);
		}
	}

	/**
	 * The banner request is posted asynchronously. A reply that parses but is not a success leaves
	 * the banner untouched; a reply that can't be read and a transport failure run setNoData.
	 */
	final void request() {
		// 请求轮播图的接口
		String url = host + getString(R.string.api_home_info_img);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					CarHomePageResult result = GsonUtils.getBean(t,
							CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setNoData();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				setNoData();
			}
		});
	}

	/**
	 * Does nothing when homePages is null. carHomePages is stored before the URLs are set, so the
	 * title callback finds entries as soon as pages start showing; the URL list is rebuilt fresh
	 * on each call.
	 */
	final void setData(CarHomePageResult result) {
		if (null != result.homePages) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage car : result.homePages) {
				list.add(car.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
		}
	}

	/**
	 * Maps each tile to startAct with indices 0 to 4; any other id falls through with no action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.model_32_row0_item0:
			startAct(0);
			break;
		case R.id.model_32_row0_item1:
			startAct(1);
			break;
		case R.id.model_32_row0_item2:
			startAct(2);
			break;
		case R.id.model_32_row1_item0:
			startAct(3);
			break;
		case R.id.model_32_row1_item1:
			startAct(4);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: layout first, then initView so the views exist, then request so its
		// callbacks find carHomePicture set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_32);
		initView();
		request();
	}

	/**
	 * The placeholder page gets its own listener that hides the title on every page. It replaces
	 * the one from initAdvertisingView2D, which would read carHomePages.
	 */
	protected void setNoData() {
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(list);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new ImageListener() {

			@Override
			public void onItemClick(View view, int pos) {
			}

			@Override
			public void onPageDataTitle(TextView tv, int pos) {
				tv.setVisibility(View.GONE);
			}
		});
	}

}
