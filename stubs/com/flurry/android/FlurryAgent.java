/*
 * Stand-in for the Flurry analytics agent, a hosted service that is not rebuilt here. It keeps one
 * session in memory, under the library's names for the members the app calls: its properties and
 * the events it is given.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent
{
	/** An event as the app logged it. */
	public static final class Event
	{
		public final String name;
		public final Map<String, String> params;

		Event(String name, Map<String, String> params)
		{
			this.name = name;
			this.params = params;
		}
	}

	private static boolean sessionActive;
	private static FlurryAgentListener listener;
	public static final Map<String, String> properties = new HashMap<String, String>();
	public static final List<Event> events = new ArrayList<Event>();

	/** Keeps the listener that the next session start is told of. */
	public static void registerListener(FlurryAgentListener sessionListener)
	{
		listener = sessionListener;
	}

	/** Starts a new session and tells the listener. */
	public static void onStartSession(Context context)
	{
		sessionActive = true;
		properties.clear();
		events.clear();
		if (listener != null)
		{
			listener.onSessionStarted();
		}
	}

	/** Whether a session is active. */
	public static boolean isSessionActive()
	{
		return sessionActive;
	}

	/** Ends the session. */
	public static void onEndSession(Context context)
	{
		sessionActive = false;
	}

	/** Sets a property of the session. */
	public static void addSessionProperty(String name, String value)
	{
		properties.put(name, value);
	}

	/** Logs an event with its parameters. */
	public static void logEvent(String name, Map<String, String> params)
	{
		// Here an event only lands in an in-memory list, whereas the Flurry library reports logged
		// events to its hosted service.
		events.add(new Event(name, new HashMap<String, String>(params)));
	}
}
