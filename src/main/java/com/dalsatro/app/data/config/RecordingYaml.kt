package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─────────────────────────────────────────────────────────────────────────────
// RecordingYaml
// All user-facing strings for the recording screen.
// ─────────────────────────────────────────────────────────────────────────────

@Serializable
data class RecordingYaml(
    // ── Recording flow labels ─────────────────────────────────────────────────
    val prompt: String                       = "Read the affirmation aloud",
    val saving: String                       = "Maushing your recording...",
    val saved: String                        = "affirmation saved!",
    @SerialName("saved_confirmation") val savedConfirmation: String = "Saved!",
    val deleted: String                      = "affirmation removed",
    val processing: String                   = "Processing…",
    val analysing: String                    = "Analysing {brand} affirmation…",
    @SerialName("error_title") val errorTitle: String = "Recording Error",

    // ── Screen headings ───────────────────────────────────────────────────────
    @SerialName("select_heading")  val selectHeading:  String = "Choose an affirmation to record",
    @SerialName("select_subtitle") val selectSubtitle: String = "Your voice will replace the default in your journeys",
    @SerialName("compose_heading")  val composeHeading:  String = "Write your affirmation",
    @SerialName("compose_subtitle") val composeSubtitle: String = "Start with \"I am\" and speak your maush",

    // ── Education card ────────────────────────────────────────────────────────
    @SerialName("education_title") val educationTitle: String = "Your Voice in Your Journey",
    @SerialName("education_body")  val educationBody:  String = "When you record an affirmation, your voice replaces the default professional voice in future journeys. Your voice becomes part of the layered audio experience.",

    // ── Button labels ─────────────────────────────────────────────────────────
    @SerialName("re_record")         val reRecord:        String = "Re-record",
    val save: String   = "Save",
    val skip: String   = "Skip",
    val cancel: String = "Cancel",
    @SerialName("record_this")       val recordThis:      String = "Record This",
    @SerialName("try_again")         val tryAgain:        String = "Try Again",
    @SerialName("got_it")            val gotIt:           String = "Got it",
    @SerialName("back_to_list")      val backToList:      String = "← Back to list",

    // ── Completion CTAs ───────────────────────────────────────────────────────
    @SerialName("hear_in_journey") val hearInJourney:     String = "🎧  Hear your voice in a journey",
    @SerialName("hear_in_journey_hint") val hearInJourneyHint: String = "preview journey with your voice",
    @SerialName("done_for_now")    val doneForNow:        String = "Done for now",

    // ── Recording screen footer tip ───────────────────────────────────────────
    @SerialName("recording_tip") val recordingTip: String = "💡 Tip: Record at least 4 affirmations for a richer preview experience.",

    // ── Inspirational processing messages ─────────────────────────────────────
    @SerialName("processing_messages") val processingMessages: List<String> = listOf(
        "This is time well invested.",
        "You are building your own private library of affirmations.",
        "Your journeys will be uniquely yours.",
        "Each recording moves you closer to your full potential.",
        "Every take you keep is one only you could have made.",
    ),
)
