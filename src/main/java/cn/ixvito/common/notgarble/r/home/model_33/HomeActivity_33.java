/*
 * Builds a home screen with an image banner, coloured tiles, two user-defined tiles and a pop-out
 * contact menu, and fills the banner from a network request. onCreate sets the layout and creates
 * mList. It then calls initView, which styles the tiles from the inherited homepage list and
 * modelBiz.version.more and sets up the menu, and only after that calls request. A successful
 * reply goes to setData, which appends page URLs to mList and installs a title callback reading
 * carHomePages by position; a failed or unreadable reply goes to setNoData, which shows one
 * untitled placeholder page. popupMenu and onclick share isShowButton to choose the plus icon's
 * rotation.
 */
package cn.ixvito.common.notgarble.r.home.model_33;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.moremenu.MenuItemView;
import cn.ixvito.common.notgarble.r.widget.moremenu.MyAnimations;
import cn.ixvito.common.notgarble.r.widget.moremenu.OnItemClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * Handles tile taps itself through onClick, and contact-menu item taps through onclick from
 * OnItemClickListener.
 */
public class HomeActivity_33 extends BaseHomeActivity implements OnClickListener , OnItemClickListener {
	/**
	 * 轮播图
	 */
	private AdvertisingView2D home_layout33_adv2d;
	/**
	 * 轮播图图片集合
	 */
	private List<String> mList;
	/**
	 * 请求的实体
	 */
	List<CarHomePage> carHomePages;

	/**
	 * 联系我们菜单加号的图片
	 */
	private ImageView imgPlusLB;
	
	/**
	 * 联系我们菜单
	 */
	private MenuItemView myViewLB;
	
	/**
	 * 为 true 时点击加号展开联系我们菜单
	 */
	private boolean isShowButton = true;
	
	private List<BaseHomeBean> list;
	
	/**
	 * 缩短字符串，每行最多 5 个字符，最多保留 10 个字符
	 */
	private String getTitle(String str) {
		// Worked cases: a 4-character string comes back unchanged; "abcdefg" (7 characters)
		// becomes "abcde", a line break, then "fg"; a 12-character string becomes five characters,
		// a line break and the next five, losing its last two. Exactly 5 characters gives the five
		// followed by a line break with nothing after it. A null string throws
		// NullPointerException.
		if (str.length() >= 5) {
			if (str.length() < 10) {
				str = str.substring(0, 5) + "\n"
						+ str.substring(5, str.length());
			} else {
				str = str.substring(0, 5) + "\n" + str.substring(5, 10);
			}
		}
		return str;

	}

	/*
	 * 
	 * 实例化View
	 */
	private View inflateMenuItemView(int imgRes) {
		// Inflated with no parent; setMenuItemView attaches the returned view to myViewLB.
		View view = View.inflate(this, R.layout.layout_imgicon_33, null);
		ImageView img = (ImageView) view.findViewById(R.id.img_home_imgicon_33);
		img.setImageResource(imgRes);
		return view;

	}

	
	/**
	 * 联系我们菜单初始化
	 */
	private void initPopupMenu() {
		// Must run after setContentView. Taps on ll_background go to onClick, which calls
		// popupMenu to open or close the menu.
		findViewById(R.id.ll_exist).setVisibility(View.VISIBLE);
		View backgroundLay = findViewById(R.id.ll_background);
		backgroundLay.setOnClickListener(this);
		imgPlusLB = (ImageView) findViewById(R.id.img_plus);
		myViewLB = (MenuItemView) findViewById(R.id.myview);
		myViewLB.setPosition(3);		//设置菜单方向
		myViewLB.setRadius(70.0f);		//设置联系我们气泡和中间布局距离
		setMenuItemView();				//设置菜单图标
	}

