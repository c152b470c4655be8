package app.curve;

/**
 * Shape this code reads: the spring motion MotionEasing can hold besides its stop motion; it
 * stays where it starts.
 */
public class SecondaryMotion implements MotionEngine {
    public float position;

    @Override
    public float getInterpolation(float time) {
        return position;
    }

    @Override
    public float getVelocity() {
        return 0;
    }
}
