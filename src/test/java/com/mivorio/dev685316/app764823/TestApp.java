/*
 * Shared Robolectric helpers. launchIndex starts Gallery134514 with the package's launch intent,
 * and openViewer starts Gallery134514_Content with a given intent; both return controllers that
 * have already run setup(). idleUntil polls the main looper until background work has posted its
 * result.
 */
package com.mivorio.dev685316.app764823;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens as Android does and waits for the image loader's background work.
 */
final class TestApp
{
	static ActivityController<Gallery134514> launchIndex()
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Gallery134514.class, launch).setup();
	}

	static Intent viewerIntent()
	{
		return new Intent(RuntimeEnvironment.getApplication(), Gallery134514_Content.class);
	}

	static ActivityController<Gallery134514_Content> openViewer(Intent intent)
	{
		return Robolectric.buildActivity(Gallery134514_Content.class, intent).setup();
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	static void idleUntil(Callable<Boolean> condition) throws Exception
	{
		// 100 tries with a 50 ms sleep each make the five-second bound. idle() runs only tasks
		// already posted to the main looper, so the sleep gives background threads time to post
		// theirs.
		for (int tries = 0; tries < 100; tries++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
			{
				return;
			}
			Thread.sleep(50);
		}
		// One more check after the last sleep, so the message fails only if the condition is still
		// false.
		assertTrue("timed out", condition.call());
	}
}
