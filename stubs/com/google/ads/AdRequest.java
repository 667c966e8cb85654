// Stand-in for the ad SDK's request: ad services are not rebuilt here. It only holds
// the extras it is given; nothing sends it.
package com.google.ads;

import java.util.Map;

/**
 * Request for an ad banner.
 */
public class AdRequest {
	private Map<String, Object> mExtras = null; // colour scheme and other extras

	/**
	 * Sets the extras of the request, such as the banner's colours.
	 */
	public void setExtras(Map<String, Object> extras) {
		mExtras = extras;
	}
}
