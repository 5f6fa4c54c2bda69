/*
 * Bundles many one-argument functions into one class: kind picks a branch, and primary and
 * secondary carry that branch's values. Most kinds treat the argument as an index, fetch that
 * element of the list in secondary and pass it, sometimes with the index, to the function in
 * primary. Other kinds configure navigation options, bind a NavController to a lifecycle owner,
 * build a DisposeEffectLambda, or shut down a DataStore SimpleActor queue. The file-level
 * suppression lets it reach internal members such as messageQueue and setLifecycleOwner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.soundscape

import androidx.datastore.core.SimpleActor
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import effects.DisposeEffectLambda
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import androidx.datastore.core.Message
import androidx.navigation.compose.ComposeNavigator

/**
 * One-argument function whose behaviour is chosen by [kind]; [primary] and [secondary]
 * hold the values each kind works on.
 */
class SwitchLambda(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The casts are unchecked, so a kind paired with wrongly typed values fails at run time with
     * ClassCastException, and an index outside the list throws IndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val primary = this.primary
        val secondary = this.secondary
        when (kind) {
            // Example: p1 = 2 and secondary = [a, b, c] give primary(c), whose result is returned;
            // any Number works, so 2L gives the same.
            0 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            // This body is identical for kinds 0, 1, 8, 10–12 and 15–18.
            1 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            // For a NavOptionsBuilder, enter and exit animations are set to 0 before any pop rule
            // is added.
            2 -> {
                val options = p1 as NavOptionsBuilder
                options.anim {
                    enter = 0
                    exit = 0
                }
                val destination = primary as NavDestination
                // Only a NavGraph target can trigger popping; a plain destination just gets the
                // animation settings.
                if (destination is NavGraph) {
                    val navController = secondary as NavController
                    // Only reset the back stack when the current screen lies outside the target graph
                    if (destination.hierarchy.none { it == navController.currentDestination?.parent }) {
                        // Popping to the root graph's start destination with saveState keeps the
                        // popped screens' state so it can be restored later.
                        options.popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                    }
                }
                return Unit
            }
            // The NavController follows the given lifecycle owner, and the empty onDispose means
            // nothing is undone when the effect leaves.
            3 -> {
                val scope = p1 as DisposableEffectScope
                val navController = primary as NavController
                navController.setLifecycleOwner(secondary as LifecycleOwner)
                return scope.onDispose { }
            }
            // The result is a new DisposeEffectLambda built from the State and ComposeNavigator
            // held in primary and secondary.
            4 -> {
                val scope = p1 as DisposableEffectScope
                return DisposeEffectLambda(4, primary as State<*>, secondary as ComposeNavigator)
            }
            // Here secondary must be an ArrayList; any other List implementation fails the cast.
            5 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as ArrayList<*>)[index]
                (primary as (Any?) -> Any?)(item)
                // the function is not expected to return; if it does, fail
                throw NullPointerException()
            }
            6 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                (primary as (Any?) -> Any?)(item)
                // the function is not expected to return; if it does, fail
                throw NullPointerException()
            }
            // Kinds 7, 9 and 13 pass the index as well: p1 = 1 gives primary(1, list[1]).
            7 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?, Any?) -> Any?)(index, item)
            }
            8 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            9 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?, Any?) -> Any?)(index, item)
            }
            10 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            11 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            12 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            13 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?, Any?) -> Any?)(index, item)
            }
            14 -> {
                // Order matters here: the callback sees the cause first, then the queue is closed
                // so nothing new can enter while it is drained.
                val cause = p1 as Throwable?
                (primary as (Throwable?) -> Any?)(cause)
                val actor = secondary as SimpleActor<*>
                (actor.messageQueue as Channel<Any?>).close(cause)
                // Hand every message still queued to the undelivered-message callback
                while (true) {
                    // tryReceive fails once the closed queue is empty, and getOrNull turns that
                    // into null, ending the loop. Each message's ack is completed with the cause,
                    // or with a CancellationException when the cause is null.
                    val message = (actor.messageQueue as Channel<Any?>).tryReceive().getOrNull() ?: break
                    (message as Message.Update<*>).ack.completeExceptionally(cause ?: java.util.concurrent.CancellationException("DataStore scope was cancelled before updateData could complete"))
                }
                return Unit
            }
            15 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            16 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            17 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            18 -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
            else -> {
                val index = (p1 as Number).toInt()
                val item = (secondary as List<*>)[index]
                return (primary as (Any?) -> Any?)(item)
            }
        }
    }
}
