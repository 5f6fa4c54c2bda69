package routing

import android.app.Activity

/**
 * Which activity opens a route that FocusActivity has no fragment for. Missing from the first
 * commit; written from its callers (RouteIntents.createIntent and the routingConfiguration() entry
 * points). The graph builds it with the route each activity names in its NavigationConfig.
 */
class RoutingConfiguration(private val activities: Map<String, Class<out Activity>>) {

    /** The activity that shows [route], or null for a route that no activity names. */
    fun activityFor(route: String): Class<out Activity>? = activities[route]
}
