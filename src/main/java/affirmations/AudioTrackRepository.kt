package affirmations

/** Where an audio track's bytes come from, such as [AssetSource] or [ExternalFileSource]. */
interface AudioTrackRepository
