package app.player.ui2

import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment

/** Supplies the activity-scoped view model owner parts, or the fragment itself, depending on [index]. */
class FragmentOwnerLambda(
    private val fragment: MyAffirmationsDetailFragment,
    private val index: Int,
) : () -> Any {
    /**
     * Indices 0 to 2 come from the host activity, so a view model built from them lives in the
     * activity's store and outlives this fragment. requireActivity throws if the fragment is not
     * attached. Any other index returns the fragment.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
