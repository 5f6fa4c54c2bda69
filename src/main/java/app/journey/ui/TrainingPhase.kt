package app.journey.ui

/** The training phases whose names tint the immersive logo during playback (warmer while dreaming, cooler while waking). */
enum class TrainingPhase { DREAM, WAKING }
