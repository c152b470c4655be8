/*
 * Base for oscillating view attributes. evaluate combines a CycleCurve's offset, phase and
 * amplitude at t with the cycles a PeriodicWave has accumulated, producing one float that
 * subclasses push into a view in setProperty.
 */
package app.motion;

import android.view.View;

import app.curve.CycleCurve;
import app.curve.PeriodicWave;
import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class ViewSpline {
	public String customName;

	public CycleCurve curve;

	public final ArrayList variables = new ArrayList();

	public final float evaluate(float t) {
		CycleCurve curve = this.curve;
		CurveFit curveFit = curve.curveFit;
		// Without a fitted curve, the first stored offset, phase and amplitude apply at every t.
		if (curveFit != null) {
			curveFit.getPos(t, curve.cache);
		} else {
			curve.cache[0] = curve.offsets[0];
			curve.cache[1] = curve.phases[0];
			curve.cache[2] = curve.values[0];
		}

		double offset = curve.cache[0];
		double phase = curve.cache[1];
		double time = t;
		PeriodicWave m = curve.oscillator;
		double o = 0.0d;
		if (time < 0.0d) {
			time = 0.0d;
		} else if (time > 1.0d) {
			time = 1.0d;
		}
		// o counts the cycles elapsed by time. Periods are linear between sorted positions, so the
		// area up to the previous position is added to the integral of that line from there to
		// time.
		int n = Arrays.binarySearch(m.positions, time);
		if (n > 0) {
			o = 1.0d;
		} else if (n != 0) {
			n = -n - 1;
			float p1 = m.periods[n];
			float p2 = m.periods[n - 1];
			double t1 = m.positions[n];
			double t2 = m.positions[n - 1];
			double slope = (p1 - p2) / (t1 - t2);
			o = (time * time - t2 * t2) * slope / 2 + ((time - t2) * (p2 - slope * t2) + m.areas[n - 1]);
		}

		double angle = o + phase;
		double wave;
		// The wave shapes by type are 1 square, 2 triangle, 3 and 4 rising and falling sawtooth, 5
		// cosine, 6 one minus a squared triangle, and default sine. For type 2, angle 0 gives 0
		// and angle 0.25 gives 1.
		switch (m.type) {
			case 1:
				wave = Math.signum(0.5 - angle % 1.0);
				break;
			case 2:
				wave = 1.0 - Math.abs((angle * 4.0 + 1.0) % 4.0 - 2.0);
				break;
			case 3:
				wave = (angle * 2.0 + 1.0) % 2.0 - 1.0;
				break;
			case 4:
				wave = 1.0 - (angle * 2.0 + 1.0) % 2.0;
				break;
			case 5:
				wave = Math.cos((phase + angle) * 6.283185307179586);
				break;
			case 6: {
				double base = 1.0 - Math.abs(angle * 4.0 % 4.0 - 2.0);
				wave = 1.0 - base * base;
				break;
			}
			case 7:
				throw new NullPointerException();
			default:
				wave = Math.sin(angle * 6.283185307179586);
				break;
		}

		// The wave is scaled by the amplitude in cache[2] and then shifted by the offset.
		return (float) (wave * curve.cache[2] + offset);
	}

	public abstract void setProperty(float t, View view);

	public final String describe() {
		String str = customName;
		new DecimalFormat("##.##");
		Iterator iterator = variables.iterator();
		if (iterator.hasNext()) {
			java.util.Objects.requireNonNull(iterator.next());
			new StringBuilder().append(str).append("[0 , ");
			throw new NullPointerException();
		}
		return str;
	}

	@Override
	public final String toString() {
		return describe();
	}
}
