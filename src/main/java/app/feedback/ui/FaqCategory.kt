package app.feedback.ui

/** FAQ sections in the order the filter chips show them; [title] is the English heading. */
enum class FaqCategory(val title: String) {
    GENERAL("Getting Started"),
    AUDIO("Audio & Playback"),
    SUBSCRIPTION("Subscription & Billing"),
    PRIVACY("Privacy & Data"),
    TECHNICAL("Technical"),
}
