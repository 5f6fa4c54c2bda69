package app.feedback.ui

/** What a bug report is about; [key] is what the report form sends back when one is picked. */
enum class BugCategory(val key: String, val emoji: String, val label: String) {
    CRASH("crash", "💥", "App crashes"),
    AUDIO("audio", "🔊", "Audio or playback"),
    RECORDING("recording", "🎙️", "Recording"),
    BILLING("billing", "💳", "Subscription or payment"),
    OTHER("other", "💬", "Something else"),
}
