/*
 * Builds a home screen of five round tiles, four filled from the inherited homepage list and a
 * fifth from modelBiz.version.more, and reveals them with a staggered entrance animation. onCreate
 * sets each tile's title text, text colour and oval background, then hides every tile and title.
 * The first onResume fades the tiles in one after another and then slides in the titles whose
 * fontdisplay is "show". Each animation's end listener sets its view VISIBLE so it stays shown.
 * Clicks on three fixed bars and on the five tiles are routed by view id to helpers from
 * BaseHomeActivity.
 */
package cn.ixvito.common.notgarble.r.home.model_09;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;

public class HomeActivity_9 extends BaseHomeActivity implements View.OnClickListener {

	private ImageView mIconImage_1, mIconImage_2, mIconImage_3,
			mIconImage_4, mIconImage_5;
	TextView mTitleTV_1, mTitleTV_2, mTitleTV_3, mTitleTV_4,
			mTitleTV_5;
	View mIconLayout_1, mIconLayout_2, mIconLayout_3,
			mIconLayout_4, mIconLayout_5;
	/**
	 * True from onCreate until the first onResume, so the entrance animation plays once per
	 * activity instance and not again when the user returns from another screen.
	 */
	private boolean isPlayAnimation;
	/**
	 * Step in milliseconds between successive animation starts; startInAnimation multiplies it by
	 * each view's slot index.
	 */
	private static final long ANIMATION_START_OFFSET = 300;
	/**
	 * Length in milliseconds of every tile fade and title slide.
	 */
	private static final long ANIMATION_DURATION = 1000;

