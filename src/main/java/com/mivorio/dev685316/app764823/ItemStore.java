/*
 * Index-based read and write access to items, as implemented by ItemArray.
 */
package com.mivorio.dev685316.app764823;

public interface ItemStore
{
	Item get(int index);

	void set(int index, Item item);
}
