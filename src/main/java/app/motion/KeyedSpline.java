/*
 * Collects (time, value) keyframes with times as integer percents, then fits a one-dimensional
 * CurveFit through them for subclasses to apply to a view. generateCurve must follow the addPoint
 * calls before evaluate can read the curve.
 */
package app.motion;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class KeyedSpline {
	public String name;

	public int count;
	public int[] times = new int[10];
	public float[] values = new float[10];

	public CurveFit curve;

	public void addPoint(float value, int time) {
		// Both arrays grow together by doubling, so 10 slots become 20 on the 11th point.
		if (times.length < count + 1) {
			times = Arrays.copyOf(times, (times.length) * 2);
			values = Arrays.copyOf(values, values.length * 2);
		}
		times[count] = time;
		values[count] = value;
		count++;
	}

	public void generateCurve(int type) {
		// With no points, nothing is fitted and curve keeps its previous value.
		if (count == 0) return;

		{
			// Iterative quicksort on times that swaps values alongside. The stack holds (end,
			// start) pairs, seeded with end count-1 and a default start of 0, and each partition
			// around the last-element pivot pushes both halves.
			int[] stack = new int[times.length + 10];
			stack[0] = count - 1;
			int start;
			int end;
			int sp = 2;
			while (sp > 0) {
				start = stack[--sp];
				end = stack[--sp];
				if (start < end) {
					int pivot = times[end];
					int i = start;
					int j = i;
					for (; i < end; i++) {
						if (times[i] <= pivot) {
							int temp;
							temp = times[j];
							times[j] = times[i];
							times[i] = temp;
							float temp2;
							temp2 = values[j];
							values[j] = values[i];
							values[i] = temp2;
							j++;
						}
					}
					{
						int temp;
						temp = times[j];
						times[j] = times[end];
						times[end] = temp;
						float temp2;
						temp2 = values[j];
						values[j] = values[end];
						values[end] = temp2;
					}
					stack[sp++] = j - 1;
					stack[sp++] = start;
					stack[sp++] = end;
					stack[sp++] = j + 1;
				}
			}
		}
		// After sorting, only the first point of each run of equal times is fitted, so times 0,
		// 50, 50, 100 yield three knots.
		int distinct = 1;
		for (int i = 1; i < count; i++) {
			if (times[i - 1] != times[i]) {
				distinct++;
			}
		}
		double[] tm = new double[distinct];
		double[][] values = new double[distinct][1];
		int k = 0;
		for (int i = 0; i < count; i++) {
			if (i > 0 && times[i] == times[i - 1]) {
				continue;
			}
			// Percent to fraction, so 100 becomes 1.0.
			tm[k] = times[i] * 0.01d;
			values[k][0] = this.values[i];
			k++;
		}

		curve = CurveFit.get(type, tm, values);
	}

	public abstract void setProperty(float t, View view);

	public final float evaluate(float t) {
		return (float) curve.getPos(t, 0);
	}

	public final String describe() {
		String str = name;
		DecimalFormat format = new DecimalFormat("##.##");
		for (int i = 0; i < count; i++) {
			str = new StringBuilder().append(str).append("[").append(times[i]).append(" , ").append(format.format(values[i])).append("] ").toString();
		}
		return str;
	}

	@Override
	public final String toString() {
		return describe();
	}
}
