package effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/**
 * Shrunk helper (effects.DisposeEffectLambda): R8's merge of the results that `onDispose { }` blocks
 * return; [kind] picks the block. Kind 4 is NavHost's (built by app/ui/soundscape/SwitchLambda.kt,
 * kind 4): when the host leaves, every entry still visible has its transition completed through the
 * ComposeNavigator. navigation-compose is not on the class path, so this file stays out of the build.
 */
class DisposeEffectLambda(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : DisposableEffectResult {

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            4 -> {
                val navigator = secondary as ComposeNavigator
                (primary as State<List<NavBackStackEntry>>).value.forEach { entry ->
                    navigator.onTransitionComplete(entry)
                }
            }
        }
    }
}
