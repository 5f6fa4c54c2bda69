/*
 * Runs the sharing coroutine that feeds upstream h into the state flow q, following the
 * SharingStarted strategy d. Eagerly collects at once. Lazily first calls p_2.p on q's
 * subscription count with a J_2 and then collects. Any other strategy turns its command flow,
 * built from the subscription count, into steps for a K_2 handler. Label c records the pending
 * suspension: 1 for eager collection, 2 for the subscription wait, 3 for the later collection, and
 * 4 for the command loop. Resuming at label 2 goes on to collect, while labels 1, 3 and 4 only
 * rethrow a failure and finish.
 */
package n8

import kotlinx.coroutines.flow.Flow as g_2
import kotlinx.coroutines.flow.MutableStateFlow as n0_2
import kotlinx.coroutines.flow.SharingStarted as e0_2
import kotlinx.coroutines.flow.SharingStarted.Companion as d0_2

// Starts collecting the upstream into the state according to the start strategy.
class L_2(
    @JvmField val d: e0_2,
    @JvmField val h: g_2,
    @JvmField val q: n0_2,
    @JvmField val x: Any?,
    continuation: kotlin.coroutines.Continuation<Any?>?,
) : app.coroutines.ArityLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField var c: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>): kotlin.coroutines.Continuation<Any?> {
        val stateFlow = q
        return L_2(d, h, stateFlow, x, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as kotlin.coroutines.Continuation<Any?>) as L_2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val label = c
        val stateFlow = q
        val upstream = h
        if (label != 0) {
            // Label 1 means eager collection has ended, so nothing is left to do.
            if (label == 1) {
                app.util2.throwIfFailure(result)
                return Unit
            }
            if (label != 2) {
                if (label != 3 && label != 4) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                app.util2.throwIfFailure(result)
                return Unit
            }
            // Resuming after the subscription wait falls through to the shared collection step at
            // the end with label 3.
            app.util2.throwIfFailure(result)
        } else {
            app.util2.throwIfFailure(result)
            val immediateStart: e0_2 = d0_2.Eagerly
            val strategy = d
            // d0_2.Eagerly starts collecting at once.
            if (strategy === immediateStart) {
                // The label is set before collect, so a resumption after eager collection ends at
                // once.
                c = 1
                if (upstream.collect(stateFlow, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Strategies other than Eagerly and Lazily, such as WhileSubscribed, are driven by
            // their own command flow instead of collecting directly.
            if (strategy !== d0_2.Lazily) {
                // Drive collection by the commands the strategy derives from the subscription count
                val commands: g_2 = p_2.l(strategy.command(stateFlow.subscriptionCount))
                // The handler gets x along with upstream and state, so a reset command can restore
                // the initial value.
                val commandHandler = K_2(upstream, stateFlow, x, null)
                c = 4
                if (p_2.i(commands, commandHandler, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Wait on the subscription count before collecting
            val subscriptionCount: kotlinx.coroutines.flow.StateFlow<Int> = stateFlow.subscriptionCount
            val condition = J_2(2, null)
            // Setting label 2 first means a resumption skips the strategy checks and goes straight
            // to collecting.
            c = 2
            if (p_2.p(subscriptionCount, condition, this) === suspended) {
                return suspended
            }
        }
        // This step is reached when p_2.p returns without suspending or when the coroutine resumes
        // at label 2, and both paths end by collecting into q.
        c = 3
        if (upstream.collect(stateFlow, this) === suspended) {
            return suspended
        }
        return Unit
    }
}
