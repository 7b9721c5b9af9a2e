/*
 * Top of a three-tier serializable tree whose ChildrenLevel2 children in turn hold ChildrenLevel3
 * entries.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ProductCategoryList implements Serializable  {
	private static final long serialVersionUID = 1L;
	
	public String level;
	public List<ChildrenLevel2> children;
	public String name;
	
	public String uuid;

	public String _id;
}
