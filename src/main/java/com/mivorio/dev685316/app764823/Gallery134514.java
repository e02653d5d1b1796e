/*
 * Shows bundled image assets as a grid of square thumbnails and lets the user open one, set it as
 * wallpaper, or share it from a long-press menu. onCreate sizes the thumbnails from the display,
 * builds the layout manager and the adapter. Each holder opens the detail screen on tap and adds
 * menu items whose item id is the adapter position. onContextItemSelected routes those items;
 * wallpaper first needs write-storage permission, so the position waits in pendingItemId until
 * onRequestPermissionsResult resumes setAsWallpaper. setAsWallpaper either streams the asset to
 * WallpaperManager or saves a copy to Pictures and offers it through an ATTACH_DATA chooser, while
 * a receiver toasts when a change started here lands.
 */
package com.mivorio.dev685316.app764823;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery134514
	extends MivorioActivity
{
	/**
	 * Request code used for the storage permission; onRequestPermissionsResult matches on it, and
	 * onContextItemSelected copies it into storagePermissionRequest for the rationale dialog.
	 */
	private static final int PERMISSION_REQUEST_SAVE_FILE = 2;
	
	/**
	 * One instance shared by every activity of this class; isParentReachable asks it whether the
	 * parent screen can be reached.
	 */
	private static ParentChecker parentChecker = new ParentChecker();
	
	GalleryAdapter adapter;
	
	// Set in onCreate()
	protected RecyclerView recyclerView;
	
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * -1 means no theme resolved yet; onCreate fills it once from ThemeResolver.
	 */
	int themeId = -1;
	
	private int savedPosition = -1;
	
	/**
	 * Fixed when the activity is built; false on restricted devices, which drops the wallpaper
	 * menu item and makes setAsWallpaper do nothing.
	 */
	private boolean canSetWallpaper = !DeviceCapabilities.isRestrictedDevice();
	private boolean canShare = true;
	/**
	 * Set just before a direct WallpaperManager call and cleared on IOException or by the receiver
	 * after its toast, so only wallpaper changes started here report success.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperChangeReceiver;
	
	{
		// Built in an instance initializer so the final field exists before onCreate registers it.
		this.wallpaperChangeReceiver = new WallpaperSetReceiver();
	}
	
	/**
	 * Both are computed in onCreate before the adapter is made; every holder reads thumbnailSize
	 * for its square image.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	
	/**
	 * 0 gives a vertical list and 1 a spaced grid; any other value falls back to a list.
	 */
	private int layoutMode = 1;
	
	/**
	 * Names the copy "wallpaper" plus the asset's extension when forWallpaper is set, otherwise
	 * from the asset file name, then picks a free name in the folder, copies the bytes and asks
	 * the media scanner to index the file. Returns null when the asset path is empty; otherwise
	 * the file URI is returned even if the copy threw.
	 */
	private Uri saveAssetToPictures(int index, boolean forWallpaper)
	{
		// Copies the asset at index into the public Pictures folder and returns its file URI
		Uri result = null;
		
		String assetFileUrl = getAssetPath(index);
		if (assetFileUrl != "")
		{
			Uri assetFileUri = Uri.parse(assetFileUrl);
			if (assetFileUri != null)
			{
				String assetFileName = assetFileUri.getLastPathSegment();
				// Extension keeps its dot: "photo_01.jpg" gives ".jpg".
				String ext = assetFileName.substring(assetFileName.lastIndexOf("."));
				
				String baseFileName;
				if (forWallpaper)
				{
					if (assetFileName == null || "".equals(assetFileName))
					{
						baseFileName = "wallpaper";
						ext = ".jpg";
					}
					else
					{
						ext = assetFileName.substring(assetFileName.lastIndexOf("."));
						baseFileName = "wallpaper";
					}
				}
				else
				{
					if (assetFileName == null || "".equals(assetFileName))
					{
						baseFileName = "image";
						ext = ".jpg";
					}
					else
					{
						baseFileName = assetFileName;
					}
				}
				
				File wallpaperDir = null;
				// Froyo and later ask for the public Pictures directory; earlier releases build
				// the same path under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					wallpaperDir = new File(
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
						, "" + File.separator + "Ryu Ken Wallpaer");
				}
				else
				{
					wallpaperDir = new File(Environment.getExternalStorageDirectory()
											+ File.separator + Environment.DIRECTORY_PICTURES
											+ File.separator + "Ryu Ken Wallpaer");
				}
				
				// Creates the folder and any missing parents so the copy has somewhere to write.
				if (!wallpaperDir.exists())
				{
					wallpaperDir.mkdirs();
				}
				
				String fileUrl = null;
				String fullDir = wallpaperDir.getAbsolutePath();
				if (fullDir != null)
				{
					fileUrl = uniqueFilePath(fullDir, baseFileName, ext);
				}
				
				Uri fileUri = null;
				File targetFile = null;
				if (fileUrl != null)
				{
					fileUri = Uri.parse(fileUrl);
					if (fileUri != null)
					{
						targetFile = new File(fileUri.getPath());
					}
				}
				
				// An IOException from opening or copying is printed and swallowed, so the caller
				// still receives fileUri.
				if (targetFile != null)
				{
					try
					{
						AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetFileUrl);
						copyStream(assetFd, targetFile);
						
						// Launch a scan intent to make the new file available to the Store
						Intent addToMediaStore = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(addToMediaStore);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				result = fileUri;
			}
		}
		return result;
	}
	
	/**
	 * Maps a list position to an asset path through the photo_files string array; an empty entry
	 * yields "", which callers treat as no file. An entry "p1.jpg" becomes the gallery folder
	 * prefix plus "p1.jpg"; a position past the array end throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int index)
	{
		Resources resources = getResources();
		String[] assetFiles = resources.getStringArray(R.array.Gallery134514_photo_files);
		
		String assetFile = assetFiles[index];
		
		String assetFullPath = ("".equals(assetFile) ? "" : "Gallery134514/gallery_764823_685316_134514/" + assetFile);
		
		return assetFullPath;
	}
	
	private static String uniqueFilePath(String directory, String fileName, String extension)
	{
		String newFileName = fileName + extension;
		File newFilePath = new File(directory, newFileName);
		int i = 0;
		while (newFilePath.exists())
		{
			i++;
			newFileName = fileName + i + extension;
			newFilePath = new File(directory, newFileName);
		}
		return "file://" + directory + File.separator + newFileName;
	}
	
	/**
	 * Copies in 8 KB chunks until read returns -1, then closes the input and the output in
	 * finally; any IOException is printed and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor assetFd, File targetFile)
		throws IOException
	{
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try
		{
			byte[] buffer = new byte[8192];
			int count;
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			while (true)
			{
				count = in.read(buffer);
				if (count == -1)
				{
					break;
				}
				out.write(buffer, 0, count);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	private void setAsWallpaper(int index)
	{
		// Older devices set the asset stream directly; otherwise the image is saved
		// and offered through an ATTACH_DATA chooser, with direct setting as a fallback
		boolean useInternalMethod = true;
		// useInternalMethod stays true when wallpaper is disallowed, but both branches test
		// canSetWallpaper again, so nothing happens then. The chooser path is taken from
		// Gingerbread on or when WallpaperSupport reports chooser support.
		if (canSetWallpaper)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.supportsSetAsChooser())
			{
				useInternalMethod = false;
			}
			else
			{
				useInternalMethod = true;
			}
		}
		
		if (useInternalMethod)
		{
			if (canSetWallpaper)
			{
				String fileAssetPath = getAssetPath(index);
				
				if (fileAssetPath != "")
				{
					try
					{
						// Set before setStream so the change broadcast that follows finds it;
						// reset on failure so a later unrelated change shows no toast.
						wallpaperPending = true;
						InputStream ims = getResources().getAssets().open(fileAssetPath);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						manager.setStream(ims);
						ims.close();
						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		else
		{
			if (canSetWallpaper)
			{
				String fileAssetPath = getAssetPath(index);
				
				if (fileAssetPath != "")
				{
					// canSetWallpaper is true here, so the saved copy is named "wallpaper" plus a
					// counter if needed.
					Uri fileAssetUri = saveAssetToPictures(index, canSetWallpaper);
					
					Uri attachDataUri = null;
					File targetFile = new File(fileAssetUri.getPath());
					String dataPath = targetFile.getAbsolutePath();
					ContentResolver resolver = getContentResolver();
					// Looks up the saved file in the media store by its DATA path; if the scanner
					// already indexed it, its content URI is built from the row id, else a row
					// holding only the path is inserted. If the file is missing as well,
					// attachDataUri stays null and no chooser appears.
					Cursor existsCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {dataPath}, null);
					if (existsCursor != null && existsCursor.moveToFirst())
					{
						int imageId = existsCursor.getInt(existsCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
						attachDataUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
					}
					else if (targetFile.exists())
					{
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, dataPath);
						attachDataUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (existsCursor != null)
					{
						existsCursor.close();
					}
					if (attachDataUri != null)
					{
						Intent setPictureIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						setPictureIntent.setDataAndType(attachDataUri, "image/*");
						setPictureIntent.putExtra("mimeType", "image/*");
						// The grant flags let the chosen app read and write the media URI;
						// NEW_TASK is added to the chooser intent itself.
						setPictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent choosingIntent = Intent.createChooser(setPictureIntent, getString(R.string.set_as_chooser_title));
						choosingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try
						{
							startActivity(choosingIntent);
						}
						catch (ActivityNotFoundException e)
						{
							// With no app able to take the chooser, a WallpaperSupport alternative
							// is shown when one exists, otherwise the asset stream is set directly
							// as in the internal path.
							if (WallpaperSupport.hasAlternativeHandler())
							{
								WallpaperSupport.showAlternativeHandler(this);
							}
							else
							{
								try
								{
									if (fileAssetPath != "")
									{
										try
										{
											wallpaperPending = true;
											InputStream ims = getResources().getAssets().open(fileAssetPath);
											WallpaperManager manager = WallpaperManager.getInstance(this);
											manager.setStream(ims);
											ims.close();
											getActivityTitleForAnalytics();
										}
										catch (IOException e2)
										{
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException e3)
								{
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		// Title read from string resources for analytics reporting.
		return getString(R.string.Gallery134514_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}
	
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray()
	{
		// Class names from activity_000_classes handed to the base class as this screen's parents.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}
	
	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared checker with the "material" key.
		return parentChecker.canReachParent(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean handled = false;
		int selectedIndex = item.getItemId();
		// The holder reports NO_POSITION when it had no adapter position while the menu was built.
		if (selectedIndex != RecyclerView.NO_POSITION)
		{
			switch (item.getGroupId())
			{
				case 1: // Wallpaper
				{
					if (canSetWallpaper)
					{
						// Stored before asking so both the rationale dialog and the permission
						// callback resume with the same request code and position.
						storagePermissionRequest = PERMISSION_REQUEST_SAVE_FILE;
						pendingItemId = selectedIndex;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							// When a rationale is due, an OK/Cancel dialog explains the need; only
							// OK triggers the request, and Cancel leaves the pending position
							// unused.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String message = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												{
													ActivityCompat.requestPermissions(Gallery134514.this,
																					  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
																					  storagePermissionRequest);
												}
												break;
											default:
												{
													// Do nothing
												}
										}
									}
								};

								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
								builder.setMessage(message)
									.setPositiveButton(android.R.string.ok, onClickListener)
									.setNegativeButton(android.R.string.cancel, onClickListener)
									.create()
									.show();
							}
							else
							{
								ActivityCompat.requestPermissions(this,
																  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
																  PERMISSION_REQUEST_SAVE_FILE);
							}
						}
						else
						{
							// Permission already granted, so the wallpaper is set at once without
							// a callback.
							setAsWallpaper(pendingItemId);
						}
					}
					// Marked handled even when wallpaper is disallowed, so the menu never falls
					// through to super for group 1.
					handled = true;
				}
				break;
				case 2:
				{
					handled = true;
				}
				break;
				case 3: // Share
				{
					if (canShare)
					{
						Intent imageIntent = null;
						if (canShare)
						{
							Intent imageShareIntent = new Intent(Intent.ACTION_SEND);

							// MIME is always image/jpeg; the stream URI is the FileAssetProvider
							// authority followed by the asset path. An empty path leaves
							// imageIntent null and nothing starts.
							imageShareIntent.setType("image/jpeg");
							String fileAssetPath = getAssetPath(selectedIndex);
							if (fileAssetPath != "")
							{
								imageShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev685316.app764823.provider.FileAssetProvider/" + fileAssetPath));
								imageIntent = Intent.createChooser(imageShareIntent, getString(R.string.share_using));
							}
						}

						if (imageIntent != null)
						{
							startActivity(imageIntent);
						}
					}
					handled = true;
				}
				break;
			}
		}
		
		return handled ? true : super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, intentFilter);
		
		if (themeId == -1)
		{
			themeId = ThemeResolver.resolveThemeId(this);
		}
		
		setToolbarTitle(R.string.Gallery134514_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Example: a 1080x1920 display gives min(360, 640) = 360, 1080/360 = 3 columns, no
			// round-up, tiles of 360. At 1920x1080 it gives 360, 1920/360 = 5 but 5.33 > 5 so 6
			// columns, and tiles shrink to 1920/6 = 320 to fill the width.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			double columnWidth = (double) display.getWidth() / thumbnailSize;
			if (columnCount < columnWidth)
			{
				columnCount++;
			}
			
			thumbnailSize = display.getWidth() / columnCount;
			
			// Items never change the RecyclerView's own size, so it can skip re-measuring itself
			// on data changes.
			recyclerView.setHasFixedSize(true);
			
			switch (layoutMode)
			{
				case 0:
				{
					layoutManager = new LinearLayoutManager(this);
				}
				break;
				case 1:
				{
					layoutManager = new GridLayoutManager(this, columnCount);
				}
				break;
				default:
				{
					layoutManager = new LinearLayoutManager(this);
				}
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			
			// Made after thumbnailSize and columnCount are final because holders read
			// thumbnailSize when created.
			adapter = new GalleryAdapter(this);
			
			if (layoutMode == 1)
			{
				// Light spacing between boxes
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
			}
			
			recyclerView.setAdapter(adapter);
		}
		
		// Runs even when the recycler is missing.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver is not left registered after the
		// activity dies.
		unregisterReceiver(wallpaperChangeReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// A cancelled request gives empty arrays and a denial a non-granted first result; both
		// leave the wallpaper unset.
		switch (requestCode)
		{
			case PERMISSION_REQUEST_SAVE_FILE:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setAsWallpaper(pendingItemId);
				}
			}
			break;
			
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Adapter position picked from the context menu, kept across the asynchronous permission
	 * request.
	 */
	private int pendingItemId;
	/**
	 * Read by the rationale dialog's listener when it finally calls requestPermissions.
	 */
	int storagePermissionRequest;
	
	@Override
	protected void setContentView()
	{
		// Supplies the layout in which onCreate looks up R.id.recycler and R.id.contentAdLayout.
		setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Reads photo_index_files once when the adapter is built; its length is the item count, and
	 * the same position indexes photo_files in getAssetPath.
	 */
	public final class GalleryAdapter
		extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		int photoIndexArrayId = R.array.Gallery134514_photo_index_files;
		Resources resources = getResources();
		String[] photoIndexFiles = resources.getStringArray(photoIndexArrayId);
		private Context context = null;
		private ImageLoader imageLoader = null;
		
		public GalleryAdapter(Context context)
		{
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.create(context);
		}
		
		@Override
		public int getItemCount()
		{
			return photoIndexFiles.length;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null)
			{
				// The tag is set to the URI before loading and cleared only when the loader
				// returns a drawable at once; otherwise it stays set while the request holding
				// this view and URI is outstanding.
				String thumbnailUri = "Gallery134514/gallery_764823_685316_134514/" + photoIndexFiles[position];
				ThumbnailRequest request = new ThumbnailRequest(thumbnailHolder.thumbnail, thumbnailUri);
				thumbnailHolder.thumbnail.setTag(thumbnailUri);
				BitmapDrawable drawable = imageLoader.load(thumbnailUri, request);
				if (drawable != null)
				{
					thumbnailHolder.thumbnail.setImageDrawable(drawable);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Inflated without attaching, since RecyclerView adds the view itself.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			ThumbnailHolder vh = new ThumbnailHolder(v);
			return vh;
		}
		
		public final class ThumbnailHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			
			public ThumbnailHolder(View v)
			{
				super(v);
				v.setOnClickListener(this);
				// The long-press menu is wired only when at least one action is enabled; the
				// thumbnail is then forced square at thumbnailSize.
				if (canSetWallpaper || canShare)
				{
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}
			
			@Override
			public void onClick(View v)
			{
				final int clickPosition = getAdapterPosition();
				
				try
				{
					// The detail screen is looked up by name; if the class does not exist the tap
					// does nothing. CLEAR_TOP is set and the position travels as "index_position".
					Class contentClass = Class.forName("com.mivorio.dev685316.app764823.Gallery134514_Content");
					Intent intent = new Intent(Gallery134514.this, contentClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", clickPosition);
					ContentLauncher.launch(Gallery134514.this, intent);
				}
				catch (ClassNotFoundException e)
				{
					// No content activity to open
				}
			}
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position becomes the item id read back in onContextItemSelected; groups 1
				// and 3 match its switch.
				int menuItemSelection = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper)
				{
					menu.add(1, menuItemSelection, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare)
				{
					menu.add(3, menuItemSelection, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	private final class WallpaperSetReceiver
		extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// ACTION_WALLPAPER_CHANGED from any source is ignored unless this activity started a
			// change; clearing the flag limits it to one toast per request.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
