/*
 * Holds no state; the Context argument is accepted and ignored.
 */
package app.audio4;

import android.content.Context;

public final class ScheduleEngine {
    public ScheduleEngine(Context context) {}
}
