/*
 * Returns, on each call, one of the activity's view-model sources chosen by a fixed index: its
 * default factory, its view-model store or its default creation extras.
 */
package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramActivity

class ActivityViewModelProvider(private val activity: MyProgramActivity, private val index: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        // Indices 0 and 3 give the factory, 1 and 4 the store, and 2, 5 or any other value,
        // negatives included, the extras.
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
