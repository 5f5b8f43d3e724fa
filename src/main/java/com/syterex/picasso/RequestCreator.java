package com.syterex.picasso;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;

/** Builds an image request for one Uri and starts it. */
public class RequestCreator {
  private final Picasso picasso;
  private final Uri uri;
  private boolean deferred;
  private int targetWidth;
  private int targetHeight;
  private int errorResId;

  RequestCreator(Picasso picasso, Uri uri) {
    this.picasso = picasso;
    this.uri = uri;
  }

  /** Resizes the image to the target view's size, waiting until the view is measured. */
  public RequestCreator fit() {
    // In into(), the view's size overwrites earlier resize values once the view has been measured.
    deferred = true;
    return this;
  }

  RequestCreator unfit() {
    deferred = false;
    return this;
  }

  public RequestCreator resize(int targetWidth, int targetHeight) {
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    return this;
  }

  /** The image shown when the load fails. */
  public RequestCreator error(int errorResId) {
    this.errorResId = errorResId;
    return this;
  }

  /** Loads the image synchronously, blocking the calling thread. */
  public Bitmap get() throws IOException {
    // Never enqueued, so hunt runs and may throw on the calling thread.
    GetAction action = new GetAction(picasso, new Request(uri, targetWidth, targetHeight), 0, 0,
        null, uri.toString());
    return picasso.hunt(action);
  }

  public void into(ImageView target, Callback callback) {
    // Cancelled first, so a late result for an earlier request cannot overwrite this one.
    picasso.cancelExistingRequest(target);
    if (deferred) {
      int width = target.getWidth();
      int height = target.getHeight();
      // Not yet measured, so the request waits in a DeferredRequestCreator.
      if (width <= 0 || height <= 0) {
        picasso.defer(target, new DeferredRequestCreator(this, target, callback));
        return;
      }
      // Changes this creator, so reusing it keeps this size.
      resize(width, height);
    }
    Request request = new Request(uri, targetWidth, targetHeight);
    picasso.enqueue(new ImageViewAction(picasso, target, request, 0, 0, errorResId, null,
        uri.toString(), null, callback, false));
  }
}
