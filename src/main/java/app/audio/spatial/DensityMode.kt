package app.audio.spatial

/** Dancing-nine density: nine layers, or nine of nine once five or more slots are filled. */
enum class DensityMode {
    D9, D9_9
}
