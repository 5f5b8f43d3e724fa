package com.syterex.picasso;

/**
 * A listener interface for receiving notification on the status of a {@code target} load via
 * Picasso's {@link RequestCreator#into(ImageView, Callback)} method.
 */
public interface Callback {
  /** A callback which notifies after the resource is successfully applied to the target. */
  void onSuccess();

  /**
   * A callback which notifies of an error if one occurs while loading or applying the resource to
   * the target.
   */
  void onError();

  /**
   * A {@code Callback} which does not perform any action.
   */
  class EmptyCallback implements Callback {
    /**
     * Both methods do nothing, so a caller can pass this where a Callback is required but no
     * notification is wanted.
     */
    @Override public void onSuccess() {
    }

    @Override public void onError() {
    }
  }
}
