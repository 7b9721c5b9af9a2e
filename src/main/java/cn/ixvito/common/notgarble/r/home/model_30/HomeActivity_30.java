/*
 * Builds home template 30. It shows a banner tied to a VerticalScrollView, colored item blocks
 * filled from homepage entries 0 to 3 plus a "more" block, and four user-defined tiles whose
 * backgrounds are the drawables named user_defined1 to user_defined4. onCreate reads size and
 * mMaxCount before initView, because initView uses both to build list and totalHeight. request
 * then posts to the server, and the reply picks setData (returned banner urls) or setNoData (one
 * placeholder url). onClick sends item blocks to startAct and user-defined tiles to
 * onUserDefineClick, while onMyClick maps the home_ib1 to home_ib3 ids to the map, phone and
 * message helpers.
 */
package cn.ixvito.common.notgarble.r.home.model_30;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.VerticalScrollView;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 主页模板30
 *
 */
public class HomeActivity_30 extends BaseHomeActivity implements View.OnClickListener, HomeBottomLayout.OnMyClickListener {

	/**
	 * 每一项的高度
	 */
	public static int ItemHeight = (int)Math.ceil(ServiceApplication.getInstance().width * 9 / 32)+1;
	/**
	 * Holds the homePages list from the accepted response; only setData assigns it.
	 */
	List<CarHomePage> carHomePages;
	private AdvertisingView2D home_layout30_adv2d;
	private List<String> mList;
	/**
	 * Item entries built in initView: homepage copies, plus one "view more" entry when the count
	 * exceeds mMaxCount.
	 */
	private List<BaseHomeBean> list;
	private int mMaxCount;//组件数量上限
	private int size;//组件数量
	/**
	 * Height in pixels of all item entries plus one extra slot, computed from ItemHeight in
	 * initView.
	 */
	private int totalHeight;
	/**
	 * True when homepage holds more entries than mMaxCount, so list ends with a "view more" entry.
	 */
	private boolean hasMore;

	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;

			}
		}
	};
	
	//每8个字符换行，最多保留16个字符
	private String getTitle(String str){
		// Strings shorter than 8 characters are returned unchanged. "ABCDEFGHIJ" becomes
		// "ABCDEFGH\nIJ". A 20-character string keeps characters 0-7, a newline and characters
		// 8-15, and the last four are dropped. A null str throws.
		if(str.length()>=8){
			if(str.length()<16){
				str = str.substring(0, 8)+"\n"+str.substring(8, str.length());
			}else{
				str = str.substring(0, 8)+"\n"+str.substring(8, 16);
			}
			
		}
		return str;
	}
	

	/**
	 * 初始化底部
	 */
	private void initBottom() {
		// Sets the three bottom icons as map, phone and news, each with this activity as the
		// listener.
		HomeBottomLayout bottomlayout = (HomeBottomLayout) findViewById(R.id.bottom_layout);
		bottomlayout.setLineVisibility(View.VISIBLE);
		bottomlayout.setBottomIB_1(R.drawable.img_0_02_bottom_map, this);
		bottomlayout.setBottomIB_2(R.drawable.img_0_02_bottom_phone, this);
		bottomlayout.setBottomIB_3(R.drawable.img_0_02_bottom_news, this);
	}

	/**
	 * 初始化View视图
	 */
	private void initView() {
		initTitle();

		initBottom();
		
		getResources().getDimensionPixelSize(
				R.dimen.home_layout30_user_defined_height_max);
		VerticalScrollView home_layout30_scrollview = (VerticalScrollView)findViewById(R.id.home_layout30_scrollview);
		list = new ArrayList<BaseHomeBean>();
		home_layout30_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout30_adv2d);
		// Links the banner to the scroll view, and the banner then takes focus.
		home_layout30_adv2d.setScrollView(home_layout30_scrollview);
		home_layout30_adv2d.setFocusable(true);
		home_layout30_adv2d.setFocusableInTouchMode(true);
		home_layout30_adv2d.requestFocus();
		// The id 1 given here is the anchor for the RelativeLayout.BELOW rule below, so the right
		// column sits under the banner; this call must come before that rule is used in layout.
		home_layout30_adv2d.setId(1);
		// Example: size 7 and mMaxCount 5 copies entries 0 to 3, adds "view more" at i = 4 and
		// breaks, giving 5 entries. With size 3 and mMaxCount 5, the else branch copies all 3.
		if(size>mMaxCount){
			hasMore = true;
			for(int i = 0;i<size;i++){
				if(i==mMaxCount-1){
					BaseHomeBean ichb = new BaseHomeBean();
					ichb.title = getString(R.string.home_viewmore);
					ichb.fontcolor = modelBiz.version.more.fontcolor;
					ichb.bgcolor = modelBiz.version.more.bgcolor;
					ichb.micondisplay = modelBiz.version.more.micondisplay;
					ichb.fontdisplay = modelBiz.version.more.fontdisplay;
					list.add(ichb);
					break;
				}else{
					BaseHomeBean ichb = new BaseHomeBean();
					ichb.title = homepage.get(i).title;
					ichb.fontcolor = homepage.get(i).fontcolor;
					ichb.bgcolor = homepage.get(i).bgcolor;
					ichb.micondisplay = homepage.get(i).micondisplay;
					ichb.fontdisplay = homepage.get(i).fontdisplay;
					list.add(ichb);
				}
			}
			// Works out to ItemHeight * mMaxCount, one slot per entry including "view more".
			totalHeight = ItemHeight*(mMaxCount-1)+ItemHeight*1;
		}else{
			hasMore = false;
			for(int i=0;i<size;i++){
				BaseHomeBean ichb = new BaseHomeBean();
				ichb.title = homepage.get(i).title;
				ichb.fontcolor = homepage.get(i).fontcolor;
				ichb.bgcolor = homepage.get(i).bgcolor;
				ichb.micondisplay = homepage.get(i).micondisplay;
				ichb.fontdisplay = homepage.get(i).fontdisplay;
				list.add(ichb);
			}
			// One slot per entry plus one more; with 3 entries and ItemHeight 203 this gives 812.
			totalHeight = ItemHeight*(size+1);
		}
		
		LinearLayout home_layout30_ll_right = (LinearLayout)findViewById(R.id.home_layout30_ll_right);
		RelativeLayout.LayoutParams reLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		reLayoutParam.addRule(RelativeLayout.BELOW, 1);
		home_layout30_ll_right.setLayoutParams(reLayoutParam);
		
		
		LinearLayout home_layout30_ll_1 = (LinearLayout) findViewById(R.id.home_layout30_ll_1);
		LinearLayout home_layout30_ll_2 = (LinearLayout) findViewById(R.id.home_layout30_ll_2);
		LinearLayout home_layout30_ll_4 = (LinearLayout) findViewById(R.id.home_layout30_ll_4);
		LinearLayout home_layout30_ll_5 = (LinearLayout) findViewById(R.id.home_layout30_ll_5);
		LinearLayout home_layout30_ll_last = (LinearLayout) findViewById(R.id.home_layout30_ll_last);
		home_layout30_ll_last.setOnClickListener(this);
		
		// ItemHeight is set when the class loads, as ServiceApplication width * 9 / 32 in integer
		// math, plus 1; for width 720 that is 6480 / 32 = 202, then 203. The same LayoutParams
		// object is given to all five blocks.
		LinearLayout.LayoutParams llLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ItemHeight);
		home_layout30_ll_1.setLayoutParams(llLayoutParam);
		home_layout30_ll_2.setLayoutParams(llLayoutParam);
		home_layout30_ll_4.setLayoutParams(llLayoutParam);
		home_layout30_ll_5.setLayoutParams(llLayoutParam);
		home_layout30_ll_last.setLayoutParams(llLayoutParam);
		
		ImageView unre_top_radius_photo_01 = (ImageView) findViewById(R.id.unre_top_radius_photo_01);
		ImageView unre_top_radius_photo_02 = (ImageView) findViewById(R.id.unre_top_radius_photo_02);
		ImageView unre_top_radius_photo_04 = (ImageView) findViewById(R.id.unre_top_radius_photo_04);
		ImageView unre_top_radius_photo_last = (ImageView) findViewById(R.id.unre_top_radius_photo_last);
		
		LinearLayout home_layout30_ll_3_last = (LinearLayout) findViewById(R.id.home_layout30_ll_3_last);
		LinearLayout home_layout30_ll_3_ = (LinearLayout) findViewById(R.id.home_layout30_ll_3_);
		home_layout30_ll_3_.setOnClickListener(this);
		findViewById(R.id.home_layout30_ll_4_last).setOnClickListener(this);
		LinearLayout home_layout30_ll_4_ = (LinearLayout) findViewById(R.id.home_layout30_ll_4_);
		home_layout30_ll_4_.setOnClickListener(this);
		LinearLayout home_layout30_ll_3 = (LinearLayout) findViewById(R.id.home_layout30_ll_3);
		home_layout30_ll_3.setOnClickListener(this);
		findViewById(R.id.home_layout30_ll_5_).setOnClickListener(this);
		LinearLayout home_layout30_ll_6 = (LinearLayout) findViewById(R.id.home_layout30_ll_6);
		home_layout30_ll_6.setOnClickListener(this);
		findViewById(R.id.home_layout30_ll_6_last).setOnClickListener(this);
		
		ImageView home_layout30_iv_last= (ImageView) findViewById(R.id.iv_last);
		TextView home_layout30_tv_last= (TextView) findViewById(R.id.home_layout30_tv_last);
		
		// These fixed blocks read entries 0 to 3 whatever size is, so homepage must hold at least
		// four entries. Color.parseColor throws on an unparseable color string.
		home_layout30_ll_1.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
		home_layout30_tv_last.setText(getTitle(homepage.get(0).title));
		home_layout30_tv_last.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		// Each user-defined tile's background uses the same position that its onClick case passes
		// to onUserDefineClick.
		home_layout30_ll_3.setBackgroundResource(getResIdForUserDefined(0));
		
		home_layout30_ll_2.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
		home_layout30_ll_3_.setBackgroundResource(getResIdForUserDefined(1));
		TextView home_layout30_tv1 = (TextView) findViewById(R.id.home_layout30_tv1);
		home_layout30_tv1.setText(getTitle(homepage.get(1).title));
		home_layout30_tv1.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
		
		home_layout30_ll_4.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
		TextView home_layout30_tv2 = (TextView) findViewById(R.id.home_layout30_tv2);
		home_layout30_tv2.setText(getTitle(homepage.get(2).title));
		home_layout30_tv2.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
		home_layout30_ll_6.setBackgroundResource(getResIdForUserDefined(2));
		
		home_layout30_ll_5.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
		home_layout30_ll_4_.setBackgroundResource(getResIdForUserDefined(3));
		TextView home_layout30_tv3 = (TextView) findViewById(R.id.home_layout30_tv3);
		home_layout30_tv3.setText(getTitle(homepage.get(3).title));
		home_layout30_tv3.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
		
		home_layout30_ll_last.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
		
		TextView home_layout30_tv_more = (TextView) findViewById(R.id.home_layout30_tv_more);
		home_layout30_tv_more.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));

		
		home_layout30_ll_3_last.setOnClickListener(this);

	
		
		

	
		
		
		// "hide".equals tolerates a null display value, and the else branches set VISIBLE
		// explicitly rather than relying on the layout default.
		if("hide".equals(homepage.get(0).fontdisplay)){
			home_layout30_tv_last.setVisibility(View.GONE);
		}else{
			home_layout30_tv_last.setVisibility(View.VISIBLE);
		}
		if("hide".equals(homepage.get(0).micondisplay)){
			home_layout30_iv_last.setVisibility(View.GONE);
		}else{
			home_layout30_iv_last.setVisibility(View.VISIBLE);
		}
		if("hide".equals(homepage.get(1).fontdisplay)){
			home_layout30_tv1.setVisibility(View.GONE);
		}else{
			home_layout30_tv1.setVisibility(View.VISIBLE);
		}
		if("hide".equals(homepage.get(1).micondisplay)){
			unre_top_radius_photo_01.setVisibility(View.GONE);
		}else{
			unre_top_radius_photo_01.setVisibility(View.VISIBLE);
		}
		if("hide".equals(homepage.get(2).fontdisplay)){
			home_layout30_tv2.setVisibility(View.GONE);
		}else{
			home_layout30_tv2.setVisibility(View.VISIBLE);
		}
		if("hide".equals(homepage.get(2).micondisplay)){
			unre_top_radius_photo_02.setVisibility(View.GONE);
		}else{
			unre_top_radius_photo_02.setVisibility(View.VISIBLE);
		}
		if("hide".equals(homepage.get(3).fontdisplay)){
			home_layout30_tv3.setVisibility(View.GONE);
		}else{
			home_layout30_tv3.setVisibility(View.VISIBLE);
		}
		if("hide".equals(homepage.get(3).micondisplay)){
			unre_top_radius_photo_04.setVisibility(View.GONE);
		}else{
			unre_top_radius_photo_04.setVisibility(View.VISIBLE);
		}
		if("hide".equals(modelBiz.version.more.fontdisplay)){
			home_layout30_tv_more.setVisibility(View.GONE);
		}else{
			home_layout30_tv_more.setVisibility(View.VISIBLE);
		}
		if("hide".equals(modelBiz.version.more.micondisplay)){
			unre_top_radius_photo_last.setVisibility(View.GONE);
		}else{
			unre_top_radius_photo_last.setVisibility(View.VISIBLE);
		}
		

	}

	

	/**
	 * 根据第i个自定义项启动对应页面
	 */
	private void onUserDefineClick(int i) throws ClassNotFoundException {
		// An index beyond userDefineds is ignored, so a tile with no matching user-defined item
		// does nothing when clicked.
		if (i < userDefineds.size()) {
			HomeIcon icon = new HomeIcon();
	
			icon.title = userDefineds.get(i).title;
			icon.layout = userDefineds.get(i).layout;
			icon.param = userDefineds.get(i).param;
			icon.className = userDefineds.get(i).className;
			icon.code = userDefineds.get(i).code;
	
			startActivityByHomeIcon(icon);
		}
		
	}
	
	
	/**
	 * 模板30的请求方法
	 */
	final void request() {
		String hUrl = host + getString(R.string.report_home_layout29);
		finalHttp.post(hUrl, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				setNoData();
			}

			@Override
			public void onSuccess(String json) {

				CarHomePageResult result = JSON.parseObject(json, CarHomePageResult.class);

				// The && chain short-circuits, so homePages is sized only after result and the
				// list are known to be non-null. result.code must be non-null.
				if (result != null && result.code.equals(ServiceApplication.HTTP_CODE_1) && result.homePages != null&& result.homePages.size() > 0) {

					setData(result);

				} else {
					setNoData();
				}

			}
		});
	}
	
	public int getResIdForUserDefined(int position){
		
		// Position 0 looks up the drawable "user_defined1". getIdentifier returns 0 when no such
		// drawable exists, and setBackgroundResource(0) leaves the view with no background.
		String name = "user_defined"+(position+1);
		
		return mContext.getResources().getIdentifier(
				name, "drawable", mContext.getPackageName());
		
	}
	
	

	@Override
	public void onClick(View v) {
		// Each user-defined tile (ll_3, ll_3_, ll_6, ll_4_) maps to onUserDefineClick with the same
		// order as getResIdForUserDefined positions 0 to 3.
		switch (v.getId()) {
		// Item blocks reach startAct in this order: ll_3_last 0, ll_5_ 1, ll_4_last 2, ll_6_last 3
		// and ll_last 4.
		case R.id.home_layout30_ll_3_last:
			startAct(0);
			break;
		case R.id.home_layout30_ll_5_:
			startAct(1);
			break;
		case R.id.home_layout30_ll_3:
			try {
				onUserDefineClick(0);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.home_layout30_ll_4_last:
			startAct(2);
			break;
		
		case R.id.home_layout30_ll_3_:
			try {
				onUserDefineClick(1);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.home_layout30_ll_6_last:
			startAct(3);
			break;
		case R.id.home_layout30_ll_6:
			try {
				onUserDefineClick(2);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.home_layout30_ll_4_:
			try {
				onUserDefineClick(3);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.home_layout30_ll_last:
			startAct(4);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout30);
		mList = new ArrayList<String>();
		// size and mMaxCount must be set before initView, which compares them to decide hasMore
		// and the length of list.
		size = homepage.size();
		mMaxCount = modelBiz.version.homePage.maxCount;
		
		initView();

		// request runs last, after the banner view is found and mList exists, because setData and
		// setNoData both use them.
		request();

	}

	@Override
	public void onMyClick(View v) {
		// Receives the callbacks registered through HomeBottomLayout's OnMyClickListener.
		switch (v.getId()) {
		case R.id.home_ib1:
			// 跳转至地图
			startBaiduMapActivity();
			break;
		case R.id.home_ib2:
			// 拨打电话
			callTelPhone();
			break;
		case R.id.home_ib3:
			// 发送信息
			startMessageActivity();
			break;
		}
	}
	
	
	
	/**
	 * 设置数据
	 */
	protected void setData(CarHomePageResult result) {
		// Each url is added in list order, so an imageIndex from the banner resolves to the
		// matching homePages entry through mList.
		carHomePages = result.homePages;

		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}

		if (mList != null) {
			

			home_layout30_adv2d.setImageUrls(mList);
			home_layout30_adv2d.setDotBg(0);
			home_layout30_adv2d.setDotId(R.drawable.ic_dot_focused,R.drawable.ic_dot_normal);
			home_layout30_adv2d.setDotLocation(2);
			home_layout30_adv2d.startScroll();
			home_layout30_adv2d.setImageListener(new ImageListener() {
				@Override
				public void setImageResource(int imageIndex, ImageView item) {
					ImageLoader.getInstance().displayImage(mList.get(imageIndex),item);
				}
			});
		}else{
			RelativeLayout.LayoutParams reLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
			home_layout30_adv2d.setLayoutParams(reLayoutParam);
			
		}
	}
	
	
	

	/**
	 * 设置默认数据
	 */
	protected void setNoData() {
		// A one-entry list that keeps the banner populated when there is no data. The listener
		// reads from this local list, so mList stays empty.
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");

		home_layout30_adv2d.setImageUrls(list);
		home_layout30_adv2d.startScroll();

		home_layout30_adv2d.setImageListener(new ImageListener() {

			@Override
			public void setImageResource(int imageIndex, ImageView item) {
				ImageLoader.getInstance().displayImage(list.get(imageIndex),item);
			}
		});
	}

}
