/*
 * Keeps the running Application in a static field for code that has no Context, and starts the
 * analytics session at launch.
 */
package com.mivorio.dev685316.app764823;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends Application
{
	private static MivorioApplication instance;

	public static MivorioApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set first in onCreate; getInstance returns null to any caller that runs before this
		// point.
		instance = this;
		// The listener sets the session's package name and logs app_launch once the session starts.
		FlurryAgent.registerListener(new AnalyticsLogger.SessionListener());
		FlurryAgent.onStartSession(this);
	}
}
