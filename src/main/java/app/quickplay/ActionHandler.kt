/*
 * Exposes the private "voice_journey_unlock" preferences through the application context.
 */
package app.quickplay

import android.content.Context

class ActionHandler(context: Context) {
    val prefs = context.applicationContext.getSharedPreferences(
        "voice_journey_unlock",
        Context.MODE_PRIVATE,
    )
}
