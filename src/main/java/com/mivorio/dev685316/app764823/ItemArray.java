/*
 * Stores items in a fixed-capacity array allocated on the first set, with size kept as one past
 * the highest index ever given a non-null item. Reads at or beyond the size return null, and
 * writes outside the capacity are ignored.
 */
package com.mivorio.dev685316.app764823;

import java.util.Arrays;

public final class ItemArray
implements ItemStore
{
	private int size;
	private int capacity;
	private Item[] items;

	public ItemArray()
	{
		this(10);
	}

	public ItemArray(int capacity)
	{
		this.capacity = capacity;
	}

	public final Item get(int index)
	{
		if (index < 0 || index >= size || items == null)
		{
			return null;
		}
		return items[index];
	}

	public final void set(int index, Item item)
	{
		if (index < 0 || index >= capacity)
		{
			return;
		}
		if (items == null)
		{
			items = new Item[capacity];
		}
		items[index] = item;
		// Example: on a new store, set(4, x) makes size 5 and get(2) null; a later set(4, null)
		// leaves size at 5.
		if (item != null && index >= size)
		{
			size = index + 1;
		}
	}

	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (obj == null || !getClass().equals(obj.getClass()))
		{
			return false;
		}
		ItemArray other = (ItemArray) obj;
		return EqualsUtils.areEqual(size, other.size) && Arrays.equals(items, other.items);
	}

	public final int hashCode()
	{
		int result = 23;
		result = HashUtils.hash(result, size);
		result = HashUtils.hash(result, items);
		return result;
	}

	public final String toString()
	{
		String s = getClass().getName() + "{";
		for (int i = 0; i < size; i++)
		{
			if (i > 0)
			{
				s = s + ", ";
			}
			if (items[i] == null)
			{
				s = s + i + ":null";
			}
			else
			{
				s = s + i + ":" + items[i].toString();
			}
		}
		s = s + "}";
		return s;
	}
}
