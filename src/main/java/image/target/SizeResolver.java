/*
 * Works out how many pixels of content a view can show along each axis. It prefers layout params,
 * then the measured size, and for WRAP_CONTENT on a laid-out view falls back to the display's
 * largest dimension. A result of 0 means no size is known yet.
 */
package image.target;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;

public final class SizeResolver {

  /**
   * Computed once, then shared by all instances for the life of the process.
   */
  public static Integer maxDisplayDimension;

  public final View view;
  public PreDrawListener preDrawListener;

  /* All callbacks for the view */
  public final ArrayList<SizeReadyCallback> callbacks = new ArrayList<>();

  public SizeResolver(AppCompatImageView view) {
    this.view = view;
  }

  /**
   * Determine the actual view width
   */
  public final int getTargetWidth() {
    View view = this.view;
    int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    // Missing layout params count as 0, which sends the lookup on to the measured size.
    int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
    return getTargetDimen(view.getWidth(), layoutParamSize, horizontalPadding);
  }

  /**
   * Determine the actual view height
   */
  public final int getTargetHeight() {
    View view = this.view;
    int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    int layoutParamSize = layoutParams != null ? layoutParams.height : 0;
    return getTargetDimen(view.getHeight(), layoutParamSize, verticalPadding);
  }

  /**
   * Example with padding 16: paramSize 200 gives 184. MATCH_PARENT (-1) gives -17, so a measured
   * width of 300 is used instead and gives 284. WRAP_CONTENT with a view measured at 0 gives 2340
   * on a 1080x2340 display.
   */
  public final int getTargetDimen(int viewSize, int paramSize, int padding) {
    int adjustedParamSize = paramSize - padding;
    if (adjustedParamSize > 0) {
      return adjustedParamSize;
    }
    int adjustedViewSize = viewSize - padding;
    if (adjustedViewSize > 0) {
      return adjustedViewSize;
    }
    View view = this.view;
    // Only after layout has finished; while a layout is pending the method returns 0 and size
    // delivery waits for a later pre-draw pass.
    if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
      Log.isLoggable("ViewTarget", Log.INFO);
      Context context = view.getContext();
      if (maxDisplayDimension == null) {
        WindowManager windowManager =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Preconditions.checkNotNull(windowManager);
        Display display = windowManager.getDefaultDisplay();
        Point displayDimensions = new Point();
        display.getSize(displayDimensions);

        maxDisplayDimension = Math.max(displayDimensions.x, displayDimensions.y);
      }
      return maxDisplayDimension;
    }
    return 0;
  }
}
