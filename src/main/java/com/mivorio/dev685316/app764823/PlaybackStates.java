/*
 * Groups the states a playback can be in: stopped, preparing, playing, paused.
 */
package com.mivorio.dev685316.app764823;

public final class PlaybackStates
{
	enum State
	{
		Stopped,
		Preparing,
		Playing,
		Paused;
	}
}
