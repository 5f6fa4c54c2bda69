package compose.locals

import androidx.compose.runtime.Composer
import androidx.activity.compose.BackHandler

/** Restart lambda that re-invokes the enabled-action composable with its captured arguments. */
fun enabledActionRestart(enabled: Boolean, action: () -> Unit, changed: Int, defaults: Int): (Composer, Int) -> Unit =
    { composer, _ ->
        BackHandler(enabled, action, composer, changed or 1, defaults)
    }
