package journey

/** Singleton binding of the journey defaults. */
object JourneyDefaults
