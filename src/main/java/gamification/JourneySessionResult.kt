package gamification

/**
 * Resultado de una sesión de Journey completada.
 * Contrato de entrada del motor de gamificación Journey.
 */
data class JourneySessionResult(
    val journeyId: String,
    /** Ms realmente escuchados. Por debajo de un minuto la sesión no genera XP. */
    val listenedMs: Long,
    /** Duración total de la sesión Journey en ms (para derivar porcentaje). */
    val journeyTotalMs: Long,
    val wasAutoplay: Boolean = false
)
