package cn.ixvito.common.notgarble.r.widget.modebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain Button (the product message form's submit button). */
public class CommonButton extends Button {

	/**
	 * Only the XML-inflation constructor exists, so this button is made from layouts.
	 */
	public CommonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
