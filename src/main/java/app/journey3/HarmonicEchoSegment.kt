package app.journey3

/** One harmonic-zone echo segment of a plan ([JourneyPlan.harmonicEchoSegments]). */
data class HarmonicEchoSegment(val segmentId: String)
