package affirmations

/**
 * Audio source backed by an asset file.
 */
data class AssetSource(val assetPath: String) : AudioTrackRepository {
    /**
     * Equality still uses assetPath; e.g. Asset(assetPath=x.mp3).
     */
    override fun toString(): String = "Asset(assetPath=$assetPath)"
}
