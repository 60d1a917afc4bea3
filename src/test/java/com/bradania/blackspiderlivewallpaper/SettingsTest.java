/*
 * Opens the settings activity named in the first wallpaper service's metadata, as the wallpaper
 * picker does, and checks its preferences, its banner and its interstitial ads. The ads classes
 * log each request and show under the tag "Ads", so tests read ad activity through Robolectric's
 * ShadowLog in the order it happened. Each test begins with the activity fully set up; preference
 * changes must land in the default shared preferences that the wallpapers read.
 */
package com.bradania.blackspiderlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Jobs 7 and 8: the Settings screen as the wallpaper's settings entry opens it, on the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> controller;
	private Settings settings;

	@Before
	public void openFromWallpaperSettingsEntry() throws Exception {
		// WallpaperInfo parses the service's wallpaper metadata and throws when it is missing or
		// malformed, hence the throws clause; only the first wallpaper service found is used.
		WallpaperInfo info = new WallpaperInfo(context, context.getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
				.get(0));
		// asSubclass throws ClassCastException when the named class is not an Activity, and the
		// cast below fails unless it is Settings.
		controller = Robolectric.buildActivity(Class.forName(info.getSettingsActivity()).asSubclass(Activity.class));
		// setup() runs create, start, resume and makes the activity visible, so isShown can
		// succeed.
		settings = (Settings) controller.setup().get();
	}

	private static List<String> adLog() {
		return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void opensWithThreePreferencesAndBanner() {
		assertEquals(3, settings.getPreferenceScreen().getPreferenceCount());
		for (String key : new String[] { "prefBackground", "prefBeeSpeed", "prefTouchEffect" }) {
			assertTrue(key, settings.findPreference(key) != null);
		}
		assertTrue(((AdView) settings.findViewById(R.id.adView)).isShown());
		// Exactly two messages, in order: opening requests the banner, then loads one interstitial
		// ahead of use.
		assertEquals(List.of("Banner ad requested", "Interstitial ad requested for "
				+ context.getString(R.string.ad_full_id)), adLog());
	}

	@Test
	public void changeShowsInterstitialRequestsNextAndIsReadByWallpapers() {
		// Only messages caused by the change below are counted.
		ShadowLog.clear();
		((ListPreference) settings.findPreference("prefBeeSpeed")).setValue("3");
		// A change shows the loaded interstitial and then requests the next one at once.
		assertEquals(List.of("Interstitial ad shown", "Interstitial ad requested for "
				+ context.getString(R.string.ad_full_id)), adLog());
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(context).getString("prefBeeSpeed", "1"));
	}

	@Test
	public void changeAfterScreenIsClosedShowsNoInterstitial() {
		// After the screen is destroyed, a change must still be stored but log no ad at all.
		controller.pause().stop().destroy();
		ShadowLog.clear();
		((ListPreference) settings.findPreference("prefBackground")).setValue("2");
		assertEquals(List.of(), adLog());
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(context).getString("prefBackground", "1"));
	}
}
