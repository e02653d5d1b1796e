/*
 * A ViewPager subclass with only the constructor that layout inflation needs, taking the context
 * and XML attributes.
 */
package com.mivorio.dev685316.app764823;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photo pages.
 */
public class PhotoViewPager extends ViewPager
{
	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
