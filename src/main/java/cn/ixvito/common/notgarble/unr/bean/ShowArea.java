package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product's message count, its newest messages and the number to call about it.
 */
public class ShowArea implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Total messages on the product, which can exceed the size of messageLeaveList.
	 */
	public int count;
	public List<MessageLeaveList> messageLeaveList;
	public String callNumber;
}
