/*
 * Sets an AudioAttributes builder so the audio it describes is never spatialized.
 */
package app.audio4;

import android.media.AudioAttributes;

public abstract class SpatializationHelper {
    public static void disableSpatialization(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER);
    }
}
