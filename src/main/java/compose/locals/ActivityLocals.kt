package compose.locals

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.activity.ComponentActivity

/** Composition local holding the current [ComponentActivity]; null unless provided. */
val LocalActivity = compositionLocalOf<ComponentActivity?>(defaultFactory = EMPTY_PROVIDER)

/** Returns [LocalActivity], or else the first [ComponentActivity] reached by unwrapping [LocalContext]. */
@Composable
fun currentActivity(): ComponentActivity? =
    LocalActivity.current
        ?: run {
            var context: Context? = LocalContext.current
            // LocalContext may wrap the activity, so the ContextWrapper chain is unwrapped. A
            // non-wrapper context ends the walk with null.
            while (context is ContextWrapper) {
                // return@run leaves only the run block, making this host the result.
                if (context is ComponentActivity) return@run context
                context = context.baseContext
            }
            null
        }
