package preview

/** Plays one short preview clip at a time (the preset selector's voice previews). */
interface PreviewPlayer {
    /** Plays the clip at [assetPath]; [onDone] runs when it ends, fails or is cut off. */
    fun play(assetPath: String, onDone: () -> Unit)

    /** Stops the clip that is playing, if any. */
    fun stopPlayback()
}
