package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

/**
 * Reply of the banner and page requests of the home templates.
 */
public class CarHomePageResult {

	public String code;
	public List<CarHomePage> homePages;

	/**
	 * Only code "200" succeeds; a null code reads as failure, not an exception.
	 */
	public boolean isSuccess() {
		return "200".equals(code);
	}
}
