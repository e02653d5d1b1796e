/*
 * Each page keeps its asset path, texts and caption state in its arguments Bundle, so they come
 * back when the fragment is recreated. The image loader is passed in directly and is rebuilt if it
 * is lost. onCreateView fills the views from the arguments and asks the loader for the photo,
 * taking either a returned drawable or a later callback. setCaptionVisible stores the new state
 * first, then changes the view if there is one.
 */
package com.mivorio.dev685316.app764823;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: a photo from the assets with its title and caption.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String ARG_ASSET_PATH = "asset_path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTION_VISIBLE = "caption_visible";

	private ImageLoader imageLoader;
	private View captionLayout;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageLoader imageLoader)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
		fragment.setArguments(args);
		// A plain field rather than an argument, so only this instance holds the loader.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		// Kept in a field so setCaptionVisible can change this page's caption after the view
		// exists.
		captionLayout = view.findViewById(R.id.caption_layout);
		captionLayout.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

		final ImageView photo = view.findViewById(R.id.photo);
		// A long press on the photo opens the viewer's context menu.
		getActivity().registerForContextMenu(photo);
		if (imageLoader == null)
		{
			// A page that the fragment manager restores comes back without the loader it was given.
			imageLoader = ImageLoader.create(getActivity());
		}
		// Both paths set the photo: a non-null drawable returned here is shown at once, and the
		// callback sets whatever the loader delivers later.
		BitmapDrawable drawable = imageLoader.load(args.getString(ARG_ASSET_PATH), new ImageLoader.Callback()
		{
			public void onBitmapLoaded(BitmapDrawable loaded)
			{
				photo.setImageDrawable(loaded);
			}
		});
		if (drawable != null)
		{
			photo.setImageDrawable(drawable);
		}
		return view;
	}

	/**
	 * Kept in the arguments, so a page whose view is made later, or restored, takes the state too.
	 * With animate, the caption fades in or out.
	 */
	public void setCaptionVisible(boolean visible, boolean animate)
	{
		getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
		// With no view yet, only the stored argument changes, and onCreateView applies it when the
		// view is built.
		if (captionLayout == null)
		{
			return;
		}
		// Showing the caption first gives the fade-in a visible view to animate.
		if (visible)
		{
			captionLayout.setVisibility(View.VISIBLE);
		}
		if (animate)
		{
			// Started while the caption still shows; hiding it then lets the fade-out play.
			new AnimationStarter(captionLayout, AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out)).run();
		}
		if (!visible)
		{
			// Example: hiding with animate sets GONE right after fade_out starts, which
			// PhotoViewerTest sees as GONE with an animation still attached.
			captionLayout.setVisibility(View.GONE);
		}
	}
}
