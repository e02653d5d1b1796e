/*
 * Robolectric tests for the smaller services: store links with their per-manufacturer routes and
 * fallback, analytics events and the end of the session, the interstitial timing table, the
 * audio-pause receiver, ItemArray, and the decode format Glide takes from the manifest module.
 * Each test drives the code directly, then reads shadows or static fields.
 */
package com.mivorio.dev685316.app764823;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
	Application application;

	@Before
	public void setUp()
	{
		application = RuntimeEnvironment.getApplication();
	}

	/**
	 * Takes the next activity start recorded on the application and checks that it is a view
	 * intent; this fails if nothing was started.
	 */
	String nextViewedLink()
	{
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void storeLinkOpensMarketThenWebFallback()
	{
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		String web = "http://play.google.com/store/apps/details?id=com.mivorio.dev685316.app764823";
		// A browser is registered only for the http web link, so only that link resolves once
		// activity checking is on.
		shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(web)), browser);

		// Robolectric does not check for a handling activity by default, so the market link starts
		// as it is.
		new Market235955().runIntent(application);
		assertEquals("market://details?id=com.mivorio.dev685316.app764823", nextViewedLink());

		// From here an unresolvable start throws, so the market link fails and the web link is
		// opened instead.
		shadowOf(application).checkActivities(true);
		new Market235955().runIntent(application);
		assertEquals(web, nextViewedLink());
	}

	@Test
	public void storeLinkOnAmazonAndWebStoreDevices()
	{
		ShadowBuild.setManufacturer("Amazon");
		new Market235955().runIntent(application);
		// The first manufacturer gets a store scheme of its own, built from the extracted app id.
		assertEquals("amzn://apps/com.mivorio.dev685316.app764823", nextViewedLink());
		assertEquals("", DeviceCapabilities.extractAppId("developer?id=Mivorio"));

		ShadowBuild.setManufacturer("BlackBerry");
		new Market235955().runIntent(application);
		// The second manufacturer opens the https web page directly, and no toast is shown.
		assertEquals("https://play.google.com/store/apps/details?id=com.mivorio.dev685316.app764823", nextViewedLink());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void analyticsPageViewsAndSessionEnd()
	{
		AnalyticsLogger.logPageView("Photo");
		AnalyticsLogger.logPageView("");
		// Event 0 is app_launch from startup, so the two page views sit at indices 1 and 2.
		assertEquals("Photo", FlurryAgent.events.get(1).params.get("activity_type"));
		assertFalse("empty type left out", FlurryAgent.events.get(2).params.containsKey("activity_type"));
		assertEquals("com.mivorio.dev685316.app764823", FlurryAgent.events.get(2).params.get("package_name"));

		AnalyticsLogger.endSession();
		assertFalse(AnalyticsLogger.isSessionActive());
		AnalyticsLogger.logPageView("Photo");
		AnalyticsLogger.logBannerAdView();
		// After endSession nothing more is recorded, so the count stays at the three events above.
		assertEquals(3, FlurryAgent.events.size());
	}

	static final class Counter implements Runnable
	{
		int runs;

		public void run()
		{
			runs++;
		}
	}

	/** Runs showAd with a ready ad under the timing; the action's run count after show, skip, complete. */
	static int[] showReadyAd(int timing, boolean skip)
	{
		AdNetworkInterstitial interstitial = new AdNetworkInterstitial(timing);
		// Forces the ready state, so showAd takes the path that shows an ad.
		interstitial.adReady = true;
		Counter action = new Counter();
		assertTrue(interstitial.showAd(action));
		int afterShow = action.runs;
		if (skip)
		{
			interstitial.onAdSkipped();
		}
		else
		{
			interstitial.onAdCompleted();
		}
		int afterEnd = action.runs;
		// A second completion after the end shows whether the action can run twice.
		interstitial.onAdCompleted();
		return new int[] {afterShow, afterEnd, action.runs};
	}

	@Test
	public void interstitialTimingTable()
	{
		Counter action = new Counter();
		// With no ad ready, showAd returns false and runs the action at once.
		assertFalse("no ad ready", new AdNetworkInterstitial(ActionTiming.AFTER_COMPLETE).showAd(action));
		assertEquals(1, action.runs);

		// Reading the rows: BEFORE_AD and AFTER_SHOW run at show time, AFTER_COMPLETE waits for a
		// completion so a skip defers it, AFTER_ANY runs on the skip, and no action ever runs
		// twice.
		assertEquals("[1, 1, 1]", java.util.Arrays.toString(showReadyAd(ActionTiming.BEFORE_AD, false)));
		assertEquals("[1, 1, 1]", java.util.Arrays.toString(showReadyAd(ActionTiming.AFTER_SHOW, false)));
		assertEquals("[0, 1, 1]", java.util.Arrays.toString(showReadyAd(ActionTiming.AFTER_COMPLETE, false)));
		assertEquals("[0, 0, 1]", java.util.Arrays.toString(showReadyAd(ActionTiming.AFTER_COMPLETE, true)));
		assertEquals("[0, 1, 1]", java.util.Arrays.toString(showReadyAd(ActionTiming.AFTER_ANY, true)));
	}

	@Test
	public void pausedAudioBroadcastClearsFlagOnce() throws Exception
	{
		// The manifest must declare the receiver.
		assertNotNull(application.getPackageManager().getReceiverInfo(new ComponentName(application, InterstitialHelperBase.AudioServiceReceiver.class), 0));
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		Intent intent = new Intent("");

		InterstitialHelperBase.audioPaused = true;
		// A status other than paused leaves the flag set.
		receiver.onReceive(application, intent.putExtra("", "Playing"));
		assertTrue(InterstitialHelperBase.audioPaused);
		// putExtra replaces the earlier value under the same key.
		receiver.onReceive(application, intent.putExtra("", "Paused"));
		assertFalse(InterstitialHelperBase.audioPaused);
	}

	@Test
	public void itemArrayStoresComparesAndPrints()
	{
		ItemArray array = new ItemArray(5);
		assertNull(array.get(0));
		array.set(4, new Item("d"));
		array.set(1, new Item("b"));
		// Indices outside 0 to size-1 are ignored by set and read back as null.
		array.set(5, new Item("ignored"));
		array.set(-1, new Item("ignored"));
		array.set(4, null);
		assertEquals(new Item("b"), array.get(1));
		assertNull(array.get(5));
		// toString lists every slot as index:value, nulls included.
		assertEquals(ItemArray.class.getName() + "{0:null, 1:b, 2:null, 3:null, 4:null}", array.toString());

		ItemArray same = new ItemArray(5);
		same.set(1, new Item("b"));
		same.set(4, new Item("x"));
		same.set(4, null);
		// Equality goes by slot contents, so a slot that was set and then cleared matches one that
		// was never set.
		assertEquals(array, same);
		assertEquals(array.hashCode(), same.hashCode());
		same.set(2, new Item("c"));
		assertNotEquals(array, same);
		assertNotEquals(array, new ItemArray(5));
	}

	@Test
	public void glideModuleFromManifestPrefersArgb8888()
	{
		Glide glide = Glide.get(application);
		// The module registered in the manifest sets this format when Glide is first built.
		assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(glide, "decodeFormat"));
	}
}
