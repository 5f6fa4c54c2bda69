package app.player.ui2

import com.dalsatro.app.player.ui.PlayerHubFragment

/**
 * Supplies the hosting activity's view-model store (0), creation extras (1) or
 * view-model factory (2); any other target yields the fragment itself.
 */
class PlayerHubFragmentAccessor(
    val activity: PlayerHubFragment,
    val target: Int
) : kotlin.jvm.internal.Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so targets 0
     * to 2 work only while it is attached.
     */
    override fun invoke(): Any =
        when (target) {
            0 -> activity.requireActivity().viewModelStore
            1 -> activity.requireActivity().defaultViewModelCreationExtras
            2 -> activity.requireActivity().defaultViewModelProviderFactory
            else -> activity
        }
}
