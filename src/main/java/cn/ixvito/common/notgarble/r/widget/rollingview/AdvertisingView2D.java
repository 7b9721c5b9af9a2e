package cn.ixvito.common.notgarble.r.widget.rollingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.VerticalScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolling banner: one page per image URL, shown one at a time. Each page is an ImageView tagged
 * with its position (Integer) plus a title line; pages turn by themselves after startScroll() and
 * by a horizontal swipe; a row of dots marks the current page.
 */
public class AdvertisingView2D extends FrameLayout {

	/** Where the row of dots sits. */
	public enum DotLocation {
		BOTTOM
	}

	/** Callbacks of the banner; every method does nothing unless overridden. */
	public static abstract class ImageListener {
		/** A page was tapped. */
		public void imageClick(int position, List<String> urls) {
		}

		/** A page was tapped. */
		public void onItemClick(View view, int position) {
		}

		/** Fills a page's title line; the line shows only when it has text. */
		public void onPageDataTitle(TextView tv, int position) {
		}

		/** Called after the banner started loading a page's image. */
		public void setImageResource(int position, ImageView view) {
		}
	}

	private static final long TURN_MS = 4000;

	private final FrameLayout pages;
	private final LinearLayout dots;
	private final List<ImageView> images = new ArrayList<ImageView>();
	private final List<TextView> titles = new ArrayList<TextView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			// Steps past the last page back to the first, since show() wraps the index.
			show(current + 1);
			// Reposts itself, so turning repeats until the callback is removed.
			handler.postDelayed(this, TURN_MS);
		}
	};
	private final int touchSlop;
	private List<String> urls = new ArrayList<String>();
	private ImageListener listener;
	private VerticalScrollView scrollView;
	private int current, dotOn, dotOff, dotGravity = Gravity.RIGHT;
	private boolean scrolling;
	private float downX, downY;

	public AdvertisingView2D(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pages = new FrameLayout(context);
		addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		int pad = dp(6);
		dots.setPadding(pad, pad, pad, pad);
		// The dots start at the bottom right.
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | dotGravity));
	}

	private int dp(int v) {
		return Math.round(v * getResources().getDisplayMetrics().density);
	}

	/** Rebuilds the pages, one per URL, and shows the first. */
	public void setImageUrls(List<String> urls) {
		// The list is kept as given, and taps pass this same list to imageClick.
		this.urls = urls;
		pages.removeAllViews();
		images.clear();
		titles.clear();
		for (int i = 0; i < urls.size(); i++) {
			FrameLayout page = new FrameLayout(getContext());
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag holds the page index, read back when the page is tapped.
			iv.setTag(i);
			iv.setOnClickListener(v -> {
				int pos = (Integer) v.getTag();
				if (listener != null) {
					listener.imageClick(pos, this.urls);
					listener.onItemClick(v, pos);
				}
			});
			page.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			TextView tv = new TextView(getContext());
			tv.setSingleLine(true);
			tv.setPadding(dp(8), dp(4), dp(8), dp(4));
			page.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			pages.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			images.add(iv);
			titles.add(tv);
			// Universal Image Loader fills the ImageView once the image has loaded.
			ImageLoader.getInstance().displayImage(urls.get(i), iv);
		}
		// The listener runs for every new page before the first is shown.
		applyListener();
		show(0);
		startScrollIfOn();
	}

	/** Sets the listener and asks it again for every page's image and title. */
	public void setImageListener(ImageListener listener) {
		this.listener = listener;
		applyListener();
	}

	/** Asks the listener, if any, for every page's image, and fills every page's title line. */
	private void applyListener() {
		for (int i = 0; i < titles.size(); i++) {
			if (listener != null) {
				listener.setImageResource(i, images.get(i));
			}
			applyTitle(i);
		}
	}

	private void applyTitle(int i) {
		TextView tv = titles.get(i);
		// Cleared and shown before the listener runs, so stale text from an earlier call never
		// stays. Left empty, the line is hidden.
		tv.setText("");
		tv.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onPageDataTitle(tv, i);
		}
		if (tv.length() == 0) {
			tv.setVisibility(View.GONE);
		}
	}

	/** Turns the pages every few seconds. */
	public void startScroll() {
		scrolling = true;
		startScrollIfOn();
	}

	private void startScrollIfOn() {
		// A pending turn is always cancelled first, so repeated calls never stack timers. A single
		// page never turns.
		handler.removeCallbacks(turn);
		if (scrolling && images.size() > 1) {
			handler.postDelayed(turn, TURN_MS);
		}
	}

	private void show(int i) {
		int n = images.size();
		if (n == 0) {
			return;
		}
		// The double modulo keeps negatives in range: -1 with 3 pages gives 2, and 3 gives 0.
		current = (i % n + n) % n;
		for (int k = 0; k < n; k++) {
			// Only the current page is visible. The others are GONE and take no space.
			pages.getChildAt(k).setVisibility(k == current ? View.VISIBLE : View.GONE);
		}
		updateDots();
	}

	private void updateDots() {
		// The dots are rebuilt on every page change, one per page.
		dots.removeAllViews();
		for (int k = 0; k < images.size(); k++) {
			ImageView d = new ImageView(getContext());
			d.setImageResource(k == current ? dotOn : dotOff);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
			lp.setMargins(dp(3), 0, dp(3), 0);
			dots.addView(d, lp);
		}
		// The dots show only when there are two or more pages.
		dots.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
	}

	/** Drawables of the current page's dot and of the other dots. */
	public void setDotId(int focused, int normal) {
		dotOn = focused;
		dotOff = normal;
		updateDots();
	}

	/** Horizontal place of the dots: 0 left, 1 centre, otherwise right. */
	public void setDotLocation(int location) {
		dotGravity = location == 0 ? Gravity.LEFT : location == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
		// Reapplies the gravity at once. BOTTOM is the only location.
		setDotLayoutParams(DotLocation.BOTTOM);
	}

	/** Background drawable of the row of dots (0: none). */
	public void setDotBg(int resId) {
		dots.setBackgroundResource(resId);
	}

	public void setDotLayoutParams(DotLocation location) {
		// The cast holds because the constructor added the dots with FrameLayout params.
		LayoutParams lp = (LayoutParams) dots.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | dotGravity;
		dots.setLayoutParams(lp);
	}

	/** The scroll view that must leave this banner's horizontal swipes to it. */
	public void setScrollView(VerticalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				// Both the parent and the given scroll view are told to stop intercepting, because
				// they differ when the banner sits deeper inside the scroll view.
				getParent().requestDisallowInterceptTouchEvent(true);
				if (scrollView != null) {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				// Taking the gesture here keeps the page image from getting a click.
				return true;
			}
		}
		// Taps and vertical moves stay with the page image and the parents.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// A swipe left (dx < 0) goes to the next page. The timer restarts, so the next
			// automatic turn is a full period away.
			if (Math.abs(dx) > touchSlop) {
				show(current + (dx < 0 ? 1 : -1));
				startScrollIfOn();
			}
		}
		// Every event is consumed, so the UP reaches here after an intercepted move.
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Automatic turning resumes on reattach, but only after startScroll() was called.
		startScrollIfOn();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending turn so the handler stops driving a detached banner.
		handler.removeCallbacks(turn);
		super.onDetachedFromWindow();
	}
}
