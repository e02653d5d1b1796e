/*
 * Sends usage events to the Flurry analytics agent, each carrying the app's package name: a launch
 * event from the session listener, page views with an optional activity type, and banner ad views.
 * Banner logging and ending the session, like page views, act only while a session is active.
 */
package com.mivorio.dev685316.app764823;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsLogger
{
	private static final String PACKAGE_NAME = "com.mivorio.dev685316.app764823";
	private static final String PARAM_PACKAGE_NAME = "package_name";
	private static final String PARAM_ACTIVITY_TYPE = "activity_type";

	/**
	 * Told by the analytics agent when its session starts.
	 */
	static final class SessionListener
	implements FlurryAgentListener
	{
		@Override
		public final void onSessionStarted()
		{
			// Tags the whole session with the package name, then logs one launch event carrying
			// the same value.
			FlurryAgent.addSessionProperty(PARAM_PACKAGE_NAME, PACKAGE_NAME);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(PARAM_PACKAGE_NAME, PACKAGE_NAME);
			FlurryAgent.logEvent("app_launch", params);
		}
	}

	public static void logPageView(String activityType)
	{
		// Nothing is logged unless a session is active.
		if (FlurryAgent.isSessionActive())
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_PACKAGE_NAME, PACKAGE_NAME);
			// A null or empty type leaves the activity_type key out of the event rather than
			// sending a blank value.
			if (activityType != null && !activityType.equals(""))
			{
				params.put(PARAM_ACTIVITY_TYPE, activityType);
			}
			FlurryAgent.logEvent("page_view", params);
		}
	}

	public static boolean isSessionActive()
	{
		return FlurryAgent.isSessionActive();
	}

	public static void endSession()
	{
		if (FlurryAgent.isSessionActive())
		{
			// The session is ended against the application instance, and the call is skipped when
			// no session is running.
			FlurryAgent.onEndSession(MivorioApplication.getInstance());
		}
	}

	public static void logBannerAdView()
	{
		if (FlurryAgent.isSessionActive())
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_PACKAGE_NAME, PACKAGE_NAME);
			FlurryAgent.logEvent("banner_ad", params);
		}
	}
}
