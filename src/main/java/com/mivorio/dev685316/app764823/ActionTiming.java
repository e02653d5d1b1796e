/*
 * Constants for when an interstitial's action runs relative to its ad.
 */
package com.mivorio.dev685316.app764823;

/**
 * When InterstitialHelperBase.showAd runs its action, as a subclass's getAdState() answers.
 */
public final class ActionTiming
{
	public static final int BEFORE_AD = 0;
	public static final int AFTER_SHOW = 1;
	public static final int AFTER_COMPLETE = 2;
	public static final int AFTER_ANY = 3;

	/**
	 * Private, so the class is only a holder for the constants.
	 */
	private ActionTiming()
	{}
}
