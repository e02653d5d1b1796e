/*
 * A static wrapper that decodes a bitmap from an input stream with BitmapFactory's default
 * options.
 */
package com.mivorio.dev685316.app764823;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapUtils
{
	/**
	 * Returns null when the stream holds no image that can be decoded.
	 */
	public static Bitmap decode(InputStream in)
	{
		return BitmapFactory.decodeStream(in);
	}
}
