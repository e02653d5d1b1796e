package com.mivorio.dev685316.app764823;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsLogger
{
	private static final String PACKAGE_NAME = "com.mivorio.dev685316.app764823";
	private static final String PARAM_PACKAGE_NAME = "package_name";
	private static final String PARAM_ACTIVITY_TYPE = "activity_type";

	public static void logPageView(String activityType)
	{
		// Nothing is logged unless a.a() returns true.
		if (a.a())
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_PACKAGE_NAME, PACKAGE_NAME);
			// A null or empty activity type is left out, so the event then carries only the
			// package name.
			if (activityType != null && !activityType.equals(""))
			{
				params.put(PARAM_ACTIVITY_TYPE, activityType);
			}
			a.a("page_view", params);
		}
	}

	public static boolean isSessionActive()
	{
		return a.a();
	}

	public static void endSession()
	{
		if (a.a())
		{
			a.b();
		}
	}

	public static void logBannerAdView()
	{
		if (a.a())
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_PACKAGE_NAME, PACKAGE_NAME);
			a.a("banner_ad", params);
		}
	}
}
