/*
 * Opens the player screen for a pending journey config, then tells the view model that the launch
 * has been handled.
 */
package app.preferences.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.runtime.State
import app.journey3.JourneyConfig
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.preferences.MyContentViewModel

suspend fun ScopedJourneyLaunchEffect(appContext: Context, contentViewModel: MyContentViewModel, journeyState: State<JourneyConfig?>) {
    val config = journeyState.value ?: return
    var context = appContext
    // Unwraps nested ContextWrappers until it reaches an Activity or a context that wraps nothing.
    while (context is ContextWrapper && context !is Activity) {
        context = context.baseContext
    }
    val focusActivity = context as? FocusActivity
    if (focusActivity != null) {
        // Both pending values are set before navigateToFragment, so they are already in place when
        // navigation starts.
        DynamicPlayerComposeFragment.Companion.pendingConfig = config
        DynamicPlayerComposeFragment.Companion.pendingAutoStart = false
        focusActivity.navigateToFragment("dynamic_player")
    } else {
        Log.e(
            "MyContentScreen",
            "O-17: collection scoped but no FocusActivity host — player not opened (context=${appContext.javaClass.name})"
        )
    }
    // This runs whether or not the player opened, so a failed launch is not retried. It is skipped
    // only when the config is null.
    contentViewModel.onScopedJourneyLaunched()
}
