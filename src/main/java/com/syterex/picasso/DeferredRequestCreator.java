/*
 * Delays an image request until its target view has been laid out, then sizes the request to that
 * view. The constructor registers a pre-draw listener. Each pre-draw checks that the view still
 * exists and has positive width and height. Once it does, the listener unregisters itself and
 * submits the request resized to those dimensions. cancel drops the callback and unregisters the
 * listener.
 */
package com.syterex.picasso;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class DeferredRequestCreator implements ViewTreeObserver.OnPreDrawListener {
  final RequestCreator creator;
  final WeakReference<ImageView> target;
  Callback callback;

  DeferredRequestCreator(RequestCreator creator, ImageView target) {
    this(creator, target, null);
  }

  DeferredRequestCreator(RequestCreator creator, ImageView target, Callback callback) {
    this.creator = creator;
    // Held weakly so that a pending request does not keep the view from being garbage collected.
    this.target = new WeakReference<ImageView>(target);
    this.callback = callback;

    target.getViewTreeObserver().addOnPreDrawListener(this);
  }

  @Override public boolean onPreDraw() {
    ImageView target = this.target.get();
    if (target == null) {
      return true;
    }

    ViewTreeObserver vto = target.getViewTreeObserver();
    if (!vto.isAlive()) {
      return true;
    }

    int width = target.getWidth();
    int height = target.getHeight();

    if (width <= 0 || height <= 0) {
      return true;
    }

    vto.removeOnPreDrawListener(this);

    this.creator.unfit().resize(width, height).into(target, callback);

    return true;
  }

  void cancel() {
    callback = null;

    ImageView target = this.target.get();
    if (target == null) {
      return;
    }

    ViewTreeObserver vto = target.getViewTreeObserver();
    if (!vto.isAlive()) {
      return;
    }

    vto.removeOnPreDrawListener(this);
  }
}
