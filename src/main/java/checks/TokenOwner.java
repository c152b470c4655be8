package checks;

import androidx.work.impl.WorkLauncher;

/**
 * Shape this code reads: tracks running work and stops it through controller when its time runs
 * out.
 */
public class TokenOwner {
    public WorkLauncher controller;
}
