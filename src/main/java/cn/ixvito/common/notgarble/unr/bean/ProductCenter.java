package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the product center, search and category requests.
 */
public class ProductCenter implements Serializable {
	private static final long serialVersionUID = 1L;

	public String code;
	public List<ProductCategoryList> productCategoryList;
	public List<ProductList> productList;

	/**
	 * Only code "200" counts; check this before reading either list.
	 */
	public boolean isSuccess() {
		return "200".equals(code);
	}
}
