/*
 * Subclasses supply complete and error. Picasso keys its pending map by the target and checks
 * cancelled before delivering, so cancel only takes effect if it runs before the result reaches
 * the main thread.
 */
package com.syterex.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/** One load of a request for one target; the result is delivered on the main thread. */
abstract class Action<T> {
  final Picasso picasso;
  final Request data;
  /**
   * Weak, so a queued load does not keep its target alive; target.get() may return null once the
   * target is collected.
   */
  final WeakReference<T> target;
  final int errorResId;
  final Drawable errorDrawable;
  final boolean noFade;
  boolean cancelled;

  Action(Picasso picasso, T target, Request data, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.picasso = picasso;
    this.data = data;
    this.target = new WeakReference<T>(target);
    this.errorResId = errorResId;
    this.errorDrawable = errorDrawable;
    this.noFade = noFade;
  }

  abstract void complete(Bitmap result, Picasso.LoadedFrom from);

  abstract void error();

  void cancel() {
    cancelled = true;
  }
}
