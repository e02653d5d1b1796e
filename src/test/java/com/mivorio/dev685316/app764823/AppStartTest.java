/*
 * Robolectric tests that start the app and check its launch state: the application singleton, the
 * analytics session with its app_launch event, and the index screen's grid, thumbnails, banner and
 * page-view event. TestApp launches the index and idles until a condition holds. Analytics is
 * checked through the recorded FlurryAgent events and properties.
 */
package com.mivorio.dev685316.app764823;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	/**
	 * Returns the names of the recorded events in the order they were logged, so a test can search
	 * them by name.
	 */
	static List<String> eventNames()
	{
		List<String> names = new ArrayList<String>();
		for (FlurryAgent.Event event : FlurryAgent.events)
		{
			names.add(event.name);
		}
		return names;
	}

	@Test
	public void startsApplicationSessionAndLauncher()
	{
		Application application = RuntimeEnvironment.getApplication();
		// The Robolectric application has already run MivorioApplication.onCreate, so the static
		// instance points at it.
		assertSame(application, MivorioApplication.getInstance());
		assertTrue(AnalyticsLogger.isSessionActive());
		assertEquals("com.mivorio.dev685316.app764823", FlurryAgent.properties.get("package_name"));
		// app_launch has to be the first event, logged by the session listener when the session
		// starts.
		assertEquals("app_launch", FlurryAgent.events.get(0).name);
		assertEquals("com.mivorio.dev685316.app764823", FlurryAgent.events.get(0).params.get("package_name"));

		assertNotNull(TestApp.launchIndex().get());
	}

	@Test
	public void indexShowsSquareThumbnailGridWithBanner() throws Exception
	{
		Gallery134514 activity = TestApp.launchIndex().get();
		assertEquals("Gallery", activity.getSupportActionBar().getTitle());

		final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The expected cell size is a third of the shorter screen side; for example, 1080×1920
		// gives 360, and ceil(1080/360) = 3 columns.
		int size = Math.min(screen.widthPixels / 3, screen.heightPixels / 3);
		int columns = (int) Math.ceil((double) screen.widthPixels / size);
		assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);

		final int photos = activity.getResources().getStringArray(R.array.Gallery134514_photo_index_files).length;
		// Thumbnails arrive through loader callbacks, so the test idles until every cell's image
		// view has a drawable.
		TestApp.idleUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				int shown = 0;
				for (int i = 0; i < grid.getChildCount(); i++)
				{
					if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null)
					{
						shown++;
					}
				}
				return shown == photos;
			}
		});
		ImageView thumbnail = (ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail);
		// Cells share the width evenly and are square; for example, 1080/3 = 360 by 360.
		assertEquals(screen.widthPixels / columns, thumbnail.getLayoutParams().width);
		assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);

		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
		assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
		assertTrue(eventNames().contains("banner_ad"));
		// Takes the first page_view event, which is the one the index screen logged.
		FlurryAgent.Event pageView = FlurryAgent.events.get(eventNames().indexOf("page_view"));
		assertEquals("Photo Index", pageView.params.get("activity_type"));
	}
}
