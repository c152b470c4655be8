/*
 * A ViewSpline whose setProperty does nothing, so the view is never changed.
 */
package app.motion;

import android.view.View;

public final class NoOpAttribute extends ViewSpline {
	@Override public void setProperty(float t, View view) {
	}
}
