package journey

/** Singleton binding of the journey timeline. */
class JourneyTimeline
