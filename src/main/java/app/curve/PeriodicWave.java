package app.curve;

/**
 * Shape this code reads: a wave whose period varies across positions (sorted, from 0 to 1);
 * areas holds the integrated period up to each position. type picks the wave form.
 */
public class PeriodicWave {
    public double[] positions = {};
    public float[] periods = {};
    public double[] areas;
    public int type;
}
