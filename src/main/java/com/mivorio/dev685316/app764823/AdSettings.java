/*
 * Holds the banner placement enum, whose only value is CONTENT.
 */
package com.mivorio.dev685316.app764823;

public final class AdSettings
{
	/**
	 * Where on a screen a banner goes.
	 */
	public enum Placement
	{
		CONTENT
	}
}
