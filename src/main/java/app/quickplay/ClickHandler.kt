package app.quickplay

import android.content.Context
import android.content.SharedPreferences

/** The voice-journey unlock's stored state ("unlocked"), as VoiceJourneyUnlock writes it and ExitOfferCheck reads it. */
internal class ClickHandler(context: Context) {
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("voice_journey_unlock", Context.MODE_PRIVATE)
}
