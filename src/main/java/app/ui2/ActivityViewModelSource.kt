package app.ui2

import com.dalsatro.app.FocusActivity

class ActivityViewModelSource(val activity: FocusActivity, val i: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // The index pattern repeats every three values. 0 and 3 give the factory, 1 and 4 give the
        // store, and any other value gives the creation extras.
        return when(i) {
            0 -> activity.getDefaultViewModelProviderFactory()
            1 -> activity.getViewModelStore()
            2 -> activity.getDefaultViewModelCreationExtras()
            3 -> activity.getDefaultViewModelProviderFactory()
            4 -> activity.getViewModelStore()
            else -> activity.getDefaultViewModelCreationExtras()
        }
    }

}
