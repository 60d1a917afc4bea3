/* Stand-in for the Google Mobile Ads SDK, not served here: no network, no ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** A plain banner strip; its look comes from the layout. */
public class AdView extends View {
	public AdView(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}

	public void loadAd(AdRequest pAdRequest) {
		Log.i("Ads", "Banner ad requested");
	}

	/** Nothing to release: no ad was fetched. */
	public void destroy() {
	}
}
