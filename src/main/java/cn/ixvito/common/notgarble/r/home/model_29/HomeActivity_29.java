/*
 * Builds home template 29. It lays out a banner whose height is 9/16 of the screen width and a set
 * of colored tiles. Each tile's title, colors and icon or text visibility come from the inherited
 * homepage entries or from the modelBiz "more" settings. onCreate inflates the layout, creates
 * mList, runs initView synchronously and then calls request, which posts to the server. The reply
 * makes setData fill the banner with the returned image urls, or setNoData put in a single
 * placeholder url. Tile clicks reach onClick, which calls startAct with a homepage index or
 * onUserDefineClick with a user-defined index; the bottom buttons call the phone, map or message
 * helpers.
 */
package cn.ixvito.common.notgarble.r.home.model_29;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 主页模板29
 *
 */
public class HomeActivity_29 extends BaseHomeActivity implements View.OnClickListener, HomeBottomLayout.OnMyClickListener {

	/**
	 * Holds the homePages list from the accepted response; only setData assigns it.
	 */
	List<CarHomePage> carHomePages;
	private AdvertisingView2D home_layout29_adv2d;
	/**
	 * Banner image urls in homePages order, so banner index i shows homePages[i].url. It is
	 * created in onCreate before request so setData can append to it.
	 */
	private List<String> mList;
	

	/**
	 * 初始化底部
	 */
	private void initBottom() {
		// The bottom buttons report to this activity's onClick, not to onMyClick, which is empty
		// here.
		findViewById(R.id.bottom_ib_1).setOnClickListener(this);
		findViewById(R.id.bottom_ib_2).setOnClickListener(this);
		findViewById(R.id.bottom_ib_3).setOnClickListener(this);
		
	}

	/**
	 * 初始化View视图
	 */
	private void initView() {
		initTitle();

		initBottom();

		home_layout29_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout29_adv2d);

		// The banner keeps a 16:9 shape; for a width of 720 the height is 720 * 9 / 16 = 405
		// pixels.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ServiceApplication.getInstance().width * 9 / 16);
		home_layout29_adv2d.setLayoutParams(lp);
		
		
		LinearLayout home_layout29_ll_4_left = (LinearLayout) findViewById(R.id.home_layout29_ll_4_left);
		LinearLayout home_layout29_ll_3 = (LinearLayout) findViewById(R.id.home_layout29_ll_3);
		home_layout29_ll_3.setOnClickListener(this);
		
		ImageView home_layout29_iv_4 = (ImageView) findViewById(R.id.home_layout29_iv_4);
		TextView home_layout29_tv_4 = (TextView) findViewById(R.id.home_layout29_tv_4);
		
		LinearLayout home_layout29_ll_4_min = (LinearLayout) findViewById(R.id.home_layout29_ll_4_min);
		home_layout29_ll_4_min.setOnClickListener(this);
		
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
		// bgcolor and fontcolor read here must be a valid color string such as "#RRGGBB".
		home_layout29_ll_4_left.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
		home_layout29_ll_4_min.setBackgroundResource(R.drawable.home_img_29_min_bg_left_top);
		home_layout29_ll_3.setBackgroundResource(R.drawable.home_img_29_min_bg_right_top);
		home_layout29_iv_4.setBackgroundResource(R.drawable.home_img_29_avtivity);
		home_layout29_tv_4.setText(homepage.get(0).title);
		home_layout29_tv_4.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		// equals is called on fontdisplay and micondisplay, so both must be non-null here. Only
		// the exact value "hide" hides a view; any other value leaves the layout's default
		// visibility.
		if (homepage.get(0).fontdisplay.equals("hide")) {
			home_layout29_tv_4.setVisibility(View.GONE);
		}
		if (homepage.get(0).micondisplay.equals("hide")) {
			// With the icon gone, the text is centered so the tile does not look lopsided.
			home_layout29_iv_4.setVisibility(View.GONE);
			home_layout29_tv_4.setGravity(Gravity.CENTER);
		}
		
		
		
		
		
		LinearLayout home_layout29_ll_1 = (LinearLayout) findViewById(R.id.home_layout29_ll_1);
		home_layout29_ll_1.setOnClickListener(this);
		LinearLayout home_layout29_ll_2 = (LinearLayout) findViewById(R.id.home_layout29_ll_2);
		home_layout29_ll_2.setOnClickListener(this);
		LinearLayout home_layout29_ll_3_min = (LinearLayout) findViewById(R.id.home_layout29_ll_3_min);
		home_layout29_ll_3_min.setOnClickListener(this);
		
		
		ImageView home_layout29_iv_1 = (ImageView) findViewById(R.id.home_layout29_iv_1);
		ImageView home_layout29_iv_2 = (ImageView) findViewById(R.id.home_layout29_iv_2);
		ImageView home_layout29_iv_3 = (ImageView) findViewById(R.id.home_layout29_iv_3);
		
