/*
 * Serves files bundled in the app's assets through the content provider interface, using the URI
 * path without its leading slash as the asset name. onCreate stores the AssetManager that the open
 * and query methods read from, so it must run before them. The open methods return an asset file
 * descriptor, query returns one metadata row, and insert, update and delete change nothing.
 */
package com.mivorio.dev658979.app742049;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Formats the unable_to_open_file string resource with the URI, through the MivorioApplication
     * instance.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * Set once in onCreate and shared by openAssetFile, openTypedAssetFile and query.
     */
    private AssetManager assets;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as image/jpeg, whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        // Strip the leading slash to get the asset path
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // The path is null only when the URI path is empty; for example "/img/a.jpg" becomes the
        // asset name "img/a.jpg".
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            // openFd throws IOException for a missing asset or one stored compressed in the
            // package, and that surfaces as FileNotFoundException.
            return this.assets.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
            Bundle opts) throws FileNotFoundException {
        // Resolves the asset the same way as openAssetFile; mimeTypeFilter and opts are ignored.
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            return this.assets.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        long size = 0;
        AssetFileDescriptor file;
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path != null) {
            try {
                // The descriptor is opened only to read its length and is then closed; any
                // IOException leaves size at 0.
                file = this.assets.openFd(path);
                if (file != null) {
                    size = file.getLength();
                    file.close();
                }
            } catch (IOException e) {
            }
        }

        // The size column is only reported when the asset length is known
        String[] cols;
        // Size is also 0 when the asset can't be opened; a 2048-byte asset instead gives four
        // columns with _size 2048.
        if (size == 0) {
            cols = new String[] { "_display_name", "mime_type",
                    "_data" };
        } else {
            cols = new String[] { "_display_name", "_size",
                    "mime_type", "_data" };
        }

        MatrixCursor retval = new MatrixCursor(cols);
        if (size == 0) {
            // _display_name and _data both take the last path segment, for example "a.jpg".
            retval.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg",
                    uri.getLastPathSegment() });
        } else {
            retval.addRow(new Object[] { uri.getLastPathSegment(), size,
                    "image/jpeg", uri.getLastPathSegment() });
        }

        return retval;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // No rows change, so the count is always 0.
        return 0;
    }

}
