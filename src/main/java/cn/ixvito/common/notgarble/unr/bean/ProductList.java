/*
 * Serializable holder for one entry: text fields, image URL lists, a ShowArea, an isShow flag and
 * nested ProductDataList records.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ProductList implements Serializable {

	public String uuid;
	public String url;
	public String description;
	public String name;
	public ShowArea showArea;
	public boolean isShow;
	public String details;
	public List<String> richUrls;
	public List<String> urls;
	public List<ProductDataList> productDataList;

}
