/*
 * While the focus activity is at least STARTED, this runs the recovery-prompt start task and
 * collects premium promo events. Leaving STARTED cancels both, and returning to it restarts them.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.premium.PremiumManager
import com.dalsatro.app.FocusActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.focusLifecycleCollector(activity: FocusActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { runFocusStartTask(activity) }
        val premiumManager = activity.premiumManager.get() as PremiumManager
        premiumManager.promoEventsFlow.collect(FocusFlowCollector(activity, 5))
    }
}

/** The start task: announces a pending recovery id once (RecoveryPromptCoroutine's body). */
internal fun runFocusStartTask(activity: FocusActivity) {
    // Runs the RecoveryPromptCoroutine body directly and synchronously, without a coroutine
    // dispatcher.
    RecoveryPromptCoroutine(activity, null).invokeSuspend(Unit)
}
