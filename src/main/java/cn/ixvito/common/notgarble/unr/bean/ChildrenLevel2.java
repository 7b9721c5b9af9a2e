/*
 * Second tier of a serializable category tree: each node has a name, uuid, level, selection flag
 * and ChildrenLevel3 children.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ChildrenLevel2 implements Serializable  {
	private static final long serialVersionUID = 1L;
	public String level;
	
	public List<ChildrenLevel3> children;
	public String name;
	
	/**
	 * 选中的商品
	 */	
	public boolean isCheck;	
	public String uuid;
	
}
