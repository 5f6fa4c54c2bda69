package app.journey.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Lazily reads the ViewModelStore or the default creation extras of an owner
 * that is itself resolved lazily.
 */
private class ViewModelOwnerProvider(
    /** The owner, held lazily so it is only resolved on demand. */
    private val lazyOwner: Lazy<*>,
    /** 0, 2 and 4 read the ViewModelStore; any other value reads the creation extras. */
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // The owner must be a ViewModelStoreOwner; otherwise the cast throws.
            0, 2, 4 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            else ->
                ((lazyOwner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}
