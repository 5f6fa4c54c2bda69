package app.recording.ui

/** How the recording screen was entered: for one item of the content, or to work through a blitz queue. */
enum class EntryMode {
    CONTENT_DRIVEN,
    BLITZ_QUEUE,
    ALARM_CAPTURE
}

/** The entry mode under the name the recording steps (the auto-stop meter) give it. */
typealias BonusSubject = EntryMode
