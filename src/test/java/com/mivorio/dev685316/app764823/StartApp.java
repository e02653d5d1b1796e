/*
 * Resolves the launcher activity from the package manager and builds it through Robolectric's full
 * lifecycle. It then waits for the grid's thumbnails and prints the application, screen, title,
 * grid counts and banner to standard output. It asserts nothing.
 */
package com.mivorio.dev685316.app764823;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android would (README: the start command) and prints what its
 * first screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// This is the same intent a home screen would use, so the manifest decides which screen
		// opens first.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup runs create, start, resume and makes the activity visible.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		int cells = 0;
		int shown = 0;
		// Polls up to 100 times with 50 ms sleeps, about five seconds, since thumbnails can arrive
		// after an idle.
		for (int tries = 0; tries < 100; tries++)
		{
			shadowOf(activity.getMainLooper()).idle();
			cells = grid.getChildCount();
			shown = 0;
			for (int i = 0; i < cells; i++)
			{
				ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
				if (thumbnail.getDrawable() != null)
				{
					shown++;
				}
			}
			// Stops only when at least one cell exists and every cell shows an image; an empty
			// grid keeps polling.
			if (cells > 0 && shown == cells)
			{
				break;
			}
			Thread.sleep(50);
		}

		System.out.println("application: " + MivorioApplication.getInstance().getClass().getName());
		System.out.println("screen: " + activity.getClass().getName());
		System.out.println("toolbar title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
		System.out.println("grid cells: " + cells + " (" + grid.getAdapter().getItemCount() + " photos), showing their image: " + shown);
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
		// A text banner is printed by its text; any other view, or no child at all, prints none.
		View banner = ads.getChildCount() > 0 ? ads.getChildAt(0) : null;
		System.out.println("banner: " + (banner instanceof TextView ? ((TextView) banner).getText() : "none"));
	}
}
