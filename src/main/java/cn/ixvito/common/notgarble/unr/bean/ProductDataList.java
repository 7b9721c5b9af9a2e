package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * One name:value row of a product's data.
 */
public class ProductDataList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Label and value are shown as sent; the value is not parsed.
	 */
	public String itemName;
	public String itemValue;
}
