/*
 * Handles one timer tick of a blink: it flips the torch and stops the shared timer after
 * maxToggles switch-offs.
 */
package app.device;

import java.util.TimerTask;

public final class TorchBlinkTask extends TimerTask {
    public final Torch torch;
    public final int maxToggles;

    public TorchBlinkTask(Torch torch, int maxToggles) {
        this.torch = torch;
        this.maxToggles = maxToggles;
    }

    @Override
    public final void run() {
        // Each switch-off counts as one completed blink
        if (torch.torchOn) {
            torch.toggleCount += 1;
            torch.setTorch(false);
        } else {
            torch.setTorch(true);
        }

        // For 3 blinks, the torch turns on at 0 ms and off at 800 ms (count 1). This repeats until
        // the switch-off at 4000 ms makes the count 3 and cancels the timer.
        if (torch.toggleCount == maxToggles) {
            torch.timer.cancel();
        }
    }
}
