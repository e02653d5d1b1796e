/*
 * A static int equality check by ==.
 */
package com.mivorio.dev685316.app764823;

public final class EqualsUtils
{
	public static boolean areEqual(int first, int second)
	{
		return first == second;
	}
}
