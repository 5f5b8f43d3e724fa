/*
 * An Action with no target, error drawable or fade, whose complete and error callbacks both do
 * nothing.
 */
package com.syterex.picasso;

import android.graphics.Bitmap;

class GetAction extends Action<Void> {

  GetAction(Picasso picasso, Request data, int memoryPolicy, int networkPolicy, Object tag,
      String key) {
    super(picasso, null, data, memoryPolicy, networkPolicy, 0, null, key, tag, false);
  }

  @Override void complete(Bitmap result, Picasso.LoadedFrom from) {
  }

  @Override public void error() {
  }
}
