package app.ui2

import com.dalsatro.app.ReminderActivity

/** Returns the activity's ViewModel factory, store or creation extras, by kind. */
internal class ActivityViewModelAccessor(private val activity: ReminderActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
