/*
 * Static ad hooks: one adds a banner view to a layout and logs the view, the other asks the shared
 * interstitial for its next ad.
 */
package com.mivorio.dev685316.app764823;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader
{
	/**
	 * Puts a banner into the layout and logs that it shows.
	 */
	public static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement)
	{
		layout.addView(AdNetworkBanner.create(activity));
		AnalyticsLogger.logBannerAdView();
	}

	/**
	 * Once an interstitial is done with, the next one is loaded.
	 */
	public static void onInterstitialFinished()
	{
		// The interstitial is the single one ContentLauncher holds, so this reload serves every
		// later launch.
		ContentLauncher.interstitial.loadAd();
	}
}
