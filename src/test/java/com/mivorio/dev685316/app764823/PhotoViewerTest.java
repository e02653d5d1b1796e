/*
 * Robolectric tests of the photo viewer. Tapping a thumbnail starts the viewer at that position
 * and adds one interstitial load. The viewer shows pager pages with titles and captions, uses the
 * fullscreen detail style, and offers Up back to the index. The captions menu item toggles every
 * page and survives recreation, and scrolling on the last page makes no page past the end. Helpers
 * reach pages through the pager adapter's fragmentRefs.
 */
package com.mivorio.dev685316.app764823;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest
{
	static Intent tapThumbnail(int position) throws Exception
	{
		Gallery134514 index = TestApp.launchIndex().get();
		final RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
		// The shadow records the started intent instead of running it, and callers open the viewer
		// from that intent themselves.
		grid.getChildAt(position).performClick();
		return shadowOf(index).getNextStartedActivity();
	}

	static PhotoViewerFragment page(Gallery134514_Content viewer, int position)
	{
		// Only pages the adapter has made are in fragmentRefs, so a test moves to a page before
		// reading it.
		return (PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(position).get();
	}

	static View caption(Gallery134514_Content viewer, int position)
	{
		return page(viewer, position).getView().findViewById(R.id.caption_layout);
	}

	@Test
	public void tapOnThumbnailOpensViewerAtThatPhoto() throws Exception
	{
		// Read before the tap, so the check counts exactly the load requests the launch adds.
		int loadsBefore = ((AdNetworkInterstitial) ContentLauncher.interstitial).loadRequests;
		Intent intent = tapThumbnail(2);
		assertEquals(Gallery134514_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("index_position", -1));
		// The launch adds exactly one load request to the shared interstitial.
		assertEquals(loadsBefore + 1, ((AdNetworkInterstitial) ContentLauncher.interstitial).loadRequests);
	}

	@Test
	public void viewerShowsPhotoPagesWithTitleCaptionAndUpToIndex() throws Exception
	{
		final Gallery134514_Content viewer = TestApp.openViewer(tapThumbnail(2)).get();
		assertEquals(2, viewer.viewPager.getCurrentItem());
		assertEquals(viewer.getResources().getStringArray(R.array.Gallery134514_photo_files).length, viewer.pagerAdapter.getCount());
		// The page margin is 16dp in pixels; at density 2 that is 32.
		assertEquals(Math.round(16 * viewer.getResources().getDisplayMetrics().density), viewer.viewPager.getPageMargin());
		assertEquals("Gallery", viewer.getSupportActionBar().getTitle());

		final View pageView = page(viewer, 2).getView();
		assertEquals("Blue triangle", ((TextView) pageView.findViewById(R.id.title)).getText().toString());
		assertEquals("A blue triangle on black.", ((TextView) pageView.findViewById(R.id.caption)).getText().toString());
		TestApp.idleUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return ((ImageView) pageView.findViewById(R.id.photo)).getDrawable() != null;
			}
		});

		TypedArray theme = viewer.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
		// windowFullscreen being on shows that the viewer's detail style reached its theme.
		assertTrue("pinned detail style applied", theme.getBoolean(0, false));
		theme.recycle();

		assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ShadowActivity shadow = shadowOf(viewer);
		// Up starts the index class and finishes the viewer, as
		// MivorioActivity.onOptionsItemSelected does.
		shadow.clickMenuItem(android.R.id.home);
		assertEquals(Gallery134514.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(viewer.isFinishing());

		Gallery134514 index = TestApp.launchIndex().get();
		// The index has no other parent to go to, so it shows no Up arrow.
		assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void viewerWithoutPositionStartsAtFirstPhoto()
	{
		assertEquals(0, TestApp.openViewer(TestApp.viewerIntent()).get().viewPager.getCurrentItem());
	}

	@Test
	public void captionsToggleAnimatesCurrentPageAndSurviveRecreation() throws Exception
	{
		ActivityController<Gallery134514_Content> controller = TestApp.openViewer(tapThumbnail(1));
		Gallery134514_Content viewer = controller.get();
		assertEquals(View.VISIBLE, caption(viewer, 1).getVisibility());

		// One toggle hides the captions on every page made so far, but only the current page
		// animates.
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.GONE, caption(viewer, 1).getVisibility());
		assertNotNull("current page fades", caption(viewer, 1).getAnimation());
		assertEquals(View.GONE, caption(viewer, 2).getVisibility());
		assertNull("other pages switch at once", caption(viewer, 2).getAnimation());

		// Page 3 did not exist at the toggle, so it must read the hidden state from its arguments
		// when its view is built.
		viewer.viewPager.setCurrentItem(3, false);
		shadowOf(viewer.getMainLooper()).idle();
		assertEquals("page made later", View.GONE, caption(viewer, 3).getVisibility());

		// After recreation, pages come back from their saved arguments without the toggle being
		// run again.
		viewer = controller.recreate().get();
		viewer.viewPager.setCurrentItem(0, false);
		shadowOf(viewer.getMainLooper()).idle();
		assertEquals(View.GONE, caption(viewer, 0).getVisibility());

		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, caption(viewer, 0).getVisibility());
		assertNotNull(caption(viewer, 0).getAnimation());
	}

	@Test
	public void scrollingOnLastPageIgnoresPositionPastTheEnd()
	{
		Gallery134514_Content viewer = WallpaperShareTest.openViewer(3);
		// A scroll report at the last index must not add an adapter entry for position 4.
		viewer.onPageScrolled(3, 0f, 0);
		assertFalse(viewer.pagerAdapter.fragmentRefs.containsKey(4));
	}
}
