/*
 * Stand-in for the ad network's interstitial, a service that is not rebuilt here: the app's
 * InterstitialHelperBase subclass. The network serves no ad, so none is ever ready and showAd
 * runs its action at once; only a test's own call may mark an ad ready.
 */
package com.mivorio.dev685316.app764823;

import android.app.Activity;

final class AdNetworkInterstitial extends InterstitialHelperBase
{
	private final int timing;
	boolean adReady;
	int loadRequests;

	AdNetworkInterstitial(int timing)
	{
		this.timing = timing;
	}

	protected boolean canShowAd(Activity activity)
	{
		return adReady;
	}

	protected int getAdState()
	{
		return timing;
	}

	protected boolean isAdLoaded()
	{
		return adReady;
	}

	protected boolean isAdReady()
	{
		return adReady;
	}

	protected void loadAd()
	{
		// Only counts the call. Nothing is fetched, so adReady changes only when a test sets it.
		loadRequests++;
	}
}