	private void initView() {

		/********title控制***/
		initTitle();

		LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.layout_33_linearlayout_button);
		// The button layout is given id 5 at runtime, and the scroll view's RelativeLayout rule
		// places it BELOW id 5, so the two numbers must be changed together.
		buttonLayout.setId(5);
		ScrollView scrollview = (ScrollView) findViewById(R.id.layout_33_scrollview);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 5);
		scrollview.setLayoutParams(params);
		// 轮播图
		home_layout33_adv2d = (AdvertisingView2D) findViewById(R.id.layout_33_img_vp);
		
		// Banner height is 9/16 of the application's width with integer division, e.g. 1080 * 9 /
		// 16 = 607.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ServiceApplication.getInstance().width*9/16);
		home_layout33_adv2d.setLayoutParams(params1);
		
		
		/********主按钮控制***/
		LinearLayout newsLinearLayout = (LinearLayout) findViewById(R.id.layout_33_ll_1);
		// There is no null check on homepage here. initView needs homepage non-null with at least
		// four entries, and every bgcolor and fontcolor must parse, since Color.parseColor throws
		// IllegalArgumentException otherwise.
		newsLinearLayout.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
		LinearLayout userDefined1 = (LinearLayout) findViewById(R.id.layout_33_ll_user_defined_1);
		// getResIdForUserDefined(0) looks up the drawable user_defined1; see that method for the
		// missing-resource case.
		userDefined1.setBackgroundResource(getResIdForUserDefined(0));
		userDefined1.setOnClickListener(this);
		TextView tvNew = (TextView) findViewById(R.id.layout_33_img_tv_1);
		tvNew.setText(getTitle(homepage.get(0).title));
		tvNew.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		LinearLayout salesLinearLayout = (LinearLayout) findViewById(R.id.layout_33_ll_2);
		salesLinearLayout.setOnClickListener(this);
		salesLinearLayout.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
		TextView tvSales = (TextView) findViewById(R.id.layout_33_img_tv_2);
		tvSales.setText(getTitle(homepage.get(1).title));
		tvSales.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
		LinearLayout maintainLinearLayout = (LinearLayout) findViewById(R.id.layout_33_ll_3);
		maintainLinearLayout.setOnClickListener(this);
		maintainLinearLayout.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
		TextView tvMaintain = (TextView) findViewById(R.id.layout_33_img_tv_3);
		tvMaintain.setText(getTitle(homepage.get(2).title));
		tvMaintain.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
		LinearLayout phoneLinearLayout = (LinearLayout) findViewById(R.id.layout_33_ll_PHONE);
		phoneLinearLayout.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
		TextView tvPhone = (TextView) findViewById(R.id.layout_33_img_tv_PHONE);
		tvPhone.setText(getTitle(homepage.get(3).title));
		tvPhone.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
		
		LinearLayout impLinearLayout = (LinearLayout) findViewById(R.id.layout_33_ll_more);
		impLinearLayout.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
		impLinearLayout.setOnClickListener(this);
		TextView tvImp = (TextView) findViewById(R.id.layout_33_more_tv);
		tvImp.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		LinearLayout userDefined2 = (LinearLayout) findViewById(R.id.layout_33_ll_user_defined_2);
		userDefined2.setOnClickListener(this);
		userDefined2.setBackgroundResource(getResIdForUserDefined(1));
		
		// The weixin and service tiles map to startAct(0) and startAct(3) in onClick. The tiles
		// coloured from entries 0 and 3 (ll_1 and ll_PHONE) get no click listener.
		LinearLayout ll_home_33_item0 = (LinearLayout) findViewById(R.id.layout_33_ll_weixin);
		ll_home_33_item0.setOnClickListener(this);
		LinearLayout ll_home_33_item1 = (LinearLayout) findViewById(R.id.layout_33_ll_service);
		ll_home_33_item1.setOnClickListener(this);
		
		ImageView imgNew = (ImageView) findViewById(R.id.layout_33_img_1);
		ImageView imgSales = (ImageView) findViewById(R.id.layout_33_img_2);
		ImageView imgMaintain = (ImageView) findViewById(R.id.layout_33_img_3);
		ImageView imgImp = (ImageView) findViewById(R.id.layout_33_more_img);
		ImageView imgPhone = (ImageView) findViewById(R.id.layout_33_img_PHONE);
		// 判断数据，如果服务器返回的数据是hide，不显示Title
		if ("hide".equals(homepage.get(0).fontdisplay)) {
			tvNew.setVisibility(View.GONE);
		}else {
			tvNew.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(0).micondisplay)) {
			imgNew.setVisibility(View.GONE);
		}else {
			imgNew.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(1).fontdisplay)) {
			tvSales.setVisibility(View.GONE);
		}else {
			tvSales.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(1).micondisplay)) {
			imgSales.setVisibility(View.GONE);
		}else {
			imgSales.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(2).fontdisplay)) {
			tvMaintain.setVisibility(View.GONE);
		}else {
			tvMaintain.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(2).micondisplay)) {
			imgMaintain.setVisibility(View.GONE);
		}else {
			imgMaintain.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(3).fontdisplay)) {
			tvPhone.setVisibility(View.GONE);
		}else {
			tvPhone.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(3).micondisplay)) {
			imgPhone.setVisibility(View.GONE);
		}else {
			imgPhone.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(modelBiz.version.more.fontdisplay)) {
			tvImp.setVisibility(View.GONE);
		}else {
			tvImp.setVisibility(View.VISIBLE);
		}

		// 服务器是hide，不显示Icon
		if ("hide".equals(modelBiz.version.more.micondisplay)) {
			imgImp.setVisibility(View.GONE);
		}else {
			imgImp.setVisibility(View.VISIBLE);
		}

		initPopupMenu();
	}

	/**
	 * 点击自定义图标，按对应的自定义配置打开页面
	 */
	private void onUserDefineClick(int num) throws ClassNotFoundException {
		// Copies the title, layout, param, className and code of entry num of the inherited
		// userDefineds list into a new HomeIcon and opens it with startActivityByHomeIcon; num
		// must be a valid index of that list.
		HomeIcon icon = new HomeIcon();
		icon.title = userDefineds.get(num).title;
		icon.layout = userDefineds.get(num).layout;
		icon.param = userDefineds.get(num).param;
		icon.className = userDefineds.get(num).className;
		icon.code = userDefineds.get(num).code;
		startActivityByHomeIcon(icon);
	}

	public int getResIdForUserDefined(int num) {
		// num 0 names the drawable user_defined1 and num 1 names user_defined2. getIdentifier
		// returns 0 when no such drawable exists, and setBackgroundResource(0) then leaves the
		// tile without a background.
		String img="user_defined" + (num + 1);
		return mContext.getResources().getIdentifier(img, "drawable", mContext.getPackageName());
		
	}

	// 单击事件监听
	@Override
	public void onClick(View v) {
		// Ids map to startAct indices 0 to 4. ll_background toggles the contact menu, and the two
		// user-defined tiles open entries 0 and 1, printing the stack trace if the class lookup
		// throws ClassNotFoundException.
		switch (v.getId()) {
		case R.id.layout_33_ll_weixin:
			startAct(0);

			break;
		case R.id.layout_33_ll_2:
			startAct(1);

			break;
		case R.id.layout_33_ll_3:
			startAct(2);

			break;
		case R.id.layout_33_ll_service:
			startAct(3);
			break;
		
		case R.id.layout_33_ll_more:
			startAct(4);
			break;
			
		case R.id.ll_background: //联系我们
			popupMenu();
			break;
		case R.id.layout_33_ll_user_defined_1: //第一个自定义图标
			try {
				onUserDefineClick(0);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.layout_33_ll_user_defined_2: //第二个自定义图标
			try {
				onUserDefineClick(1);
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_layout_33);
		// mList is created before request runs because setData appends to it without creating it.
		mList = new ArrayList<String>();
		initView();	
		request();
	}



	private void popupMenu() {
		// isShowButton true means the menu is closed, so the plus icon turns from -270 to 45; the
		// reverse angles close it. Either way the flag flips and MyAnimations.startAnimations
		// animates the items out or back in.
		if (isShowButton) {
			imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(-270, 45, 300));
		} else {
			imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(45, -270, 300));
		}
		isShowButton = !isShowButton;
		// 菜单项弹出和收回的动画
		MyAnimations.startAnimations(this, myViewLB, 300);
	}

	final void request() {
		// 请求轮播图的接口
		String url = host+getString(R.string.api_home_info_img);
		// Failure and an unreadable reply both run setNoData, while a reply that parses with
		// isSuccess false leaves the banner untouched. Failures are also logged with their error
		// number.
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				Logger.d("zhangsan","errorNo---->"+errorNo);
				setNoData();
				super.onFailure(error, errorNo, strMsg);
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					CarHomePageResult bean = GsonUtils.getBean(t,CarHomePageResult.class);
					if (bean.isSuccess()) {
						setData(bean);
					}
				} catch (Exception e) {
					setNoData();
				}
			}
		});
	}

	private void setMenuItemView(){
		// The views are added in the order map, call, add, the order in which onclick takes index 0
		// as the map, 1 as the call and 2 as the message.
		View carCall = inflateMenuItemView(R.drawable.home_bottom_phone);
		View carAdd = inflateMenuItemView(R.drawable.home_bottom_add);
		View carMap = inflateMenuItemView(R.drawable.home_bottom_address);
		
		myViewLB.addView(carMap);
		myViewLB.addView(carCall);
		myViewLB.addView(carAdd);
	}

	/**
	 * 联系我们菜单中菜单项单击（打电话，发短信，百度地图）
	 */
	@Override
	public void onclick(int which) {
		// Always turns the plus icon back to the closed angle and flips isShowButton, so the next
		// popupMenu call takes the opening branch. The values 0, 1 and 2 of which match the add
		// order in setMenuItemView.
		imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(45, -270, 300));
		isShowButton = !isShowButton;
		switch (which) {
		case 0: //到百度地图
			startBaiduMapActivity();
			break;
		case 1: //打电话
			callTelPhone();
			break;
		case 2: //发短信
			startMessageActivity();
			break;
		}
	}

	/**
	 * 设置获取到的数据类型
	 */
	protected void setData(CarHomePageResult result) {
		// A null homePages list throws here. The caller in request catches it and shows the
		// placeholder page. Each call appends to mList without clearing it first.
		carHomePages = result.homePages;
		for(int i=0;i<carHomePages.size();i++){
			// 为集合赋值
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			// 广播控件中放入图片地址的集合
			home_layout33_adv2d.setImageUrls(mList);
			home_layout33_adv2d.setDotBg(0);
			home_layout33_adv2d.setDotId(R.drawable.dot1, R.drawable.dot);
			home_layout33_adv2d.setDotLocation(2);
			home_layout33_adv2d.startScroll();
			// This listener replaces any placeholder listener installed by setNoData, so page
			// titles show again once data arrives.
			home_layout33_adv2d.setImageListener(new ImageListener() {
				@Override
				public void onItemClick(View v, int pos) {
				}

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
	}

	/**
	 * 获取不到数据时的设置
	 */
	protected void setNoData() {
		List<String> list = new ArrayList<String>();
		// A single placeholder URL gives the banner one page to show when the request fails or its
		// reply can't be read.
		list.add("http://www.hsuafihdsafk.com");
		home_layout33_adv2d.setImageUrls(list);
		home_layout33_adv2d.startScroll();
		// Hides the title text on every page, replacing the setData listener, which would read
		// carHomePages.
		home_layout33_adv2d.setImageListener(new ImageListener() {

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