		TextView home_layout29_tv_1 = (TextView) findViewById(R.id.home_layout29_tv_1);
		TextView home_layout29_tv_2 = (TextView) findViewById(R.id.home_layout29_tv_2);
		TextView home_layout29_tv_3 = (TextView) findViewById(R.id.home_layout29_tv_3);
		
		LinearLayout home_layout29_ll_1_min = (LinearLayout) findViewById(R.id.home_layout29_ll_1_min);
		LinearLayout home_layout29_ll_2_min = (LinearLayout) findViewById(R.id.home_layout29_ll_2_min);
		LinearLayout home_layout29_ll_3_min_min = (LinearLayout) findViewById(R.id.home_layout29_ll_3_min_min);

		// Entries 1 and 2 drive the ll_1 and ll_2 tiles, matching startAct(1) and startAct(2) in
		// onClick.
		home_layout29_ll_1.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
		home_layout29_ll_2.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
		// This tile uses entry 4, not 3; entry 3 drives the ll_6 tile further down. The indices
		// here must stay in step with the startAct numbers in onClick.
		home_layout29_ll_3_min.setBackgroundColor(Color.parseColor(homepage.get(4).bgcolor));

		home_layout29_ll_1_min.setBackgroundResource(R.drawable.home_img_29_min_bg_left);
		home_layout29_ll_2_min.setBackgroundResource(R.drawable.home_img_29_min_bg_middle);
		home_layout29_ll_3_min_min.setBackgroundResource(R.drawable.home_img_29_min_bg_right);
		
		home_layout29_iv_1.setBackgroundResource(R.drawable.home_img_29_services);
		home_layout29_iv_2.setBackgroundResource(R.drawable.home_img_29_notice);
		home_layout29_iv_3.setBackgroundResource(R.drawable.home_img_29_information);
		
		home_layout29_tv_1.setText(homepage.get(1).title);
		home_layout29_tv_2.setText(homepage.get(2).title);
		// The third small tile takes its title, color and visibility from modelBiz.version.more
		// rather than from a homepage entry.
		home_layout29_tv_3.setText(modelBiz.version.more.name);
		

		home_layout29_tv_1.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
		home_layout29_tv_2.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
		home_layout29_tv_3.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		
		if (homepage.get(1).fontdisplay.equals("hide")) {
			home_layout29_tv_1.setVisibility(View.GONE);
		}
		if (homepage.get(2).fontdisplay.equals("hide")) {
			home_layout29_tv_2.setVisibility(View.GONE);
		}
		if (modelBiz.version.more.fontdisplay.equals("hide")) {
			home_layout29_tv_3.setVisibility(View.GONE);
		}
		if (homepage.get(1).micondisplay.equals("hide")) {
			home_layout29_iv_1.setVisibility(View.GONE);
			home_layout29_tv_1.setGravity(Gravity.CENTER);
		}
		if (homepage.get(2).micondisplay.equals("hide")) {
			home_layout29_iv_2.setVisibility(View.GONE);
			home_layout29_tv_2.setGravity(Gravity.CENTER);
		}
		if (modelBiz.version.more.micondisplay.equals("hide")) {
			home_layout29_iv_3.setVisibility(View.GONE);
			home_layout29_tv_3.setGravity(Gravity.CENTER);
		}
		
		
		
		

		// ll_5 gets only a drawable background and no text; a click opens user-defined item 1. Its
		// container ll_5_all uses the "more" background color.
		LinearLayout home_layout29_ll_5 = (LinearLayout) findViewById(R.id.home_layout29_ll_5);
		home_layout29_ll_5.setOnClickListener(this);
		home_layout29_ll_5.setBackgroundResource(R.drawable.home_img_29_min_bg_left_bottom);
		
		LinearLayout home_layout29_ll_5_all = (LinearLayout) findViewById(R.id.home_layout29_ll_5_all);
		home_layout29_ll_5_all.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
		
		LinearLayout home_layout29_ll_6 = (LinearLayout) findViewById(R.id.home_layout29_ll_6);
		home_layout29_ll_6.setOnClickListener(this);
		home_layout29_ll_6.setBackgroundResource(R.drawable.home_img_29_min_bg_img_bottom);
		
		ImageView home_layout29_iv_6= (ImageView) findViewById(R.id.home_layout29_iv_6);
		home_layout29_iv_6.setBackgroundResource(R.drawable.home_img_29_registration);
		TextView home_layout29_tv_6= (TextView) findViewById(R.id.home_layout29_tv_6);
		// Together with the earlier tiles this reads entries 0 to 4, so homepage must hold at
		// least five entries or get throws.
		home_layout29_tv_6.setText(homepage.get(3).title);
		home_layout29_tv_6.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
		if (homepage.get(3).fontdisplay.equals("hide")) {
			home_layout29_tv_6.setVisibility(View.GONE);
		}
		
