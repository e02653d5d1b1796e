/*
 * Guards a single image delivery against a view that has since been reused for another asset.
 */
package com.mivorio.dev685316.app764823;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Delivers a loaded thumbnail to its view, unless the view was rebound to another asset meanwhile:
 * the view's tag names the asset it waits for.
 */
final class ThumbnailRequest implements ImageLoader.Callback
{
	private final ImageView view;
	private final String assetPath;

	ThumbnailRequest(ImageView view, String assetPath)
	{
		this.view = view;
		this.assetPath = assetPath;
	}

	public final void onBitmapLoaded(BitmapDrawable drawable)
	{
		// equals on the path treats a null or different tag as no match, so the image is dropped.
		if (assetPath.equals(view.getTag()))
		{
			view.setImageDrawable(drawable);
			// Clearing the tag makes any second delivery to this view a no-op.
			view.setTag(null);
		}
	}
}
