/*
 * Waits for drawing to resolve the view size, then hands it to every queued callback and
 * unregisters itself. It holds the SizeResolver only weakly, so this listener does not keep the
 * resolver reachable while it stays registered on the view tree.
 */
package image.target;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final WeakReference<SizeResolver> viewRef;

  public PreDrawListener(SizeResolver vt) {
    viewRef = new WeakReference<>(vt);
  }

  @Override public boolean onPreDraw() {
    Log.isLoggable("ViewTarget", Log.VERBOSE);
    var vt = viewRef.get();
    if (vt != null && !vt.callbacks.isEmpty()) {
      var width = vt.getTargetWidth();
      var height = vt.getTargetHeight();
      // A size is usable when it is positive or Integer.MIN_VALUE
      if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
        // Iterates over a copy, so a callback that removes itself through removeSizeCallback does
        // not disturb the loop.
        for (var cb : new ArrayList<>(vt.callbacks)) {
          ((SizeReadyCallback) cb).onSizeReady(width, height);
        }
        ViewTreeObserver observer = vt.view.getViewTreeObserver();
        if (observer.isAlive()) observer.removeOnPreDrawListener(vt.preDrawListener);
        vt.preDrawListener = null;
        vt.callbacks.clear();
      }
    }
    // Returning true lets the current frame draw whether or not a size was delivered.
    return true;
  }
}
