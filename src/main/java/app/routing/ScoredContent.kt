package app.routing

import app.audio.AudioContent

// Helper data class for intelligent scoring
data class ScoredContent(
    val content: AudioContent,
    val routingScore: Float,
    val fitnessScore: Float
)
