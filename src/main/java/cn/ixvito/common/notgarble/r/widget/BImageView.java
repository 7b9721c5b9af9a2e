package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A plain ImageView (template 15's grid icons). */
public class BImageView extends ImageView {

	/**
	 * Only the XML-inflation constructor exists, so this view is made from layouts.
	 */
	public BImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
