package app.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * Shared function object whose body is picked by [kind]: the `id` accessor of a
 * [NavBackStackEntry], or a 700 ms fade-in / fade-out for an animated content transition.
 */
class TransitionSpecs(private val kind: Int) : (Any?) -> Any? {

    companion object {
        /** Reads the entry's `id` (NavHost's content key). */
        val Y_ACCESSOR: (Any?) -> Any? = TransitionSpecs(kind = 0)

        val FADE_IN = TransitionSpecs(kind = 1)
        val FADE_OUT = TransitionSpecs(kind = 2)
    }

    /**
     * Kind 0 reads y and 1 fades in. Any other kind fades out, so 2 and above all behave alike. A
     * wrong argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as NavBackStackEntry).id
        1 -> {
            p1 as AnimatedContentTransitionScope<*>
            // Both fades use a 700 ms tween, so the outgoing and incoming content overlap for the
            // same span.
            fadeIn(tween(700))
        }
        else -> {
            p1 as AnimatedContentTransitionScope<*>
            fadeOut(tween(700))
        }
    }
}
