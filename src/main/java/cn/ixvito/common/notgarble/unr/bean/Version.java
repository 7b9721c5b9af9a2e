package cn.ixvito.common.notgarble.unr.bean;

/**
 * The "version" part of the settings.
 */
public class Version {

	public HomePage homePage;
	public ModelMore more;
	/**
	 * Its name heads the popup of HomeActivity_15.
	 */
	public Title logoTitle;
	public String shareUrl;
	/** The number that call and message use. */
	public String phone;
	/** The address the map screen looks up. */
	public String address;
}
