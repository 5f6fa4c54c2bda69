/*
 * Returns the activity's view-model plumbing by kind: 0 gives the factory, 1 the store, and any
 * other value the creation extras.
 */
package app.ui2

import com.dalsatro.app.JourneyPlayerActivity

class ViewModelAccessor(private val activity: JourneyPlayerActivity, private val kind: Int) : () -> Any {
	override fun invoke(): Any {
	return when (kind) {
    0 -> activity.defaultViewModelProviderFactory
    1 -> activity.viewModelStore
    else -> activity.defaultViewModelCreationExtras
}
}
}
