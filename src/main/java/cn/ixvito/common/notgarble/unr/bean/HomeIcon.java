package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * One entry of the settings' homepage or userDefineds list. It travels as the Intent extra
 * "homeIcon" to the screen it opens.
 */
public class HomeIcon implements Serializable {
	/**
	 * Kept fixed so an entry serialized into an Intent still reads back after fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String fontcolor;
	public String bgcolor;
	public String micondisplay;
	public String fontdisplay;
	public String layout;
	/** The module id the opened screen works on. */
	public String param;
	/** Full name of the Activity class that opens this entry. */
	public String className;
	public String code;
}
