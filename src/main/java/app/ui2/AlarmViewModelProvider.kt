package app.ui2

import com.dalsatro.app.AlarmActivity

/**
 * Supplies the activity's ViewModel factory, store or creation extras, chosen by [kind].
 */
class AlarmViewModelProvider(
    private val activity: AlarmActivity,
    private val kind: Int
) : Function0<Any> {
    /**
     * Any kind other than 0 or 1, including negative values, returns creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
