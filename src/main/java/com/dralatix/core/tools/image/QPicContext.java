/*
 * Small builder that decodes an image file synchronously and hands the bitmap to a QPicTarget;
 * load must be called before into.
 */
package com.dralatix.core.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class QPicContext {
    private String mPath;

    public QPicContext with(Context context) {
        return this;
    }

    public QPicContext load(String path) {
        mPath = path;
        return this;
    }

    public void into(QPicTarget target) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(mPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // BitmapFactory returns null for data it cannot decode, and that becomes an IOException,
        // so the target only ever receives a bitmap.
        if (bitmap == null) throw new IOException("Cannot decode " + mPath);
        // Runs on the caller's thread after the stream is closed.
        target.onBitmapLoaded(bitmap);
    }
}
