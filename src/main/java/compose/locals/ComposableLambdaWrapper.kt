package compose.locals

import androidx.compose.runtime.Composer
import effects.ActionEffects

/** Restart lambda that re-invokes the enabled-action composable with its captured arguments. */
fun enabledActionRestart(enabled: Boolean, action: () -> Unit, changed: Int, defaults: Int): (Composer, Int) -> Unit =
    { composer, _ ->
        ActionEffects.enabledAction(enabled, action, changed or 1, composer, defaults)
    }