	/**
	 * Substituted for TARGET in each background colour string before it is parsed; see
	 * setBackgroundDrawable.
	 */
	private static final String ALPHA = "7f";
	private static final String TARGET = "ff";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_new_09);
		isPlayAnimation = true;
		// initView fills the tiles and then hides them, so they are already hidden when onResume
		// starts the entrance animation.
		initView();
		setListener();
		request();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPlayAnimation) {
			startInAnimation();
			isPlayAnimation = false;
		}
	}

	private void request() {

	}

	/**
	 * Registers this activity as the single click listener for the three bars and five tiles;
	 * onClick tells them apart by view id.
	 */
	private void setListener() {
		findViewById(R.id.linl_i).setOnClickListener(this);
		findViewById(R.id.linl_ii).setOnClickListener(this);
		findViewById(R.id.linl_iii).setOnClickListener(this);
		findViewById(R.id.home_09_item_1).setOnClickListener(this);
		findViewById(R.id.home_09_item_2).setOnClickListener(this);
		findViewById(R.id.home_09_item_3).setOnClickListener(this);
		findViewById(R.id.home_09_item_4).setOnClickListener(this);
		findViewById(R.id.home_09_item_5).setOnClickListener(this);
	}

	/**
	 * Slot 5 of each group is the "more" entry. hideLayout runs last, so any visibility that
	 * setModuleData gives a title is overwritten with GONE.
	 */
	private void initView() {
		initTitle();
		mTitleTV_1 = (TextView) findViewById(R.id.my_icon_iv_1_tv);
		mTitleTV_2 = (TextView) findViewById(R.id.my_icon_iv_2_tv);
		mTitleTV_3 = (TextView) findViewById(R.id.my_icon_iv_3_tv);
		mTitleTV_4 = (TextView) findViewById(R.id.my_icon_iv_4_tv);
		mTitleTV_5 = (TextView) findViewById(R.id.my_icon_iv_more_tv);

		mIconImage_1 = (ImageView) findViewById(R.id.my_icon_iv_1);
		mIconImage_2 = (ImageView) findViewById(R.id.my_icon_iv_2);
		mIconImage_3 = (ImageView) findViewById(R.id.my_icon_iv_3);
		mIconImage_4 = (ImageView) findViewById(R.id.my_icon_iv_4);
		mIconImage_5 = (ImageView) findViewById(R.id.my_icon_iv_more);

		mIconLayout_1 = findViewById(R.id.view1);
		mIconLayout_2 = findViewById(R.id.view2);
		mIconLayout_3 = findViewById(R.id.view3);
		mIconLayout_4 = findViewById(R.id.view4);
		mIconLayout_5 = findViewById(R.id.view_more);

		setModuleData();
		hideLayout();
	}

	/**
	 * Starts ten animations at once, each with its own start offset, so they play in a fixed
	 * sequence. Tile n fades in from 300 + 300 × (n − 1) ms, giving 300, 600, 900, 1200 and 1500.
	 * Title n slides in from 300 + 300 × (n + 4) ms, giving 1800 up to 3000. With the 1000 ms
	 * duration, the last title settles at 4000 ms.
	 */
	private void startInAnimation() {

		mIconLayout_1
				.startAnimation(getIconAnimation(ANIMATION_START_OFFSET, 1));
		mIconLayout_2.startAnimation(getIconAnimation(ANIMATION_START_OFFSET
				+ ANIMATION_START_OFFSET * 1, 2));
		mIconLayout_3.startAnimation(getIconAnimation(ANIMATION_START_OFFSET
				+ ANIMATION_START_OFFSET * 2, 3));
		mIconLayout_4.startAnimation(getIconAnimation(ANIMATION_START_OFFSET
				+ ANIMATION_START_OFFSET * 3, 4));
		mIconLayout_5.startAnimation(getIconAnimation(ANIMATION_START_OFFSET
				+ ANIMATION_START_OFFSET * 4, 5));

		// Only a fontdisplay of exactly "show" animates a title and so makes it visible; any other
		// value, null included, leaves it GONE from hideTextView. homepage entries 0–3 are read
		// directly here, so the list must hold at least four.
		if ("show".equals(homepage.get(0).fontdisplay)) {
			mTitleTV_1.startAnimation(getTitleTVAnimation(
					ANIMATION_START_OFFSET + ANIMATION_START_OFFSET * 5, 1));
		}

		if ("show".equals(homepage.get(1).fontdisplay)) {
			mTitleTV_2.startAnimation(getTitleTVAnimation(
					ANIMATION_START_OFFSET + ANIMATION_START_OFFSET * 6, 2));
		}

		if ("show".equals(homepage.get(2).fontdisplay)) {
			mTitleTV_3.startAnimation(getTitleTVAnimation(
					ANIMATION_START_OFFSET + ANIMATION_START_OFFSET * 7, 3));
		}

		if ("show".equals(homepage.get(3).fontdisplay)) {
			mTitleTV_4.startAnimation(getTitleTVAnimation(
					ANIMATION_START_OFFSET + ANIMATION_START_OFFSET * 8, 4));
		}

		if ("show".equals(modelBiz.version.more.fontdisplay)) {
			mTitleTV_5.startAnimation(getTitleTVAnimation(
					ANIMATION_START_OFFSET + ANIMATION_START_OFFSET * 9, 5));
		}

	}

	private void hideLayout() {
		hideIconLayout();
		hideTextView();
	}

	/**
	 * INVISIBLE rather than GONE keeps each tile's space in the layout, so the other tiles do not
	 * move as one appears.
	 */
	private void hideIconLayout() {
		mIconLayout_1.setVisibility(View.INVISIBLE);
		mIconLayout_2.setVisibility(View.INVISIBLE);
		mIconLayout_3.setVisibility(View.INVISIBLE);
		mIconLayout_4.setVisibility(View.INVISIBLE);
		mIconLayout_5.setVisibility(View.INVISIBLE);
	}

	/**
	 * Titles use GONE, so they take no space until their slide ends and the listener sets them
	 * VISIBLE.
	 */
	private void hideTextView() {

		mTitleTV_1.setVisibility(View.GONE);
		mTitleTV_2.setVisibility(View.GONE);
		mTitleTV_3.setVisibility(View.GONE);
		mTitleTV_4.setVisibility(View.GONE);
		mTitleTV_5.setVisibility(View.GONE);

	}

	/**
	 * Fades from fully transparent to opaque over ANIMATION_DURATION, starting after offset ms.
	 * setFillAfter keeps the opaque end state. The end listener makes tile number 1 to 5 VISIBLE;
	 * any other number still fades but changes no visibility.
	 */
	public Animation getIconAnimation(long offset, final int number) {

		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(ANIMATION_DURATION);
		animation.setStartOffset(offset);
		animation.setFillAfter(true);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (number) {
				case 1:
					mIconLayout_1.setVisibility(View.VISIBLE);
					break;
				case 2:
					mIconLayout_2.setVisibility(View.VISIBLE);
					break;
				case 3:
					mIconLayout_3.setVisibility(View.VISIBLE);
					break;
				case 4:
					mIconLayout_4.setVisibility(View.VISIBLE);
					break;
				case 5:
					mIconLayout_5.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		return animation;
	}

	/**
	 * Tiles 1–4 take homepage entries 0–3 and tile 5 takes modelBiz.version.more. Color.parseColor
	 * throws IllegalArgumentException on a string it cannot parse, so each fontcolor must be a
	 * valid colour.
	 */
	private void setModuleData() {
		setBackgroundDrawable();
		if (null != homepage) {
			HomeIcon icon1 = homepage.get(0);
			HomeIcon icon2 = homepage.get(1);
			HomeIcon icon3 = homepage.get(2);
			HomeIcon icon4 = homepage.get(3);
			ModelMore more = modelBiz.version.more;

			String title1 = getProcessTitleText(icon1.title);
			String title2 = getProcessTitleText(icon2.title);
			String title3 = getProcessTitleText(icon3.title);
			String title4 = getProcessTitleText(icon4.title);
			String title5 = getProcessTitleText(more.name);
			mTitleTV_1.setText(title1);
			mTitleTV_2.setText(title2);
			mTitleTV_3.setText(title3);
			mTitleTV_4.setText(title4);
			mTitleTV_5.setText(title5);

			mTitleTV_1.setTextColor(Color.parseColor(icon1.fontcolor));
			mTitleTV_2.setTextColor(Color.parseColor(icon2.fontcolor));
			mTitleTV_3.setTextColor(Color.parseColor(icon3.fontcolor));
			mTitleTV_4.setTextColor(Color.parseColor(icon4.fontcolor));
			mTitleTV_5.setTextColor(Color.parseColor(more.fontcolor));

			// These GONE settings are overwritten by hideTextView, which initView calls next; at
			// runtime, title visibility is decided by the "show" checks in startInAnimation.
			if ("hide".equals(icon1.fontdisplay)) {
				mTitleTV_1.setVisibility(View.GONE);
			}
			if ("hide".equals(icon2.fontdisplay)) {
				mTitleTV_2.setVisibility(View.GONE);
			}
			if ("hide".equals(icon3.fontdisplay)) {
				mTitleTV_3.setVisibility(View.GONE);
			}
			if ("hide".equals(icon4.fontdisplay)) {
				mTitleTV_4.setVisibility(View.GONE);
			}
			if ("hide".equals(more.fontdisplay)) {
				mTitleTV_5.setVisibility(View.GONE);
			}

			// Unlike the title flags, hideLayout does not touch these image settings again, so a
			// "hide" here lasts.
			if ("hide".equals(icon1.micondisplay)) {
				mIconImage_1.setVisibility(View.GONE);
			}
			if ("hide".equals(icon2.micondisplay)) {
				mIconImage_2.setVisibility(View.GONE);
			}
			if ("hide".equals(icon3.micondisplay)) {
				mIconImage_3.setVisibility(View.GONE);
			}
			if ("hide".equals(icon4.micondisplay)) {
				mIconImage_4.setVisibility(View.GONE);
			}
			if ("hide".equals(more.micondisplay)) {
				mIconImage_5.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Gives each tile an oval GradientDrawable with a white stroke, whose width comes from the
	 * height_xx dimension. The fill is the entry's bgcolor after the ALPHA substitution.
	 */
	private void setBackgroundDrawable() {

		int strokeWidth = getResources().getDimensionPixelSize(
				R.dimen.height_xx);

		GradientDrawable drawable1 = new GradientDrawable();
		drawable1.setShape(GradientDrawable.OVAL); // 设置形状
		drawable1.setStroke(strokeWidth, Color.WHITE); // 内圈的边框和颜色

		// String.replace swaps every "ff" pair, not only the first: "#ff3366cc" becomes
		// "#7f3366cc", and "#ff00ffcc" becomes "#7f007fcc". In an #AARRGGBB string, a leading ff
		// alpha byte becomes 7f, so the fill is drawn partly transparent.
		drawable1.setColor(Color.parseColor(homepage.get(0).bgcolor.replace(
				TARGET, ALPHA))); // 设置背景颜色

		mIconLayout_1.setBackgroundDrawable(drawable1);

		GradientDrawable drawable2 = new GradientDrawable();
		drawable2.setShape(GradientDrawable.OVAL); // 设置形状
		drawable2.setStroke(strokeWidth, Color.WHITE); // 内圈的边框和颜色

		drawable2.setColor(Color.parseColor(homepage.get(1).bgcolor.replace(
				TARGET, ALPHA))); // 设置背景颜色

		mIconLayout_2.setBackgroundDrawable(drawable2);

		GradientDrawable drawable3 = new GradientDrawable();
		drawable3.setShape(GradientDrawable.OVAL); // 设置形状
		drawable3.setStroke(strokeWidth, Color.WHITE); // 内圈的边框和颜色

		drawable3.setColor(Color.parseColor(homepage.get(2).bgcolor.replace(
				TARGET, ALPHA))); // 设置背景颜色

		mIconLayout_3.setBackgroundDrawable(drawable3);

		GradientDrawable drawable4 = new GradientDrawable();
		drawable4.setShape(GradientDrawable.OVAL); // 设置形状
		drawable4.setStroke(strokeWidth, Color.WHITE); // 内圈的边框和颜色

		drawable4.setColor(Color.parseColor(homepage.get(3).bgcolor.replace(
				TARGET, ALPHA))); // 设置背景颜色

		mIconLayout_4.setBackgroundDrawable(drawable4);

		GradientDrawable drawable5 = new GradientDrawable();
		drawable5.setShape(GradientDrawable.OVAL); // 设置形状
		drawable5.setStroke(strokeWidth, Color.WHITE); // 内圈的边框和颜色

		drawable5.setColor(Color.parseColor(modelBiz.version.more.bgcolor
				.replace(TARGET, ALPHA))); // 设置背景颜色

		mIconLayout_5.setBackgroundDrawable(drawable5);

	}

	/**
	 * Tiles 1–4 pass startAct the index of the homepage entry they were filled from; the more
	 * tile, filled from modelBiz.version.more, passes 4.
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
		case R.id.home_09_item_1:
			startAct(0);
			break;
		case R.id.home_09_item_2:
			startAct(1);
			break;
		case R.id.home_09_item_3:
			startAct(2);
			break;
		case R.id.home_09_item_4:
			startAct(3);
			break;
		case R.id.home_09_item_5:
			startAct(4);
			break;
		default:
			break;
		}
	}
	/**
	 * Slides a title from one parent-width to the right (fromX is 1 relative to the parent) to its
	 * own position, with no vertical movement. OvershootInterpolator carries it slightly past the
	 * end before it settles back. fillAfter keeps it in place, and the end listener makes title
	 * number 1–5 VISIBLE.
	 */
	private Animation getTitleTVAnimation(long offset,final int number) {

		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(ANIMATION_DURATION);
		translateAnimation.setStartOffset(offset);
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new OvershootInterpolator());
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (number) {
				case 1:
					mTitleTV_1.setVisibility(View.VISIBLE);
					break;
				case 2:
					mTitleTV_2.setVisibility(View.VISIBLE);
					break;
				case 3:
					mTitleTV_3.setVisibility(View.VISIBLE);
					break;
				case 4:
					mTitleTV_4.setVisibility(View.VISIBLE);
					break;
				case 5:
					mTitleTV_5.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		return translateAnimation;
	}

}
