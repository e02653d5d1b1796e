/*
 * Shows a fixed set of bundled photos in a swipeable pager, with one PhotoViewerFragment for each
 * entry of the photo file array and titles and captions taken from parallel arrays. The activity
 * keeps a single caption-visibility flag, saved across recreation, and pushes it to the visible
 * page and to any live fragments the adapter tracks through weak references. Wallpaper and share
 * actions are offered in both the context menu and the options menu. Setting a wallpaper first
 * passes a storage-permission check, then copies the asset to public Pictures storage, registers
 * it with the media store and offers a set-as chooser, falling back to WallpaperManager. A
 * wallpaper-changed receiver, registered in onCreate, shows a success toast only after a direct
 * set has marked the wallpaper as pending.
 */
package com.mivorio.dev685316.app764823;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery134514_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one checker is shared by every instance; isParentReachable asks it with the fixed
     * key "material".
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int currentIndex = -1;
    /**
     * While true, onCreate jumps to the page index passed in the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * False on restricted devices, which removes the wallpaper menu entries and makes setWallpaper
     * do nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isRestrictedDevice();
    private boolean shareEnabled = true;
    /**
     * Initial caption state when nothing was saved; when false, the captions toggle is also
     * removed from the options menu.
     */
    private boolean captionsDefault = true;
    /**
     * Set to 2 at the start of each wallpaper permission flow, so the rationale dialog requests
     * with the same code that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired, or the
     * receiver leaks or unregistering throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set true just before a direct WallpaperManager call and cleared on failure or once the
     * changed broadcast arrives, so the toast appears only for a wallpaper this activity set
     * itself; the chooser path never sets it.
     */
    private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsDefault;
    /**
     * Created in onCreate and handed to every fragment that getItem builds, so it must exist
     * before the pager asks for pages.
     */
    private ImageLoader imageLoader = null;

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (Gallery134514_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery134514_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Swaps an unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage becomes
     * PinnedNoImage; any other style id is returned unchanged.
     */
    protected int getDetailOverridesResId() {
        int resId;
        int baseResId = super.getDetailOverridesResId();
        if (baseResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (baseResId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        } else {
            resId = baseResId;
        }
        return resId;
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery134514_activity_title);
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isParentReachable() {
        return parentChecker.canReachParent(this, "material");
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery134514_activity_title);
        if (savedInstanceState != null) {
            // A missing key falls back to visible captions, not to captionsDefault.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsDefault;
        }
        // Created before the adapter is attached, because getItem reads it for each new fragment.
        this.imageLoader = ImageLoader.create(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // The 16dp gap scales with density, e.g. 32 px at density 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.restorePosition) {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                // -1 means no index was passed, and the pager then stays on its first page;
                // otherwise it jumps there without a scroll animation.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key as onCreate, before super restores view state.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Entries are told apart by group id (1 for wallpaper, 3 for share); every item id is 0, so
     * onContextItemSelected switches on the group.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        int currentItem = this.viewPager.getCurrentItem();
        // With no current page, nothing is handled here and the item goes to super.
        if (currentItem != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:
                    if (this.wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    result = true;
                    break;
                // Group 2 is consumed without any action.
                case 2:
                    result = true;
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent shareIntent = createShareIntent(currentItem);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;
                default:
                    break;
            }
        }
        if (result) {
            return result;
        }
        return super.onContextItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Removes resource-defined items the current flags disable.
            if (!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // The share item is added in code, not from the menu resource.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The captions toggle flips the shared flag, animates the change on the visible page and
     * applies it instantly to every other fragment still held.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.viewPager.getCurrentItem();
                updateFragmentCaption(currentItem, this.captionsVisible, true);
                // Positions whose fragment was destroyed or collected give null and are skipped;
                // they receive the current flag from getItem when rebuilt.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment fragment;
                    WeakReference<Fragment> r = this.pagerAdapter.fragmentRefs.get(i);
                    if (r != null) {
                        fragment = (PhotoViewerFragment) r.get();
                    } else {
                        fragment = null;
                    }
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                break;
            case R.id.share:
                // Shares the visible page through the same chooser intent the context menu builds.
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public final void onPageScrollStateChanged(int position) {
    }

    /**
     * During a swipe, both the left page at position and the page to its right are updated without
     * animation, so the page sliding in already matches the caption state.
     */
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        updateFragmentCaption(position, this.captionsVisible, false);
        updateFragmentCaption(position + 1, this.captionsVisible, false);
    }

    public final void onPageSelected(int position) {
        // The activity stops listening after the first selection, so later scrolls and selections
        // no longer reach these methods.
        this.viewPager.setOnPageChangeListener(null);
        updateFragmentCaption(position, this.captionsVisible, false);
    }

    /**
     * Three outcomes: permission granted sets the wallpaper at once; if a rationale is due, a
     * dialog asks first and only OK requests; otherwise the permission is requested directly.
     * Requests return through onRequestPermissionsResult with code 2.
     */
    private void setWallpaperWithPermission() {
        int APP_PERMISSIONS = 2;
        this.permissionRequestCode = APP_PERMISSIONS;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener replyListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // The positive button requests the permission; the negative button does
                        // nothing.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                return;
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery134514_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery134514_Content.this.permissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, replyListener).setNegativeButton(android.R.string.cancel, replyListener).create().show();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APP_PERMISSIONS);
            return;
        }
        setWallpaper(this.viewPager.getCurrentItem());
    }

    /**
     * A request that was cancelled gives empty grantResults; that case and a denial both return
     * without doing anything.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * instantiateItem returns the existing fragment for the position or creates one; positions
     * outside the adapter are ignored, e.g. position + 1 beyond the last page while scrolling.
     */
    private void updateFragmentCaption(int position, boolean caption, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (f != null) {
                f.setCaptionVisible(caption, animate);
            }
        }
    }

    /**
     * Builds the wallpaper from the photo asset at position, either through a set-as chooser on a
     * media-store URI or by streaming the asset to WallpaperManager.
     */
    private void setWallpaper(int position) {
        String assetPath;
        if (this.wallpaperEnabled) {
            Uri fileUri;
            File file;
            Cursor c;
            // Chooser path on Gingerbread and later, or when WallpaperSupport reports chooser
            // support; older devices without it go straight to WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.supportsSetAsChooser()) {
                if (this.wallpaperEnabled) {
                    assetPath = getPhotoAssetPath(position);
                    if (assetPath != "") {
                        // Copies the asset into the public Pictures folder under a unique
                        // wallpaper name and returns its file URI.
                        fileUri = saveImage(position, this.wallpaperEnabled);
                        file = new File(fileUri.getPath());
                        String fileAbsolutePath = file.getAbsolutePath();
                        // Looks up an existing media-store row whose DATA column equals the saved
                        // file's path.
                        c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{fileAbsolutePath}, null);
                        if (c == null || !c.moveToFirst()) {
                            // With no row, a new one is inserted only if the file exists;
                            // otherwise fileUri stays null and no chooser is shown.
                            fileUri = null;
                            if (file.exists()) {
                                ContentValues cValues = new ContentValues();
                                cValues.put(MediaStore.Images.Media.DATA, fileAbsolutePath);
                                fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cValues);
                            }
                        } else {
                            // Builds a content URI from the row id, e.g. _ID 42 gives the external
                            // images URI with "/42" appended.
                            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID))));
                        }
                        if (c != null) {
                            // Closed before the chooser starts, whichever branch produced the URI.
                            c.close();
                        }
                        if (fileUri != null) {
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(fileUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            // Lets the chosen app open the image URI.
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                            // Needed so the chooser can be started as a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e3) {
                                // When no app can take the chooser, a WallpaperSupport handler is
                                // preferred; otherwise the asset is set directly.
                                if (WallpaperSupport.hasAlternativeHandler()) {
                                    WallpaperSupport.showAlternativeHandler(this);
                                } else {
                                    try {
                                        assetPath = getPhotoAssetPath(position);
                                        if (assetPath != "") {
                                            // Marked before setStream so the changed broadcast
                                            // that follows shows the success toast.
                                            this.wallpaperPending = true;
                                            InputStream assetStream = getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(assetStream);
                                            assetStream.close();
                                            getActivityTitleForAnalytics();
                                        }
                                    } catch (IOException e4) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException e5) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(photoStream);
                        photoStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException photoEx) {
                        // Clearing the flag keeps a later wallpaper change from other apps from
                        // showing the success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns a chooser wrapping ACTION_SEND with EXTRA_STREAM set to a content URI built from the
     * FileAssetProvider authority followed by the asset path; returns null when sharing is off or
     * the position has no file.
     */
    private Intent createShareIntent(int position) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = null;
        if (this.shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev685316.app764823.provider.FileAssetProvider/" + assetPath));
            } else {
                shareIntent = null;
            }
        }
        if (shareIntent != null) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Maps a page to its path inside the gallery asset folder, e.g. entry "p1.jpg" at position 0
     * gives the folder path plus "/p1.jpg"; out-of-range positions and blank entries give an empty
     * string.
     */
    private String getPhotoAssetPath(int position) {
        String resultPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery134514_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            resultPath = "Gallery134514/gallery_764823_685316_134514/" + photoFiles[position];
        }
        return resultPath;
    }

    /**
     * With prepareToSaveInMediaStore the base name becomes "wallpaper" and the original extension
     * is kept, e.g. "p1.png" becomes "wallpaper.png"; otherwise the asset's own name is used.
     */
    private Uri saveImage(int position, boolean prepareToSaveInMediaStore) {
        Uri fileUri = null;
        File file = null;
        String assetUri = getPhotoAssetPath(position);
        if (assetUri != "") {
            Uri sourceUri = Uri.parse(assetUri);
            if (sourceUri != null) {
                String filename = sourceUri.getLastPathSegment();
                String extension = filename.substring(filename.lastIndexOf("."));
                if (prepareToSaveInMediaStore) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
                String folder = null;
                // Uses the public Pictures directory on Froyo and later, and builds the same path
                // under the external storage root on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Ryu Ken Wallpaer";
                } else {
                    folder = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Ryu Ken Wallpaer";
                }
                File imageDirFile = new File(folder);
                if (!imageDirFile.exists()) {
                    imageDirFile.mkdirs();
                }
                String validUrl = imageDirFile.getAbsolutePath();
                if (validUrl != null) {
                    // Picks a name not yet on disk, so earlier saved wallpapers are never
                    // overwritten.
                    validUrl = buildUniqueFileUrl(validUrl, filename, extension);
                }
                if (validUrl != null) {
                    fileUri = Uri.parse(validUrl);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // After the copy, the media scanner broadcast lets gallery apps see the
                        // new file; the URI is returned even when the copy fails, so callers
                        // cannot tell from it alone whether the file exists.
                        copyAssetToFile(getResources().getAssets().openFd(assetUri), file);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return fileUri;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    private static String buildUniqueFileUrl(String folder, String filename, String fileExtension) {
        String fullName = filename + fileExtension;
        File file = new File(folder, fullName);
        int count = 0;
        while (file.exists()) {
            count++;
            fullName = filename + count + fileExtension;
            file = new File(folder, fullName);
        }
        return "file://" + folder + File.separator + fullName;
    }

    /**
     * Streams the asset in 8 KB chunks until read returns -1. Both streams are closed in finally,
     * and read, write or close errors are printed and rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceAssetDescriptor, File targetFile) throws IOException {
        BufferedInputStream bIn = null;
        BufferedOutputStream bOut = null;
        try {
            byte[] buf = new byte[8192];
            bIn = new BufferedInputStream(sourceAssetDescriptor.createInputStream());
            bOut = new BufferedOutputStream(new FileOutputStream(targetFile));
            while (true) {
                int read = bIn.read(buf);
                if (read == -1) {
                    break;
                }
                bOut.write(buf, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bIn != null) {
                    bIn.close();
                }
                if (bOut != null) {
                    bOut.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * fragmentRefs holds weak references by position, so the activity can reach live fragments for
     * caption updates without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reads the three parallel arrays at the same index; the title and caption arrays need at
         * least as many entries as the file array, because getCount is based on files alone.
         */
        public final Fragment getItem(int index) {
            Fragment fragment = null;
            Resources res = Gallery134514_Content.this.getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery134514_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery134514_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery134514_photo_captions);
                if (!(photoFiles == null || photoTitles == null || photoCaptions == null)) {
                    // New fragments take the current caption flag, so pages rebuilt after a toggle
                    // already match it.
                    fragment = PhotoViewerFragment.newInstance("Gallery134514/gallery_764823_685316_134514/" + photoFiles[index], photoTitles[index], photoCaptions[index], Gallery134514_Content.this.captionsVisible, Gallery134514_Content.this.imageLoader);
                }
            }
            return fragment;
        }

        public final int getCount() {
            // Re-reads the resource array on every call, so the page count always equals the
            // number of photo file entries.
            return Gallery134514_Content.this.getResources().getStringArray(R.array.Gallery134514_photo_files).length;
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                // Clears any older reference for the position before storing the fragment now in
                // use there.
                WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
                if (weakRef != null) {
                    weakRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
            }
            return fragment;
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays but its reference is cleared, so lookups get null from get() and
            // treat the page as missing.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
            if (weakRef != null) {
                weakRef.clear();
            }
        }
    }
}
