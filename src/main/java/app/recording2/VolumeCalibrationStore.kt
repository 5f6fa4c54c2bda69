/*
 * Opens one private SharedPreferences file and exposes it; the class does no reads or writes
 * itself.
 */
package app.recording2

import android.content.Context
import android.content.SharedPreferences

class VolumeCalibrationStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val PREFS_NAME = "volume_calibration_prefs"
    }
}
