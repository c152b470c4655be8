/*
 * Drives a view's progress from the keyed curve. A MotionLayout gets setProgress directly, and any
 * other view gets a public setProgress(float) looked up by reflection on every call. A failed
 * lookup sets reflectionFailed so later calls return at once.
 */
package app.motion;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveSpline extends KeyedSpline {
	public boolean reflectionFailed = false;

	@Override
	public void setProperty(float t, View view) {
		if (view instanceof MotionLayout) {
			((MotionLayout) view).setProgress(evaluate(t));
		} else {
			if (reflectionFailed) {
				return;
			}
			Method method;
			try {
				//noinspection JavaReflectionMemberAccess
				method = view.getClass().getMethod("setProgress", float.class);
			} catch (NoSuchMethodException e) {
				method = null;
				reflectionFailed = true;
			}
			if (method != null) {
				try {
					method.invoke(view, evaluate(t));
				} catch (IllegalAccessException | InvocationTargetException e) {
				}
			}
		}
	}
}
