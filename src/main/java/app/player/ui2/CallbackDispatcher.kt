/*
 * Packs many unrelated two-argument callbacks into one class: target is the receiver object and
 * kind picks the branch, so a caller builds CallbackDispatcher(receiver, n) and passes it where a
 * function value is expected. Each call casts target and both arguments to the types that branch
 * needs and returns that branch's result, or Unit for branches run only for their side effects.
 * Because kind and target are fixed at construction, one instance always runs the same branch, and
 * a kind that does not match the target's type fails only when invoked, as a cast error.
 */
package app.player.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.content3.PlayerContent
import app.journey4.ActiveBlendState
import app.journey4.ErrorBlendState
import app.telemetry.PrivacyLevel
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import com.dalsatro.app.player.ui.PlayerHubFragment
import com.stripe.android.core.model.Country
import com.stripe.android.core.model.CountryUtils
import com.stripe.android.customersheet.util.a
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedWalletsHelper
import com.stripe.android.paymentsheet.model.PaymentMethodIncentive
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel
import java.text.Collator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Two-argument callback that runs the handler selected by [kind] against [target]. */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * A null passed where a branch casts to a non-null type, or an argument of the wrong type,
     * throws instead of being skipped; the unchecked generic list casts are not verified when they
     * run.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Drag branch: p1 is ignored and p2 is the delta, so a state of 10f with a drag of -4f
        // becomes 6f.
        0 -> {
            val dragAmount = p2 as Float
            val state = target as MutableFloatState
            state.floatValue = state.floatValue + dragAmount
            Unit
        }
        // Launching in the fragment's lifecycleScope ties the track-change emission to the
        // fragment lifecycle, so it is cancelled when that lifecycle is destroyed.
        1 -> {
            val content = p1 as PlayerContent
            val position = p2 as Long
            val fragment = target as PlayerHubFragment
            fragment.lifecycleScope.launch { fragment.emitTrackChange(content, position) }
            Unit
        }
        // Kinds 2 through 9 and 13 forward target, p1 and p2 unchanged to a static helper on the
        // named class, and every kind not matched, including negative ones, goes to the imported a
        // with PaymentMethod arguments.
        2 -> DefaultEmbeddedWalletsHelper.b(
            target as PaymentMethodMetadata,
            p1 as Boolean?,
            p2 as String?,
        )
        3 -> DefaultManageScreenInteractor.a(
            target as DefaultManageScreenInteractor,
            p1 as List<Nothing>?,
            p2 as String?,
        )
        4 -> DefaultPaymentMethodVerticalLayoutInteractor.a(
            target as DefaultPaymentMethodVerticalLayoutInteractor,
            p1 as List<Nothing>?,
            p2 as PaymentMethod?,
        )
        5 -> DefaultVerticalModeFormInteractor.a(
            target as DefaultVerticalModeFormInteractor,
            p1 as Boolean,
            p2 as PaymentMethodIncentive?,
        )
        6 -> CardFormView.b(
            target as CardFormView,
            p1 as LifecycleOwner?,
            p2 as CardWidgetViewModel?,
        )
        7 -> CardInputWidget.k(
            target as CardInputWidget,
            p1 as LifecycleOwner?,
            p2 as CardWidgetViewModel?,
        )
        8 -> CardMultilineWidget.o(
            target as CardMultilineWidget,
            p1 as LifecycleOwner?,
            p2 as CardWidgetViewModel?,
        )
        9 -> CardNumberEditText.d(
            target as CardNumberEditText,
            p1 as LifecycleOwner?,
            p2 as CardWidgetViewModel?,
        )
        // Records a consent change as a "consent_changed" event carrying the old and new level
        // enum names.
        10 -> {
            val from = p1 as PrivacyLevel
            val to = p2 as PrivacyLevel
            (target as FocusApplication).eventPoster.postEvent(
                "consent_changed",
                mapOf("from_level" to from.name, "to_level" to to.name),
            )
            Unit
        }
        // Progress update: p1 is the number of completed cycles and p2 the total.
        11 -> {
            val completed = p1 as Int
            val total = p2 as Int
            val viewModel = target as SessionSummaryViewModel
            val preparation = viewModel.savedJourneyManager.state
            var current = preparation.value
            // Only these two state types get the new counts; any other state is written back to
            // the state unchanged.
            if (current is ActiveBlendState) {
                current = current.copy(completed, total)
            } else if (current is ErrorBlendState) {
                current = current.copy(completed, total)
            }
            preparation.value = current
            // Integer division floors the percentage: 3 of 8 gives 37 while the progress float is
            // 0.375. A total of 0 yields 0 and 0f instead of dividing by zero.
            val percent = if (total > 0) completed * 100 / total else 0
            viewModel._uiState.value = viewModel._uiState.value.copy(
                preparationProgress = if (total > 0) completed.toFloat() / total else 0.0f,
                preparationMessage = "Preparing your journey\u2026 $percent%\n($completed/$total cycles)\nPlease don't close this screen.",
            )
            Unit
        }
        // Shaped as a fold step: p1 is the running count and p2 the next element of the emitting
        // context, compared against the collector's context under the same key.
        12 -> {
            // Counts matching context elements; a Job must descend from the collector's Job.
            val count = p1 as Int
            val element = p2 as CoroutineContext.Element
            val key = element.key
            val collectElement = (target as kotlinx.coroutines.flow.internal.SafeCollector<*>).collectContext[key]
            if (key === Job) {
                val collectJob = collectElement as Job?
                var emissionParent: Job? = null
                // Walks up the parents of the emitting Job while it is a ScopeCoroutine. It stops at the
                // collector's Job or at the first Job of another type.
                var current: Job? = element as Job
                while (current != null) {
                    if (current === collectJob || current !is kotlinx.coroutines.internal.ScopeCoroutine<*>) {
                        emissionParent = current
                        break
                    }
                    val handle = (current as kotlinx.coroutines.JobSupport).parentHandle as kotlinx.coroutines.ChildHandle?
                    current = handle?.parent
                }
                // If the walk ends with no parent and the collector has no Job either, both are
                // null and nothing is thrown.
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // A Job key counts only when the collector context has a Job, so a collector
                // without one leaves the count unchanged.
                if (collectJob != null) count + 1 else count
            } else {
                // Any other element must be the very same instance held by the collector; one
                // mismatch returns Int.MIN_VALUE, so a count of 2 becomes Int.MIN_VALUE instead of
                // 3, making the mismatch visible to the caller.
                if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
        13 -> CountryUtils.b(
            target as Collator,
            p1 as Country?,
            p2 as Country?,
        )
        else -> a(
            target as PaymentMethod,
            p1 as PaymentMethod?,
            p2 as PaymentMethod?,
        )
    }
}
