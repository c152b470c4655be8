/*
 * Evaluates a staged motion. getInterpolation turns elapsed time into a distance through
 * distanceAt, applies it forward or backward from startPosition, and remembers the time.
 * getVelocity reports the speed at that remembered time, so it is meaningful only after a
 * getInterpolation call. Within each stage the velocity changes linearly from that stage's
 * velocity to the next stage's, and the last stage brakes to zero, so distance is the area under
 * velocity.
 */
package app.curve;

/**
 * Shape this code reads: a motion of up to three stages (speed up, cruise, brake), each with its
 * start velocity, duration and the distance covered at its end, measured from startPosition in
 * the direction of travel (backwards means towards smaller positions).
 */
public class StopMotion implements MotionEngine {
    public float startPosition;
    public boolean backwards;
    public int numberOfStages;
    public float stage1Velocity;
    public float stage2Velocity;
    public float stage3Velocity;
    public float stage1Duration;
    public float stage2Duration;
    public float stage3Duration;
    public float stage1EndPosition;
    public float stage2EndPosition;
    public float stage3EndPosition;
    /**
     * Time of the latest getInterpolation call, read by getVelocity.
     */
    public float lastTime;

    @Override
    public float getInterpolation(float time) {
        float distance = distanceAt(time);
        lastTime = time;
        return backwards ? startPosition - distance : startPosition + distance;
    }

    @Override
    public float getVelocity() {
        float velocity = velocityAt(lastTime);
        // velocityAt gives speed along the direction of travel, and backwards flips its sign.
        return backwards ? -velocity : velocity;
    }

    private float distanceAt(float time) {
        if (time <= stage1Duration) {
            // Example: stage1Velocity 0, stage2Velocity 2, stage1Duration 1 and time 1 give 0 +
            // 2*1*1/2 = 1, the area under the ramp.
            return stage1Velocity * time + (stage2Velocity - stage1Velocity) * time * time / (2 * stage1Duration);
        }
        if (numberOfStages == 1) {
            // After stage 1 ends, a one-stage motion holds its end distance.
            return stage1EndPosition;
        }
        time -= stage1Duration;
        if (time < stage2Duration) {
            return stage1EndPosition + stage2Velocity * time + (stage3Velocity - stage2Velocity) * time * time / (2 * stage2Duration);
        }
        if (numberOfStages == 2) {
            return stage2EndPosition;
        }
        time -= stage2Duration;
        if (time <= stage3Duration) {
            // The last stage ramps velocity from stage3Velocity down to zero over stage3Duration.
            return stage2EndPosition + stage3Velocity * time - stage3Velocity * time * time / (2 * stage3Duration);
        }
        return stage3EndPosition;
    }

    private float velocityAt(float time) {
        if (time <= stage1Duration) {
            return stage1Velocity + (stage2Velocity - stage1Velocity) * time / stage1Duration;
        }
        if (numberOfStages == 1) {
            return 0;
        }
        time -= stage1Duration;
        if (time < stage2Duration) {
            return stage2Velocity + (stage3Velocity - stage2Velocity) * time / stage2Duration;
        }
        if (numberOfStages == 2) {
            return 0;
        }
        time -= stage2Duration;
        if (time <= stage3Duration) {
            return stage3Velocity - stage3Velocity * time / stage3Duration;
        }
        return 0;
    }
}
