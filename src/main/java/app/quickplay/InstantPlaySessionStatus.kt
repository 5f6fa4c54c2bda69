package app.quickplay

/** The Instant Play session flag under the name Home uses ([UiFlags]: true while a session runs). */
typealias InstantPlaySessionStatus = UiFlags
