package com.mivorio.dev685316.app764823;

/**
 * Items are addressed by int index, and ItemArray returns null for unset indexes.
 */
public abstract interface ItemStore
{
	public abstract Item get(int index);

	public abstract void set(int index, Item item);
}
