package affirmations

/** Where an audio track's bytes come from: [AssetSource] or [ExternalFileSource]. */
sealed interface AudioTrackRepository
