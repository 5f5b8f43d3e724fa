/*
 * Defines a string-keyed bitmap cache contract, plus a NONE instance that stores nothing: get
 * always returns null, size and maxSize report zero, and set, clear and clearKeyUri do nothing.
 */
package com.syterex.picasso;

import android.graphics.Bitmap;

public interface Cache {
  Bitmap get(String key);

  void set(String key, Bitmap bitmap);

  int size();

  int maxSize();

  void clear();

  void clearKeyUri(String uri);

  /** A cache which does not store any values. */
  Cache NONE = new Cache() {
    @Override public Bitmap get(String key) {
      return null;
    }

    @Override public void set(String key, Bitmap bitmap) {
    }

    @Override public int size() {
      return 0;
    }

    @Override public int maxSize() {
      return 0;
    }

    @Override public void clear() {
    }

    @Override public void clearKeyUri(String uri) {
    }
  };
}
