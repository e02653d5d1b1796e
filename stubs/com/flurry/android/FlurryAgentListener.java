/*
 * Stand-in for the Flurry analytics agent's session listener (see FlurryAgent.java): told when a
 * session starts.
 */
package com.flurry.android;

public interface FlurryAgentListener
{
	void onSessionStarted();
}
