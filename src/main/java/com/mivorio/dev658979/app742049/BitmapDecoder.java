/*
 * Thin wrapper that turns an image stream into a bitmap through BitmapFactory.
 */
package com.mivorio.dev658979.app742049;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {
    /**
     * Decodes an image stream; returns null when the data cannot be decoded.
     */
    static Bitmap decode(InputStream in) {
        // The stream is read but not closed here, so the caller keeps ownership of it.
        return BitmapFactory.decodeStream(in);
    }
}
