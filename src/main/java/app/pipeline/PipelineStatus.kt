package app.pipeline

/**
 * Stage of the nugget pipeline in StaggeredProgress. Declaration order matters: from
 * PLAYING_AND_COMPUTING on (ordinal 2 and up) a state counts as ready, ERROR aside.
 */
enum class PipelineStatus {
    IDLE,
    COMPUTING,
    PLAYING_AND_COMPUTING,
    PLAYING_COMPLETE,
    DONE,
    ERROR
}
