/*
 * Creates its single instance when the nested Holder class first loads.
 */
package com.mivorio.dev685316.app764823;

public final class Singleton
{
	private Singleton()
	{}

	private static final class Holder
	{
		public static final Singleton INSTANCE = new Singleton();
	}
}
