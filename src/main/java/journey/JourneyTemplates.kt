package journey

/** Singleton binding of the journey templates. */
object JourneyTemplates
