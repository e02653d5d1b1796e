/*
 * Robolectric tests of the wallpaper and share actions, each reached three ways: the index grid
 * cell's long-press menu, the viewer's options menu and the viewer photo's long-press menu. The
 * wallpaper tests cover the storage-permission flow and the copy saved under the public Pictures
 * folder. They also check the media-scan broadcast, the MediaStore insert, and the ATTACH_DATA
 * chooser or its fallbacks. The share tests expect a SEND chooser whose stream is a
 * FileAssetProvider URI, and the provider tests read assets back through a ContentResolver. Static
 * helpers build menus and locate views, and setUp supplies the application each test uses.
 */
package com.mivorio.dev685316.app764823;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest
{
	/**
	 * Asset path of the photo at grid position 1; appending it to the provider's content URI gives
	 * the share URI that the tests expect.
	 */
	static final String PHOTO_2 = "Gallery134514/gallery_764823_685316_134514/photo_2.jpg";
	Application application;

	@Before
	public void setUp()
	{
		application = RuntimeEnvironment.getApplication();
	}

	/** Long-presses a view: the menu its listener builds. */
	static ContextMenu longPress(View view)
	{
		// createContextMenu makes the view's context-menu listener add its items to this builder,
		// as a long press would.
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		view.createContextMenu(menu);
		return menu;
	}

	/**
	 * Matches items by their resolved title string, not by id. It returns the first match, or null
	 * when no item has that title; the restricted-device test relies on the null.
	 */
	static MenuItem itemTitled(Menu menu, int titleResId)
	{
		String title = RuntimeEnvironment.getApplication().getString(titleResId);
		for (int i = 0; i < menu.size(); i++)
		{
			// contentEquals is needed because getTitle returns a CharSequence, which equals would
			// not match against a String.
			if (title.contentEquals(menu.getItem(i).getTitle()))
			{
				return menu.getItem(i);
			}
		}
		return null;
	}

	/**
	 * The index_position extra carries the grid position. Position 1 is the photo whose share URI
	 * ends in photo_2.jpg.
	 */
	static Gallery134514_Content openViewer(int position)
	{
		return TestApp.openViewer(TestApp.viewerIntent().putExtra("index_position", position)).get();
	}

	static View indexCell(Gallery134514 index, int position)
	{
		// getChildAt counts attached child views, not adapter positions. It matches the grid
		// position only while the first cell is the first child, as it is right after launch.
		return ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position);
	}

	static View viewerPhoto(Gallery134514_Content viewer)
	{
		// The page for the pager's current item; the long press targets its R.id.photo view.
		return PhotoViewerTest.page(viewer, viewer.viewPager.getCurrentItem()).getView().findViewById(R.id.photo);
	}

	File picturesDir()
	{
		// Must match the app's folder name exactly as it is spelled here.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ryu Ken Wallpaer");
	}

	/** Asserts the ATTACH_DATA chooser for a saved copy and returns that copy. */
	static Intent nextAttachData(Activity activity)
	{
		// Each call takes the next started activity off the queue, so calls in a row check
		// launches in the order they happened.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The attached data must be a MediaStore images URI, not the file path of the saved copy.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		return attach;
	}

	@Test
	public void setAsWallpaperSavesPhotoAndOffersChooserFromAllThreePlaces()
	{
		// Granting the permission up front means the action saves at once, with no rationale
		// dialog or request.
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery134514 index = TestApp.launchIndex().get();
		index.onContextItemSelected(itemTitled(longPress(indexCell(index, 1)), R.string.photo_context_menu_wallpaper));
		nextAttachData(index);
		assertTrue(new File(picturesDir(), "wallpaper.jpg").isFile());
		// The first broadcast carries a file URI. The length at its path must equal that of
		// wallpaper.jpg, which ties the scan to the saved copy.
		assertEquals(new File(picturesDir(), "wallpaper.jpg").length(), new File(Uri.parse(
			shadowOf(application).getBroadcastIntents().get(0).getDataString()).getPath()).length());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(application).getBroadcastIntents().get(0).getAction());
		assertEquals(new File(picturesDir(), "wallpaper.jpg").getAbsolutePath(),
			shadowOf(application.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

		Gallery134514_Content viewer = openViewer(1);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		nextAttachData(viewer);
		viewer.onContextItemSelected(itemTitled(longPress(viewerPhoto(viewer)), R.string.photo_context_menu_wallpaper));
		nextAttachData(viewer);
		// A taken name gets a number added. The grid saves wallpaper.jpg, the options menu then
		// saves wallpaper1.jpg and the photo's long press saves wallpaper2.jpg.
		assertTrue("unique names", new File(picturesDir(), "wallpaper1.jpg").isFile() && new File(picturesDir(), "wallpaper2.jpg").isFile());
	}

	@Test
	public void rationaleDialogThenRequestAndTheResultDecides()
	{
		// With a rationale due, the first tap must show the explanation dialog instead of saving.
		shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		Gallery134514_Content viewer = openViewer(0);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posted, so the permission request has been made before
		// it is checked.
		shadowOf(viewer.getMainLooper()).idle();
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
		// Takes one queued launch, if any, off the queue, so the checks below see only what the
		// permission results start.
		shadowOf(viewer).getNextStartedActivity();

		// A denial starts nothing. The grant on the same request code then leads to the chooser.
		viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(viewer).getNextStartedActivity());
		viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		nextAttachData(viewer);

		Gallery134514 index = TestApp.launchIndex().get();
		// Without a rationale, the grid's menu item requests the permission directly, with no
		// dialog.
		shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
		index.onContextItemSelected(itemTitled(longPress(indexCell(index, 0)), R.string.photo_context_menu_wallpaper));
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		shadowOf(index).getNextStartedActivity();
		index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		nextAttachData(index);
	}

	@Test
	public void withoutChooserActivityFallsBackToPickerOrSetsStream()
	{
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery134514_Content viewer = openViewer(0);
		// From here startActivity throws when no activity resolves an intent. The chooser
		// therefore fails, and no activity is recorded as started.
		shadowOf(application).checkActivities(true);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		assertNull(shadowOf(viewer).getNextStartedActivity());
		viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(viewer.getMainLooper()).idle();
		// The wallpaper-changed broadcast after the app's own attempt gives a single success
		// toast.
		assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(viewer.getMainLooper()).idle();
		// A second broadcast shows no toast, so only a change the app requested is reported.
		assertEquals("a change the app did not ask for", 0, ShadowToast.shownToastCount());

		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "android";
		picker.activityInfo.name = "WallpaperPicker";
		// Once something resolves ACTION_SET_WALLPAPER, the fallback launches that picker instead.
		shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		Gallery134514 index = TestApp.launchIndex().get();
		
		index.onContextItemSelected(itemTitled(longPress(indexCell(index, 0)), R.string.photo_context_menu_wallpaper));
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
	}

	@Test
	public void restrictedDeviceOffersNoWallpaperItems()
	{
		// On this manufacturer no wallpaper item may appear in any of the three menus, while share
		// stays.
		ShadowBuild.setManufacturer("Amazon");
		Gallery134514 index = TestApp.launchIndex().get();
		ContextMenu menu = longPress(indexCell(index, 0));
		assertNull(itemTitled(menu, R.string.photo_context_menu_wallpaper));
		assertTrue(itemTitled(menu, R.string.photo_context_menu_share) != null);
		Gallery134514_Content viewer = openViewer(0);
		assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
		assertNull(itemTitled(longPress(viewerPhoto(viewer)), R.string.photo_context_menu_wallpaper));
	}

	static void assertSharesPhoto2(Activity activity)
	{
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream is the provider's content URI followed by the asset path, and the type is
		// fixed at image/jpeg.
		assertEquals(Uri.parse("content://com.mivorio.dev685316.app764823.provider.FileAssetProvider/" + PHOTO_2), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareFromAllThreePlacesPointsAtTheProvider()
	{
		Gallery134514 index = TestApp.launchIndex().get();
		index.onContextItemSelected(itemTitled(longPress(indexCell(index, 1)), R.string.photo_context_menu_share));
		assertSharesPhoto2(index);
		Gallery134514_Content viewer = openViewer(1);
		shadowOf(viewer).clickMenuItem(R.id.share);
		assertSharesPhoto2(viewer);
		viewer.onContextItemSelected(itemTitled(longPress(viewerPhoto(viewer)), R.string.photo_context_menu_share));
		assertSharesPhoto2(viewer);
	}

	@Test
	public void providerServesAssetsFromShareUris() throws Exception
	{
		ContentResolver resolver = application.getContentResolver();
		Uri uri = Uri.parse("content://com.mivorio.dev685316.app764823.provider.FileAssetProvider/" + PHOTO_2);
		// The reference bytes, read straight from the assets, which every provider read must
		// equal.
		byte[] expected = readAll(application.getAssets().open(PHOTO_2));

		AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r");
		assertArrayEquals(expected, readAll(file.createInputStream()));
		AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
		assertArrayEquals(expected, readAll(typed.createInputStream()));
		assertEquals("image/jpeg", resolver.getType(uri));

		Cursor cursor = resolver.query(uri, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
		// _size must equal the asset's byte count read above.
		assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex("_size")));
		assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
		cursor.close();
	}

	@Test
	public void providerRefusesMissingAsset() throws Exception
	{
		ContentResolver resolver = application.getContentResolver();
		Uri uri = Uri.parse("content://com.mivorio.dev685316.app764823.provider.FileAssetProvider/missing.jpg");
		try
		{
			resolver.openAssetFileDescriptor(uri, "r");
			fail();
		}
		catch (FileNotFoundException e)
		{
			// The message is the unable_to_open_file string formatted with the requested URI.
			assertEquals(application.getString(R.string.unable_to_open_file, uri), e.getMessage());
		}
		Cursor cursor = resolver.query(uri, null, null, null, null);
		// A query for a missing asset still returns a cursor, but one without a _size column;
		// getColumnIndex gives -1 for an absent column.
		assertEquals(-1, cursor.getColumnIndex("_size"));
		cursor.close();
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1, then closes it. Each call
	 * therefore needs a stream of its own.
	 */
	static byte[] readAll(InputStream in) throws Exception
	{
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; )
		{
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
