package app.motion;

import android.view.View;

import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.widget.ConstraintAttribute;

public final class ViewFloatAttribute extends ViewSpline {
	public final float[] buffer = new float[1];
	/** The custom attribute this spline drives, set by whoever builds it. */
	public ConstraintAttribute attribute;

	@Override
	public void setProperty(float t, View view) {
		float value = evaluate(t);
		buffer[0] = value;
		// The one-element buffer is reused on every call instead of being allocated per frame.
		CustomSupport.setInterpolatedValue(attribute, view, buffer);
	}
}
