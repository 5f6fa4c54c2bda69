package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Texts shown when a session completes. Every field is optional and falls
 * back to its default; several defaults contain a `{brand}` placeholder.
 *
 * Greetings are nested as a typed sub-block.
 */
@Serializable
data class SessionCompleteYaml(
    val greetings: GreetingsYaml = GreetingsYaml(),
    @SerialName("summary_title") val summaryTitle: String = "{brand} Session Complete",
    @SerialName("early_end") val earlyEnd: String = "Everyone loves a quitter...",
    @SerialName("minutes_label") val minutesLabel: String = "minutes of immaushion",
    @SerialName("affirmations_label") val affirmationsLabel: String = "unique affirmations",
    @SerialName("voices_label") val voicesLabel: String = "maushes heard",
    @SerialName("loading") val loading: String = "Loading {brand} summary...",
    /** Heading for the insights section. */
    @SerialName("insights_heading") val insightsHeading: String = "{brand} Journey Insights",
    /** Labels for the voice and whisper layers. */
    @SerialName("voice_heard_label") val voiceHeardLabel: String = "Voice",
    @SerialName("subliminal_heard_label") val subliminalHeardLabel: String = "Whisper",
    /** Section headings and explanatory paragraphs about the user's recordings and audio layers. */
    @SerialName("voice_was_heard") val voiceWasHeard: String = "Your voice was heard",
    @SerialName("recordings_played")
    val recordingsPlayed: String = "Your recordings played during this session",
    @SerialName("all_time_plays") val allTimePlays: String = "All-time plays",
    @SerialName("recordings_label") val recordingsLabel: String = "Recordings",
    @SerialName("make_it_personal") val makeItPersonal: String = "make it personal",
    @SerialName("layers_explanation")
    val layersExplanation: String = "These audio layers were working together during your session.",
    @SerialName("record_you_perspective")
    val recordYouPerspective: String =
        "Record your affirmations as \"You are...\" — hear yourself in the second person during your next journey.",
    @SerialName("alarm_nudge")
    val alarmNudge: String =
        "A morning journey pairs nicely with waking up. We'll suggest one when your alarm goes off.",
    /** Heading of the morning-alarm nudge. */
    @SerialName("alarm_heading") val alarmHeading: String = "🌅 Set an alarm for tomorrow?",
    /** Dismiss label of the alarm nudge. */
    @SerialName("alarm_not_tonight") val alarmNotTonight: String = "Not tonight",
    /** Warning shown before restarting a running journey. */
    @SerialName("restart_warning")
    val restartWarning: String =
        "This will stop your current {brand} journey and start a new one with your current settings.",
    @SerialName("restart_settings") val restartSettings: String = "Current Settings",
    @SerialName("record") val record: String = "Record",
    @SerialName("not_now") val notNow: String = "Not now",
    @SerialName("active_features_heading") val activeFeaturesHeading: String = "🧬 Your Active Features",
    @SerialName("you_perspective_heading") val youPerspectiveHeading: String = "Record \"you perspective\" affirmations",
)
