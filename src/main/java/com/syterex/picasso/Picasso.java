/*
 * Image loader singleton. with() creates it once, load() returns a RequestCreator, and into()
 * cancels any pending load for the same view before calling enqueue(). enqueue records the action
 * under its target, runs hunt() on one of three worker threads and posts deliver() to the main
 * thread. deliver skips cancelled actions, removes the target's entry and calls complete or error.
 * Views still waiting to be measured sit in a second weak map, so a new request cancels them too.
 */
package com.syterex.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread and delivers them on it: http(s) through URLConnection, other
 * schemes through the ContentResolver. A new request for an ImageView cancels its pending one.
 */
public class Picasso {

  /** Where an image came from. */
  public enum LoadedFrom {
    MEMORY, DISK, NETWORK
  }

  /**
   * volatile makes a fully built instance visible to other threads in the double-checked lock
   * below.
   */
  private static volatile Picasso singleton;

  final Context context;
  boolean indicatorsEnabled;
  private final ExecutorService service = Executors.newFixedThreadPool(3);
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Weak keys let a collected view drop out; there is one entry per target, so a newer action
   * replaces the older one.
   */
  private final Map<Object, Action<?>> targetToAction = new WeakHashMap<Object, Action<?>>();
  private final Map<ImageView, DeferredRequestCreator> targetToDeferredRequestCreator =
      new WeakHashMap<ImageView, DeferredRequestCreator>();

  Picasso(Context context) {
    this.context = context;
  }

  /** The global instance, made on the first call. */
  public static Picasso with(Context context) {
    if (singleton == null) {
      synchronized (Picasso.class) {
        if (singleton == null) {
          // The application context is kept so the singleton holds no activity; later calls ignore
          // their context argument.
          singleton = new Picasso(context.getApplicationContext());
        }
      }
    }
    return singleton;
  }

  public RequestCreator load(Uri uri) {
    return new RequestCreator(this, uri);
  }

  void enqueue(final Action<?> action) {
    targetToAction.put(action.target.get(), action);
    service.execute(new Runnable() {
      @Override public void run() {
        Bitmap result;
        try {
          result = hunt(action);
        } catch (Exception e) {
          result = null;
        }
        final Bitmap bitmap = result;
        // complete and error touch views, so they run on the main looper.
        mainHandler.post(new Runnable() {
          @Override public void run() {
            deliver(action, bitmap);
          }
        });
      }
    });
  }

  private void deliver(Action<?> action, Bitmap bitmap) {
    // A cancelled action was already removed in cancelExistingRequest, and a newer action may now
    // sit under the same target. Returning first keeps the remove below from dropping that newer
    // action.
    if (action.cancelled) {
      return;
    }
    targetToAction.remove(action.target.get());
    if (bitmap != null) {
      // The source is inferred from the scheme alone: NETWORK for http and https, DISK for every
      // other scheme.
      action.complete(bitmap, isNetwork(action.data.uri) ? LoadedFrom.NETWORK : LoadedFrom.DISK);
    } else {
      action.error();
    }
  }

  void cancelExistingRequest(Object target) {
    Action<?> action = targetToAction.remove(target);
    if (action != null) {
      action.cancel();
    }
    // A view still waiting for its size is cancelled as well, so its deferred request never
    // starts.
    DeferredRequestCreator deferredRequestCreator = targetToDeferredRequestCreator.remove(target);
    if (deferredRequestCreator != null) {
      deferredRequestCreator.cancel();
    }
  }

  void defer(ImageView view, DeferredRequestCreator request) {
    targetToDeferredRequestCreator.put(view, request);
  }

  /** Decodes the action's image, resized when its request has a size. */
  Bitmap hunt(Action<?> action) throws IOException {
    Request data = action.data;
    // hunt runs on the calling thread: a worker thread for enqueue, the caller's own thread for
    // RequestCreator.get.
    InputStream stream = isNetwork(data.uri)
        ? new URL(data.uri.toString()).openConnection().getInputStream()
        : context.getContentResolver().openInputStream(data.uri);
    if (stream == null) {
      throw new FileNotFoundException(data.uri.toString());
    }
    Bitmap bitmap;
    try {
      bitmap = BitmapFactory.decodeStream(stream);
    } finally {
      stream.close();
    }
    if (bitmap == null) {
      throw new IOException("Cannot decode " + data.uri);
    }
    if (data.hasSize()) {
      // Scaling stretches to the exact size with filtering and does not keep the aspect ratio: a
      // 400 by 300 image resized to 100 by 100 is squeezed.
      bitmap = Bitmap.createScaledBitmap(bitmap, data.targetWidth, data.targetHeight, true);
    }
    return bitmap;
  }

  private static boolean isNetwork(Uri uri) {
    return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
  }
}
