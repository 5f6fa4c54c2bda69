/*
 * Supplies the display text for the audio journey's assembling, playback, controls and breathing
 * screens as one immutable kotlinx.serialization data class. Each property maps to a snake_case
 * key through @SerialName, except customise and cancel, whose keys are their own property names.
 * Every property has a default, so each key missing from the decoded input keeps its built-in
 * English text. Reading only these vals yields the text, so any mix of supplied and default values
 * gives a complete set.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every constructor parameter has a default, decoding an input that holds only now_playing
 * set to Listening gives nowPlaying equal to Listening and every other field its default, and an
 * empty input gives all defaults. Several defaults carry a {brand} token, which this class leaves
 * as literal text with no substitution. The \n in defaults such as assemblingLeadReady is a Kotlin
 * escape that becomes a real line break, so a supplied value shows a break only if the decoded
 * string contains one. Emoji and the ellipsis character are stored as plain Unicode text.
 */
@Serializable
data class DynamicPlayerYaml(
    @SerialName("assembling_title")           val assemblingTitle: String            = "Maushing your journey",
    @SerialName("assembling_heading")         val assemblingHeading: String          = "Building Your Unique Journey",
    @SerialName("assembling_fallback")        val assemblingFallback: String         = "Preparing your {brand} journey…",
    @SerialName("assembling_plan")            val assemblingPlan: String             = "Calibrating your personalised {brand} signal…",
    @SerialName("assembling_almost_ready")    val assemblingAlmostReady: String      = "✓ Almost ready!",
    @SerialName("assembling_ready")           val assemblingReady: String            = "✓ Your {brand} journey is ready!",
    @SerialName("assembling_finalising")      val assemblingFinalising: String       = "Finalising audio — playback will start automatically",
    @SerialName("assembling_optimising")      val assemblingOptimising: String       = "🔄 Optimising...",
    @SerialName("assembling_weaving")         val assemblingWeaving: String          = "Weaving your journey…",
    @SerialName("assembling_eta_remaining")   val assemblingEtaRemaining: String     = "remaining",
    @SerialName("assembling_lead_ready")      val assemblingLeadReady: String        = "Almost there — finalising your\npersonalised audio experience",
    @SerialName("assembling_spatial")         val assemblingSpatial: String          = "Preparing spatial audio positions\nfor your enabled affirmations",
    @SerialName("ready_label")               val readyLabel: String                 = "After all that maushing around...it's finally ready!",
    @SerialName("now_playing")               val nowPlaying: String                 = "Now Playing",
    @SerialName("your_unique_journey")       val yourUniqueJourney: String           = "Your Unique Journey",
    @SerialName("journey_settings")          val journeySettings: String             = "Journey Settings",
    val customise: String                     = "Customise →",
    @SerialName("preload_notice")            val preloadNotice: String              = "Preload audio is playing while your unique\nengine configuration is assembled.",
    @SerialName("end_session_early")         val endSessionEarly: String             = "End Session Early",
    @SerialName("controls_heading")           val controlsHeading: String           = "{brand} Journey Controls",
    @SerialName("controls_hint")              val controlsHint: String              = "Adjust audio layers in real time",
    @SerialName("controls_change_immediate")  val controlsChangeImmediate: String  = "Changes take effect immediately (brief pause)",
    @SerialName("controls_locked")            val controlsLocked: String            = "Theme, voices, and duration cannot be changed mid-journey.",
    @SerialName("reveal_mode")                val revealMode: String                = "Reveal",
    val cancel: String                        = "Cancel",
    @SerialName("start_now")                 val startNow: String                   = "Start Now",
    @SerialName("quick_tweak")               val quickTweak: String                 = "⚡ Quick Tweak",
    @SerialName("slider_voice")               val sliderVoice: String               = "Voice",
    @SerialName("slider_subliminal")          val sliderSubliminal: String          = "Whisper",
    @SerialName("slider_spatial")             val sliderSpatial: String             = "Spatial",
    @SerialName("slider_echo")                val sliderEcho: String                = "Echo",
    @SerialName("slider_soundscape")          val sliderSoundscape: String          = "Soundscape",
    @SerialName("breathe_in")                val breatheIn: String                  = "Breathe in...",
    @SerialName("breathe_out")               val breatheOut: String                 = "Breathe out...",
)
