/*
 * Lists the calls Glide makes on a target: size negotiation and its cancellation, storing and
 * fetching the request, and the start, failure, ready and cleared stages of a load, plus the
 * lifecycle hooks inherited from LifecycleListener.
 */
package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Represents a target that Glide will conditionally load a resource into.
 */
public interface Target extends LifecycleListener {

  void removeSizeCallback(SizeReadyCallback cb);

  void getSize(SizeReadyCallback cb);

  void onResourceReady(Object resource);

  void setRequest(Request request);

  void onLoadFailed(Drawable errorDrawable);

  void onLoadStarted(Drawable placeHolderDrawable);

  Request getRequest();

  void onLoadCleared(Drawable placeholder);
}
