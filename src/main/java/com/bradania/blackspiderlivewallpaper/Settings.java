/*
 * Shows the wallpaper's preference screen inside a layout that also holds a banner ad. An
 * interstitial ad is requested when the screen is created and requested again each time one is
 * closed. Every preference change shows the interstitial if one has finished loading. The change
 * listener is registered in onCreate and removed in onDestroy.
 */
package com.bradania.blackspiderlivewallpaper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends PreferenceActivity 
implements SharedPreferences.OnSharedPreferenceChangeListener {
	private AdView adView;
	private InterstitialAd interstitial_admob;
        
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		setContentView(R.layout.admobscreen);
		
        // Registered here so that every saved preference change reaches onSharedPreferenceChanged.
        getPreferenceManager().getSharedPreferences()
                 .registerOnSharedPreferenceChangeListener(this);
		
		// Initiate a generic request to load it with an ad
	    adView = findViewById(R.id.adView);
	    adView.loadAd(new AdRequest.Builder().build());
	    
	    // Prepare the Interstitial Ad Before Loading
	    interstitial_admob = new InterstitialAd(Settings.this);

	    // Insert the Ad Unit ID
	    interstitial_admob.setAdUnitId(getResources().getString(R.string.ad_full_id));

	    // Request for Ads
	    requestNewInterstitial();

	    // Request a new interstitial once the current one is closed
	    interstitial_admob.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	                requestNewInterstitial();
	        }
	    });
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
		// Runs for any key, so each preference change can show the interstitial.
		load_admob_ads();
	}
	
	private void requestNewInterstitial() {
	    // Create ad Request
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("")        
	        .build();

	    // Begin loading your interstitial
	    interstitial_admob.loadAd(adRequest);
	}
	
	private void load_admob_ads() {
	    // If no ad has loaded yet, nothing is shown and the change goes through silently.
	    if (interstitial_admob.isLoaded()) {
	    interstitial_admob.show();
	    }
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Unregistering stops preference callbacks from reaching this activity after it has been
		// destroyed.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		adView.destroy();
    	interstitial_admob = new InterstitialAd(Settings.this);
	}
}
