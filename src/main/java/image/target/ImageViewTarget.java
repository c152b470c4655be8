/*
 * Lets Glide load into an AppCompatImageView. The active Request is kept in a view tag, so it
 * stays with the view. Target size comes from SizeResolver: when layout has not yet produced a
 * usable size, callbacks are queued and a PreDrawListener delivers them later. Both classes share
 * the sizer's callbacks and preDrawListener. Placeholder, error and result images go to the view,
 * and an Animatable result is started on load and follows onStart and onStop.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.R;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Preconditions;

public abstract class ImageViewTarget extends BaseTarget {
  /**
   * Using Glide's own tag id keeps the stored request apart from any plain setTag value on the
   * view.
   */
  public static final int targetTagId = R.id.glide_custom_view_target_tag;
  public final View view;

  /**
   * Holds the current resource only while it is Animatable. It is null otherwise, so onStart and
   * onStop do nothing.
   */
  public Animatable animatable;

  public final SizeResolver sizer;

  public ImageViewTarget(AppCompatImageView view) {
    Preconditions.checkNotNull(view);
    this.view = view;
    sizer = new SizeResolver(view);
  }

  @Override
  public final void onStart() {
    if (animatable != null) animatable.start();
  }

  @Override
  public final void onStop() {
    if (animatable != null) animatable.stop();
  }

  @Override
  public final void removeSizeCallback(SizeReadyCallback callback) {
    sizer.callbacks.remove(callback);
  }

  @Override
  public final void getSize(SizeReadyCallback callback) {
    var width = sizer.getTargetWidth();
    var height = sizer.getTargetHeight();
    // A size is usable when it is positive or Integer.MIN_VALUE
    if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
      callback.onSizeReady(width, height);
      return;
    }
    // A callback already waiting is not queued twice, so it gets onSizeReady at most once per
    // wait.
    if (!sizer.callbacks.contains(callback)) sizer.callbacks.add(callback);
    // At most one pre-draw listener is registered per sizer; later waiting callbacks join the same
    // queue.
    if (sizer.preDrawListener == null) {
      ViewTreeObserver observer = sizer.view.getViewTreeObserver();
      sizer.preDrawListener = new PreDrawListener(sizer);
      observer.addOnPreDrawListener(sizer.preDrawListener);
    }
  }

  public final void setResource(Object resource) {
    // Every instance must be an ImageTargetVariant, because the resource type is chosen from its
    // variant.
    ImageTargetVariant target = (ImageTargetVariant) this;
    if (target.variant != 0)
      ((ImageView) target.view).setImageDrawable((Drawable) resource);
    else ((ImageView) target.view).setImageBitmap((Bitmap) resource);
    // Clearing with null also resets animatable, since null is never an Animatable.
    if (resource instanceof Animatable) {
      (this.animatable = (Animatable) resource).start();
    } else {
      animatable = null;
    }
  }

  @Override
  public final void onLoadFailed(Drawable errorDrawable) {
    // Clears the old image and animation first, then shows the error drawable, so a failed load
    // never leaves the previous result animating.
    setResource(null);
    ((ImageView) view).setImageDrawable(errorDrawable);
  }

  @Override
  public final void onLoadStarted(Drawable placeHolder) {
    setResource(null);
    ((ImageView) view).setImageDrawable(placeHolder);
  }

  @Override
  public final void onResourceReady(Object resource) {
    setResource(resource);
  }

  @Override
  public final Request getRequest() {
    final Object tag = view.getTag(targetTagId);
    Request request = null;
    if (tag != null) {
      // Any non-Request value under Glide's tag id is rejected, so a stale foreign tag cannot be
      // mistaken for a request.
      if (!(tag instanceof Request)) {
        throw new IllegalArgumentException(
            "You must not call setTag() on a view Glide is targeting");
      }
      request = (Request) tag;
    }
    return request;
  }

  @Override
  public final void setRequest(Request request) {
    view.setTag(targetTagId, request);
  }

  @Override
  public final void onLoadCleared(Drawable placeholder) {
    SizeResolver viewTarget = sizer;
    ViewTreeObserver observer = viewTarget.view.getViewTreeObserver();
    // Removing a listener from a dead ViewTreeObserver throws, so the alive check guards it.
    if (observer.isAlive()) observer.removeOnPreDrawListener(viewTarget.preDrawListener);
    viewTarget.preDrawListener = null;
    // Dropping queued callbacks means a cleared load is never told its size later.
    viewTarget.callbacks.clear();
    if (animatable != null) animatable.stop();
    setResource(null);
    ((ImageView) view).setImageDrawable(placeholder);
  }

  public final String describe() {
    return "Target for: " + view;
  }

  @Override
  public final String toString() {
    return describe();
  }
}
