/*
 * Supplies either a ViewModel store or ViewModel creation extras from a lazy source, as a
 * zero-argument function, and the kind code chooses which one. Even kinds from 0 to 28 return the
 * source's viewModelStore. Odd kinds and any other value, including negative numbers and numbers
 * above 28, return the source's default creation extras. When the source has no default factory,
 * they return CreationExtras.Empty.
 */
package app.ui.compose

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/**
 * The source is read only inside invoke, so creating this object does not resolve the Lazy.
 */
internal class ViewModelStoreLambda(
    private val source: Lazy<Any>,
    private val kind: Int
) : Lambda<Any>(0), (() -> Any) {

    /**
     * Each call reads source.value again. For example, kind 4 returns the store, kind 7 returns
     * the extras, and kind 30 goes to else and also returns the extras.
     */
    override fun invoke(): Any = when (kind) {
        // This is a hard cast, so a source that is not a ViewModelStoreOwner throws
        // ClassCastException; unlike the extras kinds, it has no fallback.
        0 -> (source.value as ViewModelStoreOwner).viewModelStore
        // The safe cast means a source without a default factory gives CreationExtras.Empty
        // instead of throwing.
        1 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        2 -> (source.value as ViewModelStoreOwner).viewModelStore
        3 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        4 -> (source.value as ViewModelStoreOwner).viewModelStore
        5 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        6 -> (source.value as ViewModelStoreOwner).viewModelStore
        7 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        8 -> (source.value as ViewModelStoreOwner).viewModelStore
        9 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        10 -> (source.value as ViewModelStoreOwner).viewModelStore
        11 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        12 -> (source.value as ViewModelStoreOwner).viewModelStore
        13 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        14 -> (source.value as ViewModelStoreOwner).viewModelStore
        15 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        16 -> (source.value as ViewModelStoreOwner).viewModelStore
        17 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        18 -> (source.value as ViewModelStoreOwner).viewModelStore
        19 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        20 -> (source.value as ViewModelStoreOwner).viewModelStore
        21 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        22 -> (source.value as ViewModelStoreOwner).viewModelStore
        23 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        24 -> (source.value as ViewModelStoreOwner).viewModelStore
        25 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        26 -> (source.value as ViewModelStoreOwner).viewModelStore
        27 -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        // Kind 28 is the highest store kind, and every value above it goes to the extras branch.
        28 -> (source.value as ViewModelStoreOwner).viewModelStore
        else -> ((source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
    }
}
