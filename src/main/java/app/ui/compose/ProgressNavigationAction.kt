/*
 * No-argument action bound to a fixed index: index 0 selects the journey_history bottom navigation
 * tab, and any other index opens the journey_creation_wizard fragment.
 */
package app.ui.compose

import com.dalsatro.app.FocusActivity
import com.dalsatro.app.fragments.ProgressFragment

// Parameters: 2
// Signature: ProgressNavigationAction(ProgressFragment, int)
// Total fields: 2
// Fields: fragment, index
internal class ProgressNavigationAction(private val fragment: ProgressFragment, private val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (index) {
            // Nothing happens if the activity is null or not a FocusActivity.
            0 -> (fragment.activity as? FocusActivity)?.onBottomNavTabSelected("journey_history")
            else -> (fragment.activity as? FocusActivity)?.navigateToFragment("journey_creation_wizard")
        }
    }
}
