/*
 * Builds the subscription hub UI directly against the Composer. Two remembered Boolean flags, both
 * false at first, pick what is shown, with refundState checked before cancelState. Callbacks built
 * from the fragment sit in remembered slots and are rebuilt when changedInstance sees a new
 * fragment instance; callbacks built only from a flag are made once. Compose matches remembered
 * values by position inside keyed groups, so every startReplaceGroup, endReplaceGroup and
 * rememberedValue call must run in the same order on each composition.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.dalsatro.app.fragments.SubscriptionHubFragment
import app.quickplay.ToggleStateAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.subscription.ui.CancelSubscriptionFlow
import app.subscription.ui.RefundRequestFlow
import app.subscription.ui.subscriptionHubScreen
import app.theme.AppTheme

/**
 * Compose content of [SubscriptionHubFragment]. Variant 0 shows the refund, cancel or hub screen;
 * any other variant wraps variant 0 in the app theme.
 */
class SubscriptionHubContentLambda(
    val fragment: SubscriptionHubFragment,
    val variant: Int
) : (Composer, Int) -> Unit {

    /**
     * The i argument carries change flags from the caller; its two low bits and composer.skipping
     * decide whether the whole body may be skipped, and both variants use the same test.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        // Any value other than 0 takes the themed path, so 1, 2 and -1 all behave the same way.
        when (variant) {
            0 -> {
                // Skips only when the two low bits of i equal 2 and the composer allows skipping.
                // For example, i = 2 or 6 gives 2 and may skip, while i = 0 gives 0 and i = 3
                // gives 3, so those always run the body.
                if ((i and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The same isTraceInProgress check closes the body, so start and end events
                    // are written only while a trace is running.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1343999066, i, -1,
                            "com.dalsatro.app.fragments.SubscriptionHubFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (SubscriptionHubFragment.kt:60)"
                        )
                    }
                    // This is the first of two groups that share one key. Each holds one
                    // MutableState<Boolean>, created as false while the slot is still
                    // Composer.Empty and returned unchanged afterwards, so the flags survive
                    // recomposition.
                    composer.startReplaceGroup(1849434622)
                    var slot = composer.rememberedValue()
                    if (slot === Composer.Empty) {
                        slot = mutableStateOf(false)
                        composer.updateRememberedValue(slot)
                    }
                    // The cast is unchecked and holds only because this position always stores the
                    // MutableState written just above, which is why the slot order must not
                    // change.
                    val cancelState = slot as MutableState<Boolean>
                    // Closes the cancel flag's group and opens the refund flag's group in one
                    // step, then reads that group's slot.
                    slot = composer.run { endReplaceGroup(); startReplaceGroup(1849434622); rememberedValue() }
                    if (slot === Composer.Empty) {
                        slot = mutableStateOf(false)
                        composer.updateRememberedValue(slot)
                    }
                    val refundState = slot as MutableState<Boolean>
                    composer.endReplaceGroup()
                    // Refund wins over cancel: if both flags are true, only the refund flow is
                    // shown. Each branch opens its own group under a distinct key, so switching
                    // branch drops the other branch's remembered callbacks instead of misreading
                    // them.
                    if (refundState.value) {
                        composer.startReplaceGroup(1391244016)
                        val model = fragment.refundViewModel
                        composer.startReplaceGroup(5004770)
                        slot = composer.rememberedValue()
                        // This callback is built only from refundState, which is itself remembered
                        // and never replaced, so it is made once and is not rebuilt when the
                        // fragment changes.
                        if (slot === Composer.Empty) {
                            slot = ToggleStateAction(refundState, 5)
                            composer.updateRememberedValue(slot)
                        }
                        val refundStateAction = slot as () -> Unit
                        composer.endReplaceGroup()
                        // A composable lambda is compiled to a (Composer, Int) function, so it runs on this composer.
                        val screen: @Composable () -> Unit = { RefundRequestFlow(model, refundStateAction) }
                        (screen as (Composer, Int) -> Unit)(composer, 0)
                        composer.endReplaceGroup()
                    } else if (cancelState.value) {
                        // The cancel branch reads cancelViewModel from the fragment on each
                        // composition, then remembers seven callbacks, each in its own group,
                        // before building CancelSubscriptionFlow.
                        composer.startReplaceGroup(1391555690)
                        val model = fragment.cancelViewModel
                        composer.startReplaceGroup(-1633490746)
                        // changedInstance compares the fragment by identity with the one seen at
                        // this position last time and keeps it in its own slot, so it must run
                        // before rememberedValue. A new fragment instance forces a fresh callback,
                        // so none of them keeps holding the old fragment.
                        var changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            // Built with the remembered cancelState, so it reaches the same flag
                            // that selects this branch.
                            slot = SubscriptionHubDialogAction(fragment, cancelState, 5)
                            composer.updateRememberedValue(slot)
                        }
                        val stateAction5 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(5004770)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 7)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction7 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1633490746)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubDialogAction(fragment, cancelState, 0)
                            composer.updateRememberedValue(slot)
                        }
                        val stateAction0 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1633490746)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubDialogAction(fragment, cancelState, 1)
                            composer.updateRememberedValue(slot)
                        }
                        val stateAction1 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1633490746)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubDialogAction(fragment, cancelState, 2)
                            composer.updateRememberedValue(slot)
                        }
                        val stateAction2 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1633490746)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubDialogAction(fragment, cancelState, 3)
                            composer.updateRememberedValue(slot)
                        }
                        val stateAction3 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1633490746)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubDialogAction(fragment, cancelState, 4)
                            composer.updateRememberedValue(slot)
                        }
                        val stateAction4 = slot as () -> Unit
                        composer.endReplaceGroup()
                        // The arguments go in a fixed order: the model, then stateAction5, the
                        // click action, and the dialog actions 0 to 4. Reordering these locals
                        // changes which callback each parameter receives.
                        val screen: @Composable () -> Unit = {
                            CancelSubscriptionFlow(
                                model, stateAction5, fragmentAction7, stateAction0, stateAction1,
                                stateAction2, stateAction3, stateAction4
                            )
                        }
                        (screen as (Composer, Int) -> Unit)(composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // The hub branch, shown while both flags are false, remembers seven
                        // fragment callbacks and two flag callbacks, then builds
                        // subscriptionHubScreen with the hub view model passed last.
                        composer.startReplaceGroup(1394070937)
                        val model = fragment.hubViewModel
                        composer.startReplaceGroup(5004770)
                        var changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 0)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction0 = slot as () -> Unit
                        // Ends the fragment callback's group and opens the next one under the same
                        // key in one step. This group and the one after it check only for
                        // Composer.Empty, because each depends on nothing but a remembered flag.
                        slot = composer.run { endReplaceGroup(); startReplaceGroup(5004770); rememberedValue() }
                        if (slot === Composer.Empty) {
                            // Built from cancelState, the flag read above to choose the cancel
                            // branch.
                            slot = ToggleStateAction(cancelState, 6)
                            composer.updateRememberedValue(slot)
                        }
                        val cancelStateAction = slot as () -> Unit
                        slot = composer.run { endReplaceGroup(); startReplaceGroup(5004770); rememberedValue() }
                        if (slot === Composer.Empty) {
                            slot = ToggleStateAction(refundState, 7)
                            composer.updateRememberedValue(slot)
                        }
                        val refundStateAction = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(5004770)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 1)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction1 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(5004770)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 2)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction2 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(5004770)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 3)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction3 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(5004770)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 4)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction4 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(5004770)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 5)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction5 = slot as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(5004770)
                        changed = composer.changedInstance(fragment)
                        slot = composer.rememberedValue()
                        if (changed || slot === Composer.Empty) {
                            slot = SubscriptionHubClickAction(fragment, 6)
                            composer.updateRememberedValue(slot)
                        }
                        val fragmentAction6 = slot as () -> Unit
                        composer.endReplaceGroup()
                        // The argument order mixes the two kinds of callback: fragment action 0,
                        // then the cancel and refund flag callbacks, then fragment actions 1 to 6,
                        // with the model last.
                        val screen: @Composable () -> Unit = {
                            subscriptionHubScreen(
                                fragmentAction0, cancelStateAction, refundStateAction, fragmentAction1,
                                fragmentAction2, fragmentAction3, fragmentAction4, fragmentAction5,
                                fragmentAction6, model
                            )
                        }
                        (screen as (Composer, Int) -> Unit)(composer, 0)
                        composer.endReplaceGroup()
                    }
                    // Matches the traceEventStart above; with tracing off, neither call is made.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                // Same skip test as variant 0: i = 2 with a skipping composer jumps to the group
                // end, so AppTheme is not entered again.
                if ((i and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1427862786, i, -1,
                            "com.dalsatro.app.fragments.SubscriptionHubFragment.onCreateView.<anonymous>.<anonymous> (SubscriptionHubFragment.kt:59)"
                        )
                    }
                    // A new variant-0 instance is made on each run of this lambda and invoked with
                    // 0 as its flags. Since 0 and 3 is 0, never 2, its skip test fails, so its
                    // body always runs whenever this lambda does.
                    val themed: @Composable () -> Unit = {
                        AppTheme(false) { SubscriptionHubContentLambda(fragment, 0)(currentComposer, 0) }
                    }
                    (themed as (Composer, Int) -> Unit)(composer, 48)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateState(state: MutableState<Boolean>, z1: Boolean) {
            // Writing one of the flags read in invoke triggers recomposition. For example, setting
            // cancelState to true while refundState stays false makes the next pass choose the
            // cancel branch.
            state.value = z1
        }
    }
}
