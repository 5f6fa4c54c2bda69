/*
 * Passes one value from a screen control to the quick-play activity, with the index choosing which
 * setting it updates; each branch writes the activity's flow first, then persists or applies it.
 * The value is cast to the type its branch expects, so a mismatched index and value throws
 * ClassCastException.
 */
package app.quickplay

import com.dalsatro.app.quickplay.QuickPlayActivity

class QuickPlayFlowListener(
    val activity: QuickPlayActivity,
    val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val enabled = value as Boolean
                activity.mixWithOtherAudioFlow.value = enabled
                activity.instantPlayPreferences.prefs.edit().putBoolean("mix_with_other_audio", enabled).apply()
                // Mixing with other audio gives up audio focus; turning it off requests focus
                // again.
                if (enabled) activity.abandonAudioFocus() else activity.requestAudioFocus()
            }
            1 -> {
                val minutes = value as Int
                activity.sleepFadeMinutesFlow.value = minutes
                activity.instantPlayPreferences.prefs.edit()
                    .putInt("sleep_fade_minutes", if (minutes < 0) 0 else minutes)
                    .apply()
                if (minutes == 0) {
                    activity.cancelSleepFadeTicker()
                    activity.applyCurrentVolumes()
                } else {
                    activity.cancelSleepFadeTicker()
                    activity.startSleepFadeTicker()
                }
            }
            2 -> {
                val volume = value as Float
                activity.volumeFlow.value = volume
                activity.applyJourneyVolume()
            }
            3 -> {
                val enabled = value as Boolean
                activity.isLoopingFlow.value = enabled
                activity.instantPlayPreferences.prefs.edit().putBoolean("loop_enabled_default", enabled).apply()
                activity.syncBlendLoopMode()
            }
            4 -> {
                val volume = value as Float
                activity.soundscapeVolumeFlow.value = volume
                // Any soundscape fade animation is cancelled before the new level is applied; null
                // means there is none.
                activity.soundscapeFadeAnimator?.cancel()
                activity.applySoundscapeVolume()
            }
            else -> {
                // Every index outside 0..4 treats the value as an exit offer code.
                val code = value as String
                activity.submitExitOfferCode(code)
            }
        }
    }
}
