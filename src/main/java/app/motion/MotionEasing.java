/*
 * Plans a velocity profile that carries a position to a target and serves it as an interpolator.
 * setupMotion fills the shared StopMotion with one, two or three stages, and getInterpolation and
 * getVelocity delegate to currentMotion, which setupMotion points at that StopMotion.
 */
package app.motion;

import app.curve.MotionEngine;
import app.curve.SecondaryMotion;
import app.curve.StopMotion;
import androidx.constraintlayout.motion.widget.MotionInterpolator;

public final class MotionEasing extends MotionInterpolator {
	public SecondaryMotion spline;
	public final StopMotion deceleration = new StopMotion();
	public MotionEngine currentMotion = deceleration;

	/**
	 * By use, maxVelocity acts as the acceleration rate, maxPosition as the speed cap and maxAccel
	 * as a duration limit. Positions are measured from the start, from 0 to distance.
	 */
	public void setupMotion(float currentPosition, float target, float currentVelocity, float maxAccel,
	                        float maxVelocity, float maxPosition) {
		final StopMotion dec = deceleration;
		currentMotion = dec;
		dec.startPosition = currentPosition;

		boolean backwards = currentPosition > target;
		dec.backwards = backwards;
		float distance;
		if (backwards) {
			currentVelocity = -currentVelocity;
			distance = currentPosition - target;
		} else {
			distance = target - currentPosition;
		}

		// A zero speed is raised to 0.0001 so the divisions by speed below stay finite.
		if (currentVelocity == 0) {
			currentVelocity = 0.0001f;
		}
		dec.stage1Velocity = currentVelocity;
		float timeToStop = currentVelocity / maxVelocity;
		float maxStartToStopDist = timeToStop * currentVelocity / 2;

		// When the speed is negative after the sign flip, the peak speed also makes up the
		// distance lost while reversing. If that peak reaches the cap, the three-stage profile
		// follows.
		if (currentVelocity < 0.0f) {
			float vmax = (float) Math.sqrt((distance - (-currentVelocity / maxVelocity * currentVelocity / 2)) * maxVelocity);
			if (vmax < maxPosition) {
				dec.numberOfStages = 2;
				dec.stage1Velocity = currentVelocity;
				dec.stage2Velocity = vmax;
				dec.stage3Velocity = 0;
				float time = dec.stage1Duration = (vmax - currentVelocity) / maxVelocity;
				dec.stage2Duration = vmax / maxVelocity;
				dec.stage1EndPosition = (currentVelocity + vmax) * time / 2;
				dec.stage2EndPosition = distance;
				dec.stage3EndPosition = distance;
				return;
			}
		} else {
			// With speed 4, rate 1 and distance 5, stopping needs 8, which is at least 5, so there
			// is one stage lasting 2 × 5 / 4 = 2.5.
			if (maxStartToStopDist >= distance) { // should have stopped before this
				dec.numberOfStages = 1;
				dec.stage1Velocity = currentVelocity;
				dec.stage2Velocity = 0;
				dec.stage1EndPosition = distance;
				dec.stage1Duration = 2 * distance / currentVelocity;
				return;
			}

			float dist = distance - maxStartToStopDist; // dist we have to travel at top speed
			float timeAtTopSpeed = dist / currentVelocity;
			// With speed 2, rate 1, distance 10 and limit 100, stopping takes 2, which leaves 8 at
			// speed 2 for 4. Since 4 + 2 < 100, it cruises to 8 and then brakes.
			if (timeAtTopSpeed + timeToStop < maxAccel) {
				dec.numberOfStages = 2;
				dec.stage1Velocity = currentVelocity;
				dec.stage2Velocity = currentVelocity;
				dec.stage3Velocity = 0;
				dec.stage1EndPosition = dist;
				dec.stage2EndPosition = distance;
				dec.stage1Duration = timeAtTopSpeed;
				dec.stage2Duration = timeToStop;
				return;
			}

			// This is the peak of an accelerate-then-brake triangle, with v² = v0²/2 + rate ×
			// distance.
			float vmax = (float) Math.sqrt(currentVelocity * currentVelocity / 2 + maxVelocity * distance);
			float time = (vmax - currentVelocity) / maxVelocity;
			dec.stage1Duration = time;
			float decelTime = dec.stage2Duration = vmax / maxVelocity;

			if (vmax < maxPosition) {
				dec.numberOfStages = 2;
				dec.stage1Velocity = currentVelocity;
				dec.stage2Velocity = vmax;
				dec.stage3Velocity = 0;
				dec.stage1Duration = time;
				dec.stage2Duration = decelTime;
				dec.stage1EndPosition = (currentVelocity + vmax) * time / 2;
				dec.stage2EndPosition = distance;
				return;
			}
		}

		// speed up to the top speed, keep it for a while, then slow down
		dec.numberOfStages = 3;
		dec.stage1Velocity = currentVelocity;
		dec.stage2Velocity = maxPosition;
		dec.stage3Velocity = maxPosition;
		// Cruise time is the distance left after speeding up and braking, divided by the cap.
		float accelTime = dec.stage1Duration = (maxPosition - currentVelocity) / maxVelocity;
		float decelTime = dec.stage3Duration = maxPosition / maxVelocity;
		float accelDist = (currentVelocity + maxPosition) * accelTime / 2;
		float decelDist = decelTime * maxPosition / 2;
		dec.stage2Duration = (distance - accelDist - decelDist) / maxPosition;
		dec.stage1EndPosition = accelDist;
		dec.stage2EndPosition = distance - decelDist;
		dec.stage3EndPosition = distance;
	}

	@Override
	public float getInterpolation(float v) {
		return currentMotion.getInterpolation(v);
	}

	@Override
	public float getVelocity() {
		return currentMotion.getVelocity();
	}
}
