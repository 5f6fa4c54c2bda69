/*
 * Returns one of the activity's view-model pieces, read fresh on each call: the provider factory
 * for i of 0 or 3, the store for 1 or 4, the creation extras otherwise.
 */
package app.ui2

import com.dalsatro.app.FocusActivity

class ActivityViewModelSource(val activity: FocusActivity, val i: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(i) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

}
