/*
 * Callback that receives the bitmap decoded by QPicContext.into.
 */
package com.dralatix.core.tools.image;

import android.graphics.Bitmap;

public interface QPicTarget {
    void onBitmapLoaded(Bitmap bitmap);
}
