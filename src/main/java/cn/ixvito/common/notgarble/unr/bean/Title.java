package cn.ixvito.common.notgarble.unr.bean;

/**
 * Settings of the home title bar: its name and where the logo and the name sit ("left" or
 * anything else for the centre).
 */
public class Title {

	public String name;
	public String picPosition;
	public String fontPosition;

	/**
	 * The match is case-sensitive: "Left", null or any other value means centre.
	 */
	public boolean isPicLeft() {
		return "left".equals(picPosition);
	}

	public boolean isFontLeft() {
		return "left".equals(fontPosition);
	}
}
