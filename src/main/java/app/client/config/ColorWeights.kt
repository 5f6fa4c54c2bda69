package app.client.config

/** How often each kind of notification is picked (AffirmationWorker scales them to sum to 1). */
data class ColorWeights(
    val reminder: Float,
    val affirmation: Float,
    val voice: Float,
    val journey: Float,
)
