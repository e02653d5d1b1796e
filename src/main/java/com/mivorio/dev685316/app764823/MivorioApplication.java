package com.mivorio.dev685316.app764823;

import android.app.Application;

import com.flurry.android.a;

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
		instance = this;
		// The listener sets the session's package name and logs app_launch once the session starts.
		a.a(this, new AnalyticsLogger$1());
	}
}
