package share.voice

/** What ShareExporter makes: the composed audio alone, or a video for stories (9:16) or the feed (1:1). */
enum class ExportFormat { AUDIO, VIDEO_STORIES, VIDEO_FEED }
