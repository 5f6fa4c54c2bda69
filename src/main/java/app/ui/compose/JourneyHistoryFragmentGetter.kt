package app.ui.compose

import com.dalsatro.app.fragments.JourneyHistoryFragment

/**
 * Returns the JourneyHistoryFragment it was created with.
 */
class JourneyHistoryFragmentGetter(
    private val fragment: JourneyHistoryFragment
) : () -> JourneyHistoryFragment {
    /**
     * Returns the same instance on every call; nothing is created.
     */
    override fun invoke(): JourneyHistoryFragment = fragment
}
