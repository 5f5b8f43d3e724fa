/*
 * Listener for the stages of a load: preparing with a placeholder, receiving the loaded bitmap
 * with its source, or failing with an error drawable.
 */
package com.syterex.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface Target {
    void onPrepareLoad(Drawable placeHolderDrawable);

    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    void onBitmapFailed(Drawable errorDrawable);
}
