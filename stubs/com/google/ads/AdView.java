// Stand-in for the ad SDK's banner view: ad services are not rebuilt here. It takes the
// banner's place in the layout, shows no ad and makes no request.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner view that the videolist layout holds.
 */
public class AdView extends View {

	/**
	 * Called when the layout inflates the banner.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads an ad banner: the stand-in shows none and sends nothing.
	 */
	public void loadAd(AdRequest request) {
	}
}
