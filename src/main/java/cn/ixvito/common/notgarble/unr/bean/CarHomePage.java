package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * Serializable holder for one home page module entry.
 */
public class CarHomePage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 1.商品排序对应的编号
	 * 2.广告进入商品列表时搜索条件中的排序标识"displayNum"
	 * 3.本地模块排序弹框中，上一次保存排序信息的标识。当indexNum==-1时表示没有默认的排序方式
	 */
	public int indexNum = -1;
	
	/**
	 * 点击首页某个模块时对应的地址
	 */
	public String url;

	/**
	 * 租户和模块对应的标识
	 */
	public String moduleTenantUUID;

	/** Title line of a banner page (32, 33) and its colours. */
	public String keyword;
	public String fontcolor;
	public String bgcolor;
}
