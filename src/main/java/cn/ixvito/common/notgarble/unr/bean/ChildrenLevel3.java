/*
 * Bottom tier of the category tree, with no children list; isCheck marks whether it is selected.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class ChildrenLevel3 implements  Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 选中的商品
	 */
	public boolean isCheck;	
	public String uuid;
	public String level;
	public String name;
	
	
}
