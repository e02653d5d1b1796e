/*
 * Stand-in for the analytics agent, a hosted service that is not rebuilt here. It keeps one
 * session in memory, under the names the app calls: its properties and the events it is given.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a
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
	public static final Map<String, String> properties = new HashMap<String, String>();
	public static final List<Event> events = new ArrayList<Event>();

	/** Starts a new session and tells the listener. */
	public static void a(Context context, b listener)
	{
		sessionActive = true;
		properties.clear();
		events.clear();
		listener.a();
	}

	/** Whether a session is active. */
	public static boolean a()
	{
		return sessionActive;
	}

	/** Ends the session. */
	public static void b()
	{
		sessionActive = false;
	}

	/** Sets a property of the session. */
	public static void a(String name, String value)
	{
		properties.put(name, value);
	}

	/** Logs an event with its parameters. */
	public static void a(String name, Map<String, String> params)
	{
		events.add(new Event(name, new HashMap<String, String>(params)));
	}
}
