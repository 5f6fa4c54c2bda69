package routing

import android.content.Context
import android.content.Intent

/** Builds the intent for a route from the routing configuration. Missing from the first commit; written from its callers. */
object RouteIntents {

    /** An intent for the route's activity, or null when the configuration knows no activity for it (callers log that). */
    @JvmStatic
    fun createIntent(configuration: RoutingConfiguration, context: Context, route: String): Intent? {
        val activity = configuration.activityFor(route) ?: return null
        return Intent(context, activity)
    }
}
