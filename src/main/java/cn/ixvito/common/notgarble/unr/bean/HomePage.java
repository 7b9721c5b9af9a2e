package cn.ixvito.common.notgarble.unr.bean;

/**
 * Settings of the home screen: the template number and how many entries it shows at most.
 */
public class HomePage {

	/**
	 * HomeActivity_15's grid holds at most this many cells; when entries exceed it the last cell
	 * is "more".
	 */
	public int maxCount;
	/** Number of the home template LaunchActivity opens, e.g. 18 for HomeActivity_18. */
	public int model;
}