		if (homepage.get(3).micondisplay.equals("hide")) {
			home_layout29_iv_6.setVisibility(View.GONE);
			home_layout29_tv_6.setGravity(Gravity.CENTER);
		}
		
	}

	
	/**
	 * 根据第i个自定义项启动对应页面
	 */
	private void onUserDefineClick(int i) throws ClassNotFoundException {
		// Copies the five fields startActivityByHomeIcon needs. There is no bounds check, so
		// userDefineds must hold index i; onClick asks for 0 and 1.
		HomeIcon icon = new HomeIcon();

		icon.title = userDefineds.get(i).title;
		icon.layout = userDefineds.get(i).layout;
		icon.param = userDefineds.get(i).param;
		icon.className = userDefineds.get(i).className;
		icon.code = userDefineds.get(i).code;

		startActivityByHomeIcon(icon);
	}

	/**
	 * 模板29的请求方法
	 */
	final void request() {
		// The response is parsed as a CarHomePageResult. Only code HTTP_CODE_1 with a non-empty
		// homePages list counts as data. Anything else, including a null parse or a failed
		// request, shows the placeholder banner instead.
		String hUrl = host + getString(R.string.report_home_layout29);
		finalHttp.post(hUrl, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				setNoData();
			}

			@Override
			public void onSuccess(String json) {

				// The && chain short-circuits, so homePages is sized only after result and the
				// list are known to be non-null. result.code must be non-null for equals to run.
				CarHomePageResult result = JSON.parseObject(json,
						CarHomePageResult.class);

				if (result != null
						&& result.code.equals(ServiceApplication.HTTP_CODE_1)
						&& result.homePages != null && result.homePages.size() > 0) {

					setData(result);

				} else {
					setNoData();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tile-to-index map: ll_3 goes to 0, ll_1 to 1, ll_2 to 2, ll_6 to 3 and ll_3_min to 4
		// through startAct. ll_4_min and ll_5 open user-defined items 0 and 1.
		switch (v.getId()) {
		case R.id.home_layout29_ll_1:
			startAct(1);
			break;
		case R.id.home_layout29_ll_2:
			startAct(2);
			break;
		case R.id.home_layout29_ll_3:
			startAct(0);
			break;
		case R.id.home_layout29_ll_4_min:
			try {
				// A ClassNotFoundException is only printed; the click then has no further effect.
				onUserDefineClick(0);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.home_layout29_ll_3_min:
			startAct(4);
			break;
		case R.id.home_layout29_ll_6:
			startAct(3);
			break;
		case R.id.home_layout29_ll_5:
			try {
				onUserDefineClick(1);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bottom_ib_1:
			// 拨打电话
			callTelPhone();
			break;
		case R.id.bottom_ib_3:
			// 发送信息
			startMessageActivity();
			break;
		case R.id.bottom_ib_2:
			// 跳转至地图
			startBaiduMapActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initView, because initView looks up every view by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout29);
		mList = new ArrayList<String>();

		initView();

		// request runs last, after the banner view is found and mList exists, because both setData
		// and setNoData use them.
		request();
	}

	/**
	 * Required by HomeBottomLayout.OnMyClickListener; this template routes its bottom buttons
	 * through onClick instead.
	 */
	@Override
	public void onMyClick(View v) {

	}

	/**
	 * 设置数据
	 */
	protected void setData(CarHomePageResult result) {
		// Each url is added in list order, so an imageIndex from the banner resolves to the
		// matching homePages entry.
		carHomePages = result.homePages;

		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}

		if (mList != null) {
			home_layout29_adv2d.setImageUrls(mList);
			home_layout29_adv2d.setDotBg(0);
			// The first drawable is the focused dot and the second the normal dot.
			home_layout29_adv2d.setDotId(R.drawable.ic_dot_focused,R.drawable.ic_dot_normal);
			home_layout29_adv2d.setDotLocation(2);
			home_layout29_adv2d.startScroll();

			home_layout29_adv2d.setImageListener(new ImageListener() {
				@Override
				public void setImageResource(int imageIndex, ImageView item) {
					// The listener looks the url up in mList at display time, and ImageLoader
					// loads it into the banner's ImageView.
					ImageLoader.getInstance().displayImage(mList.get(imageIndex),item);
				}
			});
		}
	}

	/**
	 * 设置默认数据
	 */
	protected void setNoData() {
		// A one-entry list that keeps the banner populated when there is no data. The listener
		// below reads from this local list, not from mList, so mList stays empty.
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");

		home_layout29_adv2d.setImageUrls(list);
		home_layout29_adv2d.startScroll();

		home_layout29_adv2d.setImageListener(new ImageListener() {

			@Override
			public void setImageResource(int imageIndex, ImageView item) {
				ImageLoader.getInstance().displayImage(list.get(imageIndex),item);
			}
		});
	}

}
