/*
 * Turns on bonus collections in the config store obtained through the activity's get() call, then
 * navigates the activity to the "my_content" fragment, in that order.
 */
package app.ui2

import com.dalsatro.app.FocusActivity
import kotlinx.coroutines.CoroutineScope

class FocusStartupCoroutine(
    private val activity: FocusActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val appConfigDataStore = activity.appConfigDataStore
        val appConfigStore = appConfigDataStore.get()
        val appConfigStore2 = appConfigStore
        appConfigStore2.setBonusCollections(true)
        activity.navigateToFragment("my_content")
    }
}
