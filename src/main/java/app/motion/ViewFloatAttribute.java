package app.motion;

import android.view.View;

import androidx.constraintlayout.motion.utils.CustomSupport;

public final class ViewFloatAttribute extends ViewSpline {
	public final float[] buffer = new float[1];

	@Override
	public void setProperty(float t, View view) {
		float value = evaluate(t);
		buffer[0] = value;
		// The one-element buffer is reused on every call instead of being allocated per frame.
		CustomSupport.setInterpolatedValue(null, view, buffer);
	}
}
