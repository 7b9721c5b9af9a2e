package cn.ixvito.common.notgarble.unr.bean;

/**
 * Settings of the "more" entry of the home templates.
 */
public class ModelMore {

	/**
	 * Label of the more entry; HomeActivity_9 shows it as its fifth title.
	 */
	public String name;
	public String fontcolor;
	public String bgcolor;
	public String micondisplay;
	public String fontdisplay;
}
