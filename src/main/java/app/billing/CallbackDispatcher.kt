/*
 * Packs several small callbacks into one function object. The constructor's kind code picks the
 * action, target is the object acted on, arg is the extra input, and the invoke argument carries
 * the event value. Most kinds return Unit, but kind 4 answers a swipe with a Boolean.
 */
package app.billing

import androidx.compose.material3.SwipeToDismissBoxValue
import app.progress.JourneyHistoryItem
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.features.education.CategoryPeekViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import app.ui.model.ToggleDisplayItem
import app.ui.model.ToggleFeature
import app.ui2.WaitForFragmentCallback
import app.journey3.UserRecording
import app.journey3.AffirmationWithOverride

/**
 * Each branch casts target and arg to the types its kind expects, so pairing a kind with the wrong
 * objects fails when invoked.
 */
class CallbackDispatcher(private val kind: Int, private val target: Any, private val arg: Any) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> (target as androidx.lifecycle.Lifecycle).removeObserver(arg as androidx.lifecycle.LifecycleObserver)
            // Any throwable from cancel is swallowed, so this kind never fails.
            1 -> try { (target as okhttp3.Call).cancel() } catch (e: Throwable) {}
            // p1 must be the new Boolean switch state; null or another type fails the cast.
            2 -> (target as MyRecordingsViewModel).toggleOverrideActive((arg as UserRecording).recordingId, p1 as Boolean)
            3 -> (target as CategoryPeekViewModel).toggleAffirmation((arg as AffirmationWithOverride).affirmation.id, p1 as Boolean)
            4 -> {
                // Only an end-to-start swipe returns true, and it does so even when
                // ledgerSessionId is null and arg is never called; every other value returns
                // false.
                if (p1 == SwipeToDismissBoxValue.EndToStart) {
                    (target as JourneyHistoryItem).ledgerSessionId?.let { (arg as Function1<String, Any>).invoke(it) }
                    return true
                }
                return false
            }
            5 -> (target as FocusActivity).supportFragmentManager.unregisterFragmentLifecycleCallbacks(arg as WaitForFragmentCallback)
            else -> (target as Function1<ToggleFeature, Any>).invoke(ToggleFeature((arg as ToggleDisplayItem).toggle, p1 as Boolean))
        }
        // Every kind except 4 ends here with Unit.
        return Unit
    }
}
