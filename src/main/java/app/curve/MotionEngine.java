package app.curve;

/**
 * Shape this code reads: a motion that gives the position and the velocity over time.
 */
public interface MotionEngine {
    float getInterpolation(float time);

    float getVelocity();
}
