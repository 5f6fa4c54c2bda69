package app.ui.compose

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.dalsatro.app.fragments.SubscriptionHubFragment

/**
 * Supplies a ViewModel factory without taking variant into account; the owner is obtained through
 * the lazy holder when invoke first runs.
 */
class HubFactoryProviderLambda(
    val fragment: SubscriptionHubFragment,
    val stateHolder: Lazy<ViewModelStoreOwner>,
    val variant: Int
) : () -> Any {
    // Every variant resolves alike: the owner's default factory if it has one, else the fragment's.
    override fun invoke(): Any {
        val owner = stateHolder.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
