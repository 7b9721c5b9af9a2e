package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * One message left on a product, with its reply (may be null).
 */
public class MessageLeaveList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String createByName;
	public String content;
	public String replyContent;
	/**
	 * Kept as the text the reply carries; nothing here parses it.
	 */
	public String createDate;
}
