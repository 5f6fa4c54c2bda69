package app.backgroundmusic

/** Key provider binding that [MwDrmResolver] is built with (the DI graph's musicKeyResolver). */
class DebugDrmKeyProvider
