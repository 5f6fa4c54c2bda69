package app.education.ui

import com.dalsatro.app.FocusActivity

class NavigationAction(private val fragment: EducationFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind 0 pops the parent manager's back stack. Any other kind opens "notifications", and does
        // nothing outside a FocusActivity.
        when (kind) {
            0 -> { fragment.parentFragmentManager.popBackStack() }
            else -> { (fragment.activity as? FocusActivity)?.navigateToFragment("notifications") }
        }
    }
}
