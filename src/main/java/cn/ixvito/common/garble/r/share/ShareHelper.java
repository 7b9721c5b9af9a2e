package cn.ixvito.common.garble.r.share;

/**
 * Holds the address a share points at.
 */
public class ShareHelper {

	private String shareUrl;

	/**
	 * Stores the address as given, null included.
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
