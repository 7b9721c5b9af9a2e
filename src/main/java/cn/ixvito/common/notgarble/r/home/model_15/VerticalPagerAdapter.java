package cn.ixvito.common.notgarble.r.home.model_15;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.CarHomePage;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of template 15's vertical pager: one image page per page of the server's reply, or one
 * no-data page when there is no reply. The pages are built at once; then the handler gets 2 (the
 * arrow, only when there are pages) and 3 (show view_content).
 */
public class VerticalPagerAdapter extends BaseAdapter {

	private List<View> pages = new ArrayList<View>();

	public VerticalPagerAdapter(List<CarHomePage> carHomePages, Context context,
			boolean hasData, Handler handler) {
		// Image pages need both hasData and a non-empty list. Otherwise a single no-data page
		// keeps the pager from being empty.
		if (hasData && null != carHomePages && !carHomePages.isEmpty()) {
			for (CarHomePage carHomePage : carHomePages) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				// Each image loads asynchronously into its page after the constructor returns.
				ImageLoader.getInstance().displayImage(carHomePage.url, imageView);
				pages.add(imageView);
			}
			// Sent only when image pages were built.
			handler.sendEmptyMessage(2);
		} else {
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(0xffffffff);
			textView.setText(R.string.home_a_no_data);
			pages.add(textView);
		}
		// Always sent, after 2 when both are.
		handler.sendEmptyMessage(3);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the pre-built page for the position every time. convertView is not used, since
		// each position owns its view.
		return pages.get(position);
	}
}
