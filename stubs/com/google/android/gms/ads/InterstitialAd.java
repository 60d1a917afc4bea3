/* Stand-in for the Google Mobile Ads SDK, not served here: no network, no ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A requested ad counts as loaded at once; show() opens nothing and closes the ad at once. */
public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdListener(AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	public void loadAd(AdRequest pAdRequest) {
		mLoaded = true;
		Log.i("Ads", "Interstitial ad requested for " + mAdUnitId);
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		Log.i("Ads", "Interstitial ad shown");
		if (mAdListener != null) {
			mAdListener.onAdClosed();
		}
	}
}
