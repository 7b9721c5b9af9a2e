package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

/**
 * Reply of the message list request: the product's message count and one page of messages.
 */
public class MessageLeaveListResult {

	public String code;
	/**
	 * Total messages on the product, not the size of this page.
	 */
	public int count;
	public List<MessageLeaveList> messageLeaveList;

	public boolean isSuccess() {
		return "200".equals(code);
	}
}
