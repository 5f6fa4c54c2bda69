/*
 * Returns one of the activity's view-model objects by kind: 0 gives the factory, 1 the store, and
 * anything else the creation extras.
 */
package app.ui2

import com.dalsatro.app.NotificationSettingsActivity

class NotificationSettingsViewModelSource(
    private val activity: NotificationSettingsActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
