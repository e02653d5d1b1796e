/*
 * Holds the app's single interstitial and opens each content screen through it.
 */
package com.mivorio.dev685316.app764823;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens content screens behind the interstitial, which decides when the screen opens.
 */
public final class ContentLauncher
{
	/**
	 * With AFTER_ANY the screen opens once the ad ends, by completing or by being skipped, or at
	 * once when no ad is ready.
	 */
	static final InterstitialHelperBase interstitial = new AdNetworkInterstitial(ActionTiming.AFTER_ANY);

	public static void launch(final Activity activity, final Intent intent)
	{
		interstitial.showAd(new Runnable()
		{
			public final void run()
			{
				activity.startActivity(intent);
			}
		});
	}
}
