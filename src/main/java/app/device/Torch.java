/*
 * Switches the first camera's flash on and off through CameraManager and can blink it on a timer.
 * torchOn records the last state that was set successfully. startBlinking shares torchOn and
 * toggleCount with a TorchBlinkTask that runs on the timer's thread.
 */
package app.device;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.Timer;

public final class Torch {
    public static Torch instance;
    public CameraManager cameraManager;
    public String cameraId;
    public boolean torchOn = false;
    public int toggleCount = 0;
    public Timer timer;

    /**
     * Any failure to read camera ids leaves cameraId null, and setTorch retries the lookup later.
     */
    public Torch(Context context) {
        if (context != null) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
    }

    public final void setTorch(boolean shouldTurnOn) {
        if (cameraId == null) {
            try {
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }

        try {
            // Skips the platform call when the torch is already in the requested state. torchOn
            // changes only after setTorchMode returns without throwing.
            if (cameraId != null && torchOn != shouldTurnOn) {
                cameraManager.setTorchMode(cameraId, shouldTurnOn);
                torchOn = shouldTurnOn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startBlinking(int blinkCount) {
        toggleCount = 0;

        if (timer != null) {
            timer.cancel();
        }

        // The new Timer replaces any previous one, which was cancelled above so its pending ticks
        // stop. The task runs at once and then every 800 ms.
        timer = new Timer();
        timer.schedule(new TorchBlinkTask(this, blinkCount), 0L, 800);
    }
}
