package com.syterex.picasso;

import android.net.Uri;

/** What to load: the image's Uri and, when resizing, the size to resize it to. */
final class Request {
  final Uri uri;
  final int targetWidth;
  final int targetHeight;

  Request(Uri uri, int targetWidth, int targetHeight) {
    this.uri = uri;
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
  }

  boolean hasSize() {
    // Both sides must be positive. Zero in either one, the default, means no resize.
    return targetWidth > 0 && targetHeight > 0;
  }
}
