package app.ui.compose

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dalsatro.app.fragments.JourneyHistoryFragment

/**
 * Supplies the owner's default ViewModel factory, or the fragment's when the owner has none.
 */
class HistoryViewModelFactoryProvider(
    private val fragment: JourneyHistoryFragment,
    private val delegateLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // delegateLazy is read on every call. An owner without a default factory falls back to the
        // fragment's own.
        return (delegateLazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
