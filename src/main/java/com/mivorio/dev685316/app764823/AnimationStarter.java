package com.mivorio.dev685316.app764823;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter
implements Runnable
{
	private final WeakReference<View> viewRef;
	private final Animation animation;

	public AnimationStarter(View view, Animation animation)
	{
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}


	public final void run()
	{
		View view = this.viewRef.get();
		// Skips when the view was collected, no animation was given, or the view is GONE.
		if (view != null && animation != null && view.getVisibility() != View.GONE)
		{
			view.startAnimation(animation);
		}
	}
}
