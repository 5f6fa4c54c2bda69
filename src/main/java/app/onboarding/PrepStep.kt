package app.onboarding

/** Stages of the first-run content preparation, in the order they run. */
enum class PrepStep { DOWNLOAD_SEGMENTS, DOWNLOAD_MUSIC, INSTALLING, WARMING_AUDIO, READY, FAILED }
