/*
 * Static steps of a 37-multiplier hash that callers chain, feeding each result back in as the next
 * seed.
 */
package com.mivorio.dev685316.app764823;

import java.util.Arrays;

/**
 * Folds values into a running hash; arrays by their contents, as Arrays.equals compares them.
 */
public final class HashUtils
{
	private static final int MULTIPLIER = 37;

	public static int hash(int seed, int value)
	{
		// Example: seed 1 and value 5 give 37 + 5 = 42; overflow wraps as int arithmetic does.
		return MULTIPLIER * seed + value;
	}

	public static int hash(int seed, Object[] values)
	{
		return MULTIPLIER * seed + Arrays.hashCode(values);
	}
}
