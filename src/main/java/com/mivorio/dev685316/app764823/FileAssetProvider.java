/*
 * Serves files bundled in the app's assets to other apps through content URIs, as a read-only
 * provider. onCreate must store the AssetManager before any open or query call. Both open methods
 * turn the URI path into an asset path and return a descriptor from openFd, and any failure
 * becomes a FileNotFoundException with a localized message. query opens the same asset only to
 * learn its length, then builds a one-row cursor of file metadata.
 */
package com.mivorio.dev685316.app764823;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    /**
     * Null until onCreate runs; every other method reads it.
     */
    private AssetManager assetManager = null;

    private static String buildOpenErrorMessage(Uri uri)
    {
        // Formats the string resource with the URI as its argument, so the message names the URI
        // the caller asked for.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        String path = uri.getPath();

        // A URI with no path, such as the bare authority, names no asset.
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        // Drops the leading slash, since asset paths are relative: "/img/a.jpg" becomes
        // "img/a.jpg". The empty check above keeps substring(1) in range.
        path = path.substring(1);

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException
    {
        String path = uri.getPath();

        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        path = path.substring(1);

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String path = uri.getPath();
        // Stays 0 if the path is empty, openFd fails or the asset really has length zero.
        long size = 0;

        if (path != null && !path.isEmpty()) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(path.substring(1));

                if (afd != null) {
                    size = afd.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    afd.close();
                }
            } catch (IOException e) {
            }
        }

        // The size column is only reported when the asset length is known.
        String cols[];
        if (size == 0) {
            cols = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            cols = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor c = new MatrixCursor(cols);

        if (size == 0) {
            c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            c.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }

        return c;
    }

    @Override
    public String getType(Uri uri)
    {
        // Every URI reports this type, matching the mime_type column that query returns.
        return "image/jpeg";
    }

    /**
     * Writes change nothing: insert returns null, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs)
    {
        return 0;
    }
}
