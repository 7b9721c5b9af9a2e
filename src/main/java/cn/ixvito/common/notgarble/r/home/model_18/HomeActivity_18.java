/*
 * Builds a home screen with a scrolling banner of remote pages, a six-cell grid of entries and
 * four fixed shortcut views. onCreate sets the layout, wires the views in initView, then posts
 * request(), whose callback fills the banner through setData on success or setNoData on failure.
 * The banner's tap listener switches between openPage, which opens an entry of carHomePages by
 * position, and a retry listener, so carHomePages and the banner's URL list must stay in the same
 * order. Grid cells take their titles and colors from the inherited homepage list and modelBiz,
 * and a pre-draw listener spaces the grid rows to fill the middle layout.
 */
package cn.ixvito.common.notgarble.r.home.model_18;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.CircleImageView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_18 extends BaseHomeActivity implements View.OnClickListener {

	static final String TAG = HomeActivity_18.class.getSimpleName();
	private AdvertisingView2D carHomePicture;
	/** The banner's listener that opens a tapped page's entry; setData puts it back after setNoData. */
	private AdvertisingView2D.ImageListener openPage;
	
	private GridView gv_home_18_layout;
	private int spacing;
	/**
	 * URLs handed to the banner by setData, built in the same order as carHomePages.
	 */
	private ArrayList<String> list;
	/**
	 * Pages from the last successful request with a non-null homePages; openPage indexes it by the
	 * tapped banner position, and it stays null until then.
	 */
	List<CarHomePage> carHomePages;
	
	private GridView home_18_gv;
	RelativeLayout home_18_middlelayout;
	GridView home_18_gv2;
	/**
	 * eachItemHeight is the pixel height of one grid row, read from the _50dp dimension and used
	 * by the pre-draw spacing math.
	 */
	int middleLayoutHeight, eachItemHeight;

	/**
	 * Configures dots and background of the banner and attaches openPage; the listener is kept in
	 * a field so setData can restore it after setNoData replaced it.
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.car_home_picture);
		carHomePicture.setDotId(R.drawable.seleted_focus_dot, R.drawable.unselected_focus_dot);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(AdvertisingView2D.DotLocation.BOTTOM);
		carHomePicture.setImageListener(openPage = new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int position, List<String> images) {
				// position lines up with carHomePages because setData adds one URL per page in
				// list order.
				startModelActivity(carHomePages, position);
			}
		});
	}
	
	private void initView() {
		this.initTitle();
		this.initAdvertisingView2D();
		eachItemHeight = getResources().getDimensionPixelSize(R.dimen._50dp);
		home_18_middlelayout = (RelativeLayout) findViewById(R.id.home_18_middlelayout);
		home_18_gv2 = (GridView) findViewById(R.id.home_18_gv2);
		
		// This listener is never removed, so it runs before every frame. A run whose spacing has
		// changed builds new LayoutParams and sets them again on home_18_gv2.
		home_18_middlelayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onPreDraw() {
				// Measured sizes are in pixels; because this runs before drawing, the layout pass
				// has already set them.
				int height = home_18_middlelayout.getMeasuredHeight();
				int width = home_18_middlelayout.getMeasuredWidth();
				Logger.d("home18debug", "height---->" + height + "-width------->" + width + "-eachItemHeight------>" + eachItemHeight);
				// spread the three item rows evenly over the middle layout
				int spacing = (height - eachItemHeight * 3) / 4;
				Logger.d("home18debug", "spacing -------------->"+spacing);
				// When both values already match, nothing is set, so the new layout pass started
				// by setLayoutParams settles on the following frame instead of repeating. The cast
				// requires home_18_gv2 to sit directly in a RelativeLayout.
				if (spacing == home_18_gv2.getVerticalSpacing() && spacing == ((RelativeLayout.LayoutParams) home_18_gv2.getLayoutParams()).topMargin) {
					return true;
				}
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				layoutParams.topMargin = spacing;
				home_18_gv2.setVerticalSpacing(spacing);
				home_18_gv2.setLayoutParams(layoutParams);
				// Returning true lets the current frame draw; the new margin and spacing take
				// effect on the next layout pass.
				return true;
			}
		});
		
		home_18_gv2.setAdapter(new MybaseAdapter(this));
		home_18_gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions and startAct codes do not match one to one. Cell 5 ("more") maps
				// to 4 and cell 4 maps to 44, the same codes onClick uses for the more and
				// favorite entries. All other cells pass their position unchanged.
				if (position == 5) {
					startAct(4);
				} else if (position == 4){
					startAct(44);
				} else {
					startAct(position);
				}
				
			}
		});
		

		// Only these four shortcut views are registered here; onClick maps each of them by view
		// id.
		findViewById(R.id.model_main_phone_gv_item_ll).setOnClickListener(this);
		findViewById(R.id.model_main_location_gv_item_ll).setOnClickListener(this);
		findViewById(R.id.model_main_message_gv_item_ll).setOnClickListener(this);
		findViewById(R.id.model_main_more_gv_item_ll).setOnClickListener(this);
	}
	
	/**
	 * Posts to host plus the carHomePage path. If the response parses but isSuccess() is false,
	 * neither setData nor setNoData runs and the banner keeps whatever it showed before.
	 */
	final void request() {
		String urlString = host + getString(R.string.carHomePage);
		Logger.d(TAG, urlString);
		finalHttp.post(urlString, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				try {
					CarHomePageResult result = GsonUtils.getBean(json, CarHomePageResult.class);
					// A null result from getBean throws a NullPointerException here, which the
					// catch below answers with the placeholder banner.
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setNoData();
				}
			}
		});
	}
	
	/**
	 * A null homePages leaves the banner, carHomePages and the current listener unchanged, so a
	 * retry listener set by setNoData would stay in place. Otherwise the URL list is rebuilt from
	 * scratch, and openPage is put back last so taps open pages again.
	 */
	final void setData(CarHomePageResult result) {
		if (result.homePages != null) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage carHomePage : result.homePages) {
				list.add(carHomePage.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			carHomePicture.setImageListener(openPage);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.model_main_location_gv_item_ll:
			startBaiduMapActivity();
			break;
		case R.id.model_main_information_gv_item_ll:
			startAct(0);
			break;
		case R.id.model_main_qq_gv_item_ll:
			startAct(1);
			break;
		case R.id.model_main_weixin_gv_item_ll:
			startAct(2);
			break;
		case R.id.model_main_weibo_gv_item_ll:
			startAct(3);
			break;
		case R.id.model_main_favorite_gv_item_ll:
			startAct(44);
			break;
		case R.id.model_main_more_gv_item_ll:
			startAct(4);
			break;
		case R.id.model_main_phone_gv_item_ll:
			callTelPhone();
			break;
		case R.id.model_main_message_gv_item_ll:
			startMessageActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls need it; initView must
		// run before request so carHomePicture and openPage exist when a callback reaches setData
		// or setNoData.
		this.setContentView(R.layout.activity_home_layout_18);


		initView();
		request();

		
	}

	
	/**
	 * This shows a placeholder banner after a failed request. Tapping it calls request() again.
	 * That tap listener replaces the one from initAdvertisingView2D until a later success.
	 */
	protected void setNoData() {
		// The single entry is a fixed URL used only as a placeholder image source for the banner.
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(list);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int position, List<String> images) {
				request();
			}
		});
	}

	class MybaseAdapter extends BaseAdapter {

		HomeActivity_18 activity;

		MybaseAdapter(HomeActivity_18 activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// Always six cells: positions 0 to 4 take their text and colors from homepage entries,
			// position 5 from modelBiz.version.more.
			return 6;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is ignored; if recycled views
			// were reused, views set to GONE for one cell would stay hidden in another, because
			// the code below never makes firstTv or firstIv visible again.
			convertView = View.inflate(activity, R.layout.item_gv_model_home_18, null);
			RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_gv_model_home_18_rl);
			Logger.d("home18debug", "eachItemHeight------->" + convertView.getHeight());
			ImageView firstIv = (ImageView) convertView.findViewById(R.id.item_gv_model_home_18_tv1_iv);
			ImageView secondIv = (ImageView) convertView.findViewById(R.id.item_gv_model_home_18_tv2_iv);
			TextView secondTv = (TextView) convertView.findViewById(R.id.item_gv_model_home_18_tv2);
			TextView firstTv = (TextView) convertView.findViewById(R.id.item_gv_model_home_18_tv1);
			CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.item_gv_model_home_18_media_cv);
			firstTv.setMaxLines(2);
			
			
			
			// Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
			// and nothing here catches it, so every fontcolor and bgcolor string must be valid.
			switch (position) {
			case 0:
				firstIv.setBackgroundResource(R.drawable.ic_luck_draw_online);
				secondIv.setBackgroundResource(R.drawable.ic_luck_draw_online);
				imageView.setImageResource(R.drawable.ic_draw);
				
				firstTv.setText(homepage.get(0).title);
				secondTv.setText(homepage.get(0).title);
				
				firstTv.setTextColor(Color.parseColor(activity.homepage.get(0).fontcolor));
				secondTv.setTextColor(Color.parseColor(activity.homepage.get(0).fontcolor));
				// mutate() gives this cell's background its own drawable state, so setColor
				// recolors only this cell and not others inflated from the same background
				// resource.
				GradientDrawable myGrad = (GradientDrawable) relativeLayout.getBackground().mutate();
				myGrad.setColor(Color.parseColor(activity.homepage.get(position).bgcolor));
				break;
			case 1:
				firstIv.setBackgroundResource(R.drawable.ic_information_18);
				secondIv.setBackgroundResource(R.drawable.ic_information_18);
				imageView.setImageResource(R.drawable.divine_manager);
				
				firstTv.setText(homepage.get(1).title);
				secondTv.setText(homepage.get(1).title);
				
				firstTv.setTextColor(Color.parseColor(activity.homepage.get(1).fontcolor));
				secondTv.setTextColor(Color.parseColor(activity.homepage.get(1).fontcolor));
				GradientDrawable myGrad1 = (GradientDrawable) relativeLayout.getBackground().mutate();
				myGrad1.setColor(Color.parseColor(activity.homepage.get(position).bgcolor));
				break;
			case 2:
				firstIv.setBackgroundResource(R.drawable.ic_ceremonial_18);
				secondIv.setBackgroundResource(R.drawable.ic_ceremonial_18);
				imageView.setImageResource(R.drawable.advice);
				
				firstTv.setText(homepage.get(2).title);
				secondTv.setText(homepage.get(2).title);
				
				firstTv.setTextColor(Color.parseColor(activity.homepage.get(2).fontcolor));
				secondTv.setTextColor(Color.parseColor(activity.homepage.get(2).fontcolor));
				GradientDrawable myGrad2 = (GradientDrawable) relativeLayout.getBackground().mutate();
				myGrad2.setColor(Color.parseColor(activity.homepage.get(position).bgcolor));
				break;
			case 3:
				firstIv.setBackgroundResource(R.drawable.ic_name_18);
				secondIv.setBackgroundResource(R.drawable.ic_name_18);
				imageView.setImageResource(R.drawable.phone_number);
				
				firstTv.setText(homepage.get(3).title);
				secondTv.setText(homepage.get(3).title);
				
				firstTv.setTextColor(Color.parseColor(activity.homepage.get(3).fontcolor));
				secondTv.setTextColor(Color.parseColor(activity.homepage.get(3).fontcolor));
				GradientDrawable myGrad3 = (GradientDrawable) relativeLayout.getBackground().mutate();
				myGrad3.setColor(Color.parseColor(activity.homepage.get(position).bgcolor));
				break;
			case 4:
				firstIv.setBackgroundResource(R.drawable.ic_history_18);
				secondIv.setBackgroundResource(R.drawable.ic_history_18);
				imageView.setImageResource(R.drawable.history);
				
				firstTv.setText(homepage.get(4).title);
				secondTv.setText(homepage.get(4).title);	
				
				firstTv.setTextColor(Color.parseColor(activity.homepage.get(4).fontcolor));
				secondTv.setTextColor(Color.parseColor(activity.homepage.get(4).fontcolor));
				GradientDrawable myGrad4 = (GradientDrawable) relativeLayout.getBackground().mutate();
				myGrad4.setColor(Color.parseColor(activity.homepage.get(position).bgcolor));
				break;
			case 5:
				firstIv.setBackgroundResource(R.drawable.ic_more_18);
				secondIv.setBackgroundResource(R.drawable.ic_more_18);
				imageView.setImageResource(R.drawable.main);
				
				firstTv.setText(getString(R.string.more));
				secondTv.setText(getString(R.string.more));
				
				firstTv.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
				secondTv.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
				GradientDrawable myGrad5 = (GradientDrawable) relativeLayout.getBackground().mutate();
				myGrad5.setColor(Color.parseColor(modelBiz.version.more.bgcolor));
				break;

			default:
				break;
			}
			
			// This reads homepage.get(position) for every position, including 5, so homepage needs
			// at least six entries. The "hide" literal is on the left, so a null flag counts as
			// shown.
			if ("hide".equals(homepage.get(position).fontdisplay)) {
				firstTv.setVisibility(View.GONE);
				firstIv.setVisibility(View.GONE);
				secondIv.setVisibility(View.VISIBLE);
			}
			// When both flags are "hide", firstTv and firstIv are gone while secondIv and secondTv
			// stay visible.
			if ("hide".equals(homepage.get(position).micondisplay)) {
				firstIv.setVisibility(View.GONE);
				firstTv.setVisibility(View.GONE);
				secondTv.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}

	}

}
