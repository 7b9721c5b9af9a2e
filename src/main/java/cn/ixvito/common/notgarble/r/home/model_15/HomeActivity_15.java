/*
 * Drives a home screen with a vertical pager of server-supplied pages and a full-screen popup menu
 * grid. onCreate reads the menu limit and entry count, wires the views, posts the page request and
 * places the scroll arrow; the reply then installs a new VerticalPagerAdapter through setData or
 * setNoData. That adapter receives the handler, and its message codes switch pager scrolling,
 * rebuild the arrow or reveal the content view. Each tap on the left "more" control builds a new
 * popup with a title bar and a grid capped at nine cells, whose clicks are turned into startAct
 * codes. While the popup shows, any key press closes it.
 */
package cn.ixvito.common.notgarble.r.home.model_15;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.verticalviewpager.VerticalViewPager;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.Title;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_15 extends BaseHomeActivity implements OnClickListener {
	PopupWindow mPopupWindow;
	/**
	 * Number of entries in the inherited homepage list, read once in onCreate.
	 */
	int size;
	/**
	 * Menu cell limit from the model; initPopupLayout lowers it to 9 in place, so later clicks see
	 * the capped value.
	 */
	int mMaxCount;

	private TextView poptitle;
	private ImageView pophome_logo;
	ImageView popdian;
	private List<BaseHomeBean> list;
	/**
	 * Count of pages from the last successful reply; stays 0 until one arrives and bounds the
	 * swipe handling and arrow hiding.
	 */
	private int carPageSize;
	ImageView arrowImageView;
	Animation animation;
	
	private VerticalPagerAdapter pagerAdapter;
	private RelativeLayout home_15_middlelayout;
	private VerticalViewPager verticalViewPager;
	List<CarHomePage> carHomePages;
	boolean hasData;
	private View pophome_member;
	/**
	 * Messages are sent by the pager adapter that is given this handler in setData and setNoData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				verticalViewPager.setScanScroll(false);
				break;
			case 1:
				verticalViewPager.setScanScroll(true);
				break;
			case 2:

				// Code 2 rebuilds the arrow after the pages exist, so carPageSize is current and a
				// single page hides it.
				initArrow();
				verticalViewPager.setScanScroll(false);

				break;
			case 3:

				view_content.setVisibility(View.VISIBLE);

				break;
			case 4:

				break;

			default:
				break;
			}
		}

	};

	/**
	 * Top of the window's visible frame, which equals the status bar height when the window is
	 * laid out beneath it.
	 */
	private int getStatusBarHeight() {

		Rect frame = new Rect();

		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		return frame.top;
	}

	int oldPosition = 0;

	/**
	 * Adds a new bouncing down-arrow centred at the bottom of the middle layout, 40 px above its
	 * edge. Each call replaces the arrow view of the call before.
	 */
	private void initArrow() {
		if (arrowImageView != null) {
			// a view removed while it animates is still drawn until its animation ends
			arrowImageView.clearAnimation();
			home_15_middlelayout.removeView(arrowImageView);
		}
		// When called from onCreate the reply has not arrived, carPageSize is still 0 and the
		// arrow stays visible until message 2 rebuilds it.
		arrowImageView = new ImageView(HomeActivity_15.this);
		arrowImageView.setBackgroundResource(R.drawable.home_arrow_down);
		animation = AnimationUtils.loadAnimation(HomeActivity_15.this, R.anim.home_arrow);
		// 加载动画的操作
		arrowImageView.startAnimation(animation);
		LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		home_15_middlelayout.requestLayout();
		// The margin is set before addView, so it is part of the params the arrow is added with.
		params.bottomMargin = 40;
		home_15_middlelayout.addView(arrowImageView, params);
		// A single page has nowhere to scroll, so the arrow is hidden
		if(carPageSize==1){
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
		}
	}

	private void initPopTitle(final View view) {
		Title logoTitle = modelBiz.version.logoTitle;
		poptitle = (TextView) view.findViewById(R.id.poptitle);
		popdian = (ImageView) view.findViewById(R.id.home_don);
		pophome_logo = (ImageView) view.findViewById(R.id.pophome_logo);
		// The dot reflects an application-wide flag, which is cleared when the member entry is
		// tapped below.
		if (ServiceApplication.getInstance().getHomeFlag()) {
			popdian.setVisibility(View.VISIBLE);
		} else {
			popdian.setVisibility(View.GONE);
		}
		LayoutParams logoparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The logo and the title text are placed independently: left-aligned and vertically
		// centred, or centred in the parent.
		if (logoTitle.isPicLeft()) {
			logoparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			logoparams.addRule(RelativeLayout.CENTER_VERTICAL);
			pophome_logo.setScaleType(ScaleType.FIT_START);
		} else {
			logoparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			pophome_logo.setScaleType(ScaleType.FIT_CENTER);
		}
		pophome_logo.setLayoutParams(logoparams);

		LayoutParams fontparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (logoTitle.isFontLeft()) {
			fontparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			fontparams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else {
			fontparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		poptitle.setLayoutParams(fontparams);

		poptitle.setText(logoTitle.name);
		pophome_member = view.findViewById(R.id.pophome_member);
		pophome_member.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPopupWindow is read when the tap happens, so it refers to the popup that
				// showPopup assigned after building this view.
				mPopupWindow.setAnimationStyle(R.style.CategoryPopupAnimation);
				popdian.setVisibility(View.GONE);
				ServiceApplication.getInstance().setHomeFlag(false);
				startLoginActivity();
			}
		});
	}

	private void initPopupLayout(View view) {
		list = new ArrayList<BaseHomeBean>();
		if(mMaxCount>9){
			mMaxCount = 9;
		}
		// When there are more entries than fit, the last cell becomes a "more" entry
		if (size > mMaxCount) {
			// Example: size 12 with mMaxCount 9 copies entries 0 to 7 and adds the "more" bean as
			// cell 8, giving nine cells; size 5 copies all five.
			for (int i = 0; i < size; i++) {
				if (i == (mMaxCount - 1)) {
					BaseHomeBean baseHomeBean = new BaseHomeBean();
					baseHomeBean.title = getString(R.string.xbbc_more);
					baseHomeBean.fontcolor = modelBiz.version.more.fontcolor;
					baseHomeBean.bgcolor = modelBiz.version.more.bgcolor;
					baseHomeBean.micondisplay = modelBiz.version.more.micondisplay;
					baseHomeBean.fontdisplay = modelBiz.version.more.fontdisplay;
					list.add(baseHomeBean);
					break;
				}
				// Only title, colours and display flags are copied; icons come from the grid
				// position in Home15GridAdapter.
				BaseHomeBean baseHomeBean = new BaseHomeBean();
				baseHomeBean.title = homepage.get(i).title;
				baseHomeBean.fontcolor = homepage.get(i).fontcolor;
				baseHomeBean.bgcolor = homepage.get(i).bgcolor;
				baseHomeBean.micondisplay = homepage.get(i).micondisplay;
				baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;
				list.add(baseHomeBean);
			}
		} else {
			for (int i = 0; i < size; i++) {
				BaseHomeBean baseHomeBean = new BaseHomeBean();
				baseHomeBean.title = homepage.get(i).title;
				baseHomeBean.fontcolor = homepage.get(i).fontcolor;
				baseHomeBean.bgcolor = homepage.get(i).bgcolor;
				baseHomeBean.micondisplay = homepage.get(i).micondisplay;
				baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;
				list.add(baseHomeBean);
			}
		}
		GridView gridView = (GridView) view.findViewById(R.id.mgridview);
		gridView.setAdapter(new Home15GridAdapter(list, this));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPopupWindow
						.setAnimationStyle(R.style.CategoryPopupAnimation);
						// Grid positions are passed to startAct as given, except that cell 4 is
						// sent as 44 and the "more" cell is sent as 4.
						if (size <= mMaxCount) {
							if (position == 4) {
								startAct(44);
							} else {
								startAct(position);
							}
						} else if (size > mMaxCount) {
							// With mMaxCount 5, cell 4 is the "more" cell, so this branch sends 4
							// before the position-4 case can send 44.
							if (position == (mMaxCount - 1)) {
								startAct(4);
							} else if (position == 4) {
								startAct(44);
							} else {
								startAct(position);
							}
						}
					}
				
			
		});
	}
	private void initView() {	
      initTitle();
      setLeftMoreVisibility(View.VISIBLE);
      home_more.setImageResource(R.drawable.home_more_white);
      home_15_middlelayout = (RelativeLayout) findViewById(R.id.home_15_middlelayout);
      verticalViewPager = (VerticalViewPager) findViewById(R.id.home_28_viewpager);
      verticalViewPager.setCurrentItem(0);
      verticalViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// The arrow is hidden on the first and last page and restarted on any page between.
			if (position == 0) {
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
			} else if (position == carPageSize-1){
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
			} else {
				arrowImageView.setVisibility(View.VISIBLE);
				arrowImageView.startAnimation(animation);
			}
			oldPosition = position;
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	});
      // Page changes are driven by whole swipes here, and returning true consumes every touch. A
      // downward swipe (y grows) goes back one page but never below page 1. An upward swipe goes
      // forward but never past carPageSize-2, so the swipe never lands on page 0 or the last page.
      // A tap without movement changes no page.
      verticalViewPager.setOnTouchListener(new OnTouchListener() {
          float y = 0;
          @Override
          public boolean onTouch(View v, MotionEvent event) {
        	  switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	y = event.getY();
					break;
				
				case MotionEvent.ACTION_MOVE:
				
					break;

				case MotionEvent.ACTION_UP:
					if (event.getY()-y>0) {
						// Example: on page 1 a downward swipe gives 0, so the pager stays on page
						// 1 and the arrow is hidden; on page 3 it moves to page 2.
						if((verticalViewPager.getCurrentItem()-1)<=0){
							verticalViewPager.setCurrentItem(1);
							arrowImageView.clearAnimation();
							arrowImageView.setVisibility(View.GONE);
						}else{
							verticalViewPager.setCurrentItem(verticalViewPager.getCurrentItem()-1);
						}
					} else if (event.getY()-y<0) {
						// Example: with carPageSize 5, an upward swipe from page 3 gives 4, which
						// reaches 4, so the pager is set to page 3 and the arrow is hidden.
						if((verticalViewPager.getCurrentItem()+1)>=(carPageSize-1)){
							verticalViewPager.setCurrentItem(carPageSize-2);
							arrowImageView.clearAnimation();
							arrowImageView.setVisibility(View.GONE);
						}else{
							verticalViewPager.setCurrentItem(verticalViewPager.getCurrentItem()+1);
						}
					}
					break;
        	  }
	            return true;
          }
      });
	  findViewById(R.id.home_call).setOnClickListener(this);
	  findViewById(R.id.home_where).setOnClickListener(this);
	  findViewById(R.id.home_message).setOnClickListener(this);
      findViewById(R.id.pophome_logo).setOnClickListener(this);
	}
	@Override
	protected void onLeftMoreClick(View v) {
		showPopup(v);
	}
	/**
	 * A failure or a reply that can't be read shows the no-data pager. A result that is not
	 * successful leaves the pager as it was.
	 */
	final void request() {
		// The call is asynchronous; the pager is filled only from these callbacks.
		String url = host + getString(R.string.homeInterface28);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Logger.d("zhangsan", "content" + t.toString());
				try {
					CarHomePageResult data = GsonUtils.getBean(t,
							CarHomePageResult.class);
					if (data.isSuccess()) {
						// setData runs only for a reply that parses and reports success.
						setData(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setNoData();
				}
			}
		});
	}
	private void showPopup(final View view) {
		// A new view and a new PopupWindow are built on every call; the previous window is not
		// reused.
		View popupView = View.inflate(this, R.layout.home_modle_28_popup, null);
		ImageView logoImageView = (ImageView) popupView.findViewById(R.id.pophome_logo);
		ImageView more = (ImageView) popupView.findViewById(R.id.more);
		more.setVisibility(View.VISIBLE);
		more.setImageResource(R.drawable.home_more_white);
		initPopTitle(popupView);

		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});

		// Alpha 200 of 255 leaves the popup's background partly see-through.
		popupView.getBackground().setAlpha(200);
		
		initPopupLayout(popupView);
		int titleBarHeights = getStatusBarHeight();
		// The listeners set up above read this field when tapped, so it must be assigned before
		// the popup is shown.
		mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setFocusable(true);
		// The window gets a background drawable that is fully transparent.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopupWindow.setBackgroundDrawable(dw);
		int yoffset  = titleBarHeights  + view.getBottom();
		System.out.println("==========="+yoffset);
		// Shifting up by the anchor's bottom coordinate puts the popup's top at the top of the
		// anchor's parent instead of below the anchor.
		mPopupWindow.showAsDropDown(
				view, 0,
				-view.getBottom());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_15_activity);
		// mMaxCount and size must be set before any popup is built, since initPopupLayout depends
		// on them.
		mMaxCount = modelBiz.version.homePage.maxCount;
		size = homepage.size();
		initView();
		request();
		initArrow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_call:
			callTelPhone();
			break;
		case R.id.home_where:
			startBaiduMapActivity();
			break;
		case R.id.home_message:
			startMessageActivity();
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is showing, any key closes it and is consumed, so the activity does not
		// see it.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void setData(CarHomePageResult result) {
		hasData = true;
		carHomePages = result.homePages;
		// carPageSize is updated before the adapter is installed, so swipe bounds and arrow checks
		// use the new page count.
		carPageSize = carHomePages.size();
		pagerAdapter = new VerticalPagerAdapter(carHomePages, this,hasData,handler);
		verticalViewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		Logger.d("zhangsan", "size---->" + carHomePages.size());
	}

	protected void setNoData() {
		hasData = false;
		// The previous page list is passed along with hasData false.
		pagerAdapter = new VerticalPagerAdapter(carHomePages, this,hasData,handler);
		pagerAdapter.notifyDataSetChanged();
		verticalViewPager.setAdapter(pagerAdapter);
	}


}
