/*
 * A value class keyed by name: equals, hashCode and toString all go by the name, null included.
 */
package com.mivorio.dev685316.app764823;

/**
 * An entry of an ItemStore, named; two items with the same name are equal.
 */
public class Item
{
	final String name;

	public Item(String name)
	{
		this.name = name;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Requiring the exact class keeps an Item and an AudioItem with the same name unequal.
		if (obj == null || !getClass().equals(obj.getClass()))
		{
			return false;
		}
		String otherName = ((Item) obj).name;
		return name == null ? otherName == null : name.equals(otherName);
	}

	@Override
	public int hashCode()
	{
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString()
	{
		return name;
	}
}
