package app.audio3

/**
 * AffirmationWorker names the router of its notification taps so; the DI graph builds it as
 * [RoutingContext] (binding 4), and AffirmationWorker's suspended doWork keeps it in a RoutingContext field.
 */
typealias NotificationRouter = RoutingContext
