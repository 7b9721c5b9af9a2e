package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The images an image screen shows and the one it starts at.
 */
public class LookImage implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Position in images of the first one shown.
	 */
	public int index;
	public List<String> images;
}
