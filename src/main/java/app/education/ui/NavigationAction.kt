package app.education.ui

import com.dalsatro.app.FocusActivity

class NavigationAction(private val fragment: EducationFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind 0 calls T() on the parent manager. Any other kind opens "notifications", and does
        // nothing outside a FocusActivity.
        when (kind) {
            0 -> { fragment.parentFragmentManager.T() }
            else -> { (fragment.activity as? FocusActivity)?.navigateToFragment("notifications") }
        }
    }
}
