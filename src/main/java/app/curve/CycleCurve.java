package app.curve;

import androidx.constraintlayout.core.motion.utils.CurveFit;

/**
 * Shape this code reads: a cycle's offset, phase and amplitude per key position, fitted by
 * curveFit (null with one key, when the first entries are used), and the wave it drives. cache
 * receives offset, phase and amplitude at the time asked for.
 */
public class CycleCurve {
    public CurveFit curveFit;
    public final double[] cache = new double[3];
    public double[] offsets;
    public double[] phases;
    public double[] values;
    public PeriodicWave oscillator = new PeriodicWave();
}
