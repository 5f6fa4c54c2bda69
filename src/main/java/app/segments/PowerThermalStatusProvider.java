/*
 * Reports the device thermal level as COLD, WARM or HOT from PowerManager's current thermal
 * status. Below API 29, with a null manager, or when the call throws, the status stays -1 and
 * reads as COLD.
 */
package app.segments;

import app.audio.spatial.StateProvider;
import app.audio.spatial.Temperature;

import android.os.Build;
import android.os.PowerManager;

public final class PowerThermalStatusProvider implements StateProvider {
    public final PowerManager powerManager;

    public PowerThermalStatusProvider(PowerManager powerManager) {
        this.powerManager = powerManager;
    }

    public final Temperature current() {
        int thermalStatus = -1;
        if (Build.VERSION.SDK_INT >= 29) {
            PowerManager manager = this.powerManager;
            if (manager != null) {
                try {
                    thermalStatus = manager.getCurrentThermalStatus();
                } catch (Throwable ignored) {
                }
            }
        }

        // Status 0–1 gives COLD, 2–3 gives WARM, and 4 or above gives HOT; for example, status 3
        // yields WARM.
        if (thermalStatus < 0) {
            return Temperature.COLD;
        } else if (thermalStatus <= 1) {
            return Temperature.COLD;
        } else if (thermalStatus <= 3) {
            return Temperature.WARM;
        } else {
            return Temperature.HOT;
        }
    }
}
