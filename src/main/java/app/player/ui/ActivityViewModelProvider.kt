package app.player.ui

import com.dalsatro.app.player.PlayerActivity

/**
 * Supplies the activity's ViewModel provider factory, ViewModelStore
 * or default creation extras, depending on the kind
 */
internal class ActivityViewModelProvider(
    private val activity: PlayerActivity,
    private val kind: Int
) : () -> Any {
    /**
     * Kinds 3 and 4 return the same objects as 0 and 1. Any kind above 4, or a negative one,
     * yields the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelCreationExtras
        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
