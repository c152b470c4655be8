/*
 * A keyframed spline over a custom attribute with one or more components. generateCurve must run
 * first: it fits a multi-component curve through the attributes keyed by percent, and setProperty
 * then writes the curve's value at t through the first attribute.
 */
package app.motion;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.core.motion.utils.CurveFit;

public final class CustomSpline extends KeyedSpline {
	public float[] values2;
	public final SparseArray attributes;

	public CustomSpline(String name, SparseArray attrList) {
		String tag = name.split(",")[1];
		this.attributes = attrList;
	}

	@Override public void setProperty(float t, View view) {
		curve.getPos(t, values2);
		CustomSupport.setInterpolatedValue((ConstraintAttribute) attributes.valueAt(0), view, values2);
	}

	@Override
	public void addPoint(float value, int time) {
		throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
	}

	/**
	 * gets called when generating the Spline
	 *
	 * @param curveFit the curve fit type
	 */
	@Override
	public void generateCurve(int curveFit) {
		int count = attributes.size();
		// The component count comes from the first attribute. values2 serves as scratch while
		// copying and later as setProperty's output buffer.
		int N_ELEMENTS = ((ConstraintAttribute) attributes.valueAt(0)).numberOfInterpolatedValues();
		double[] time = new double[count];
		values2 = new float[N_ELEMENTS];
		double[][] values = new double[count][N_ELEMENTS];
		for (int j = 0; j < count; j++) {
			int time1 = attributes.keyAt(j);
			ConstraintAttribute c = (ConstraintAttribute) attributes.valueAt(j);
			// Keys are percents, so key 50 becomes time 0.5.
			time[j] = time1 * 0.01d;

			c.getValuesToInterpolate(values2);
			for (int i = 0; i < values2.length; i++) {
				values[j][i] = values2[i];
			}
		}
		super.curve = CurveFit.get(curveFit, time, values);
	}
}
