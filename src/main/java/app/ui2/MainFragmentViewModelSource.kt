/*
 * Lazily supplies one view-model piece of the hosting activity, chosen by kind: 0 the store, 1 the
 * creation extras, any other value the factory.
 */
package app.ui2

import com.dalsatro.app.MainFragment

class MainFragmentViewModelSource(private val fragment: MainFragment, private val kind: Int) : Function0<Any?> {
    /**
     * requireActivity() throws IllegalStateException when the fragment is not attached.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
