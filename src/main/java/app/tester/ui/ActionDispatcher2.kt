/*
 * Converts one untyped value from a UI control into a typed action and hands it to callback, with
 * the action chosen by the fixed kind number given at construction. Because the class is itself an
 * (Any?) -> Unit, one class can serve as the listener for many sliders, switches and a
 * processing-stage observer. Kinds 0 to 11 expect a Float, 12 to 16 expect a Boolean, and every
 * other kind expects a ProcessingStage. A value of the wrong type, or null, makes the cast throw
 * before callback runs.
 */
package app.tester.ui

import app.journey3.AmbientLayer
import app.journey3.ReferenceVoice
import app.settings.actions.ToggleAnalyticsConsent
import app.settings.actions.ToggleFullDataOptOut
import app.settings.actions.ToggleMusician
import app.settings.actions.ToggleStrong
import app.ui.model.DistanceChange
import app.ui.model.HeightChange
import app.ui.model.NoValue
import app.ui.model.SetDistanceScale
import app.ui.model.SetImmersion
import app.ui.model.SetMusicVolume
import app.ui.model.SetTierVolume
import app.ui.model.SetVoiceVolume
import share.voice.Progress
import share.voice.ProcessingStage

class ActionDispatcher2(
    private val callback: (Any) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The kind is fixed per instance, so each call takes the same branch; only the value changes.
     */
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val value = v as Float
                callback(SetImmersion(value))
            }

            1 -> {
                val value = v as Float
                callback(SetDistanceScale(value))
            }

            2 -> {
                val value = v as Float
                // Kinds 2, 3 and 4 differ only in the voice they target: PM, PF and SF.
                callback(SetVoiceVolume(ReferenceVoice.PM, value))
            }

            3 -> {
                val value = v as Float
                callback(SetVoiceVolume(ReferenceVoice.PF, value))
            }

            4 -> {
                val value = v as Float
                callback(SetVoiceVolume(ReferenceVoice.SF, value))
            }

            5 -> {
                val value = v as Float
                // Kinds 5, 6 and 7 set the volume of the GUIDE, MIST and SUBSTRATE ambient layers.
                callback(SetTierVolume(AmbientLayer.GUIDE, value))
            }

            6 -> {
                val value = v as Float
                callback(SetTierVolume(AmbientLayer.MIST, value))
            }

            7 -> {
                val value = v as Float
                callback(SetTierVolume(AmbientLayer.SUBSTRATE, value))
            }

            8 -> {
                val value = v as Float
                callback(SetMusicVolume(value))
            }

            9 -> {
                val value = v as Float
                callback(DistanceChange(value))
            }

            10 -> {
                val value = v as Float
                callback(HeightChange(value))
            }

            11 -> {
                val value = v as Float
                callback(SetImmersion(value))
            }

            12 -> {
                // The cast only checks the type here, so a non-Boolean still throws; the Boolean
                // itself is discarded and NoValue is sent.
                v as Boolean
                callback(NoValue)
            }

            13 -> {
                val value = v as Boolean
                callback(ToggleStrong(value))
            }

            14 -> {
                val value = v as Boolean
                callback(ToggleMusician(value))
            }

            15 -> {
                val value = v as Boolean
                callback(ToggleAnalyticsConsent(value))
            }

            16 -> {
                val value = v as Boolean
                callback(ToggleFullDataOptOut(value))
            }

            else -> {
                // This branch catches every kind outside 0 to 16, negative ones included.
                val stage = v as ProcessingStage
                // The when over the enum has no else, so adding a ProcessingStage constant will
                // not compile until it gets a branch here.
                val progress =
                    when (stage) {
                        // For example, COMPOSITION yields a fraction of 0.1. TRACK_SEPARATION and
                        // MIXING share one label but report 0.52 and 0.58, so the shown progress
                        // still moves forward between them.
                        ProcessingStage.COMPOSITION ->
                            Progress("Composing your cycle…", 0.1f)

                        ProcessingStage.VOICE_CLONE ->
                            Progress("Weaving your voice…", 0.4f)

                        ProcessingStage.TRACK_SEPARATION ->
                            Progress("Mastering…", 0.52f)

                        ProcessingStage.MIXING ->
                            Progress("Mastering…", 0.58f)
                    }
                callback?.invoke(progress)
            }
        }
    }
}
