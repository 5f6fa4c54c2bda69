package app.journey3

/**
 * Key of [JourneyPlan.harmonicEchoSegments]: the echo segment's id (AssemblyCoordinator looks the
 * keys up as segment ids).
 */
typealias JourneyStructure = String
