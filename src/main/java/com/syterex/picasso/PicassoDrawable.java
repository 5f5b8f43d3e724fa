/*
 * Wraps a decoded bitmap for an ImageView. setBitmap installs a new instance, whose draw() fades
 * it in over 200 ms counted from construction and then draws it plainly, adding a colored corner
 * triangle when debugging.
 */
package com.syterex.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * A bitmap that fades in unless it came from memory or fading is off; with debugging, a corner
 * marks where it came from (green memory, blue disk, red network).
 */
final class PicassoDrawable extends BitmapDrawable {
  private static final float FADE_DURATION = 200f;
  private static final int DEBUG_SIZE = 16;

  private final boolean debugging;
  private final Picasso.LoadedFrom loadedFrom;
  /**
   * Taken at construction, so the fade counts from when the drawable was made, not from its first
   * draw.
   */
  private final long startTimeMillis = SystemClock.uptimeMillis();
  private boolean animating;
  private int alpha = 0xFF;

  static void setBitmap(ImageView target, Context context, Bitmap bitmap,
      Picasso.LoadedFrom loadedFrom, boolean noFade, boolean debugging) {
    target.setImageDrawable(new PicassoDrawable(context, bitmap, loadedFrom, noFade, debugging));
  }

  PicassoDrawable(Context context, Bitmap bitmap, Picasso.LoadedFrom loadedFrom, boolean noFade,
      boolean debugging) {
    super(context.getResources(), bitmap);
    this.debugging = debugging;
    this.loadedFrom = loadedFrom;
    // No fade for images from memory or when noFade is set.
    animating = loadedFrom != Picasso.LoadedFrom.MEMORY && !noFade;
  }

  @Override public void draw(Canvas canvas) {
    // Fraction of the fade that has passed: 50 ms after creation gives 0.25, and with alpha 255
    // that frame draws at 63.
    float normalized = (SystemClock.uptimeMillis() - startTimeMillis) / FADE_DURATION;
    if (animating && normalized < 1f) {
      super.setAlpha((int) (alpha * normalized));
      super.draw(canvas);
      // The alpha is restored through super, so the field keeps its full value; invalidateSelf
      // then requests the next frame.
      super.setAlpha(alpha);
      invalidateSelf();
    } else {
      // After 200 ms animating stays false, so later draws skip the fade.
      animating = false;
      super.draw(canvas);
    }
    if (debugging) {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(loadedFrom == Picasso.LoadedFrom.MEMORY ? Color.GREEN
          : loadedFrom == Picasso.LoadedFrom.DISK ? Color.BLUE : Color.RED);
      Path path = new Path();
      // The path runs from (0,0) to (16,0) to (0,16) in pixels, and filling closes it into a
      // triangle in the top-left corner.
      path.lineTo(DEBUG_SIZE, 0);
      path.lineTo(0, DEBUG_SIZE);
      canvas.drawPath(path, paint);
    }
  }

  /**
   * The caller's alpha is remembered, so the fade scales it rather than full opacity.
   */
  @Override public void setAlpha(int alpha) {
    this.alpha = alpha;
    super.setAlpha(alpha);
  }
}
