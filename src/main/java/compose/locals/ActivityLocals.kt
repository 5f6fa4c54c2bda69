package compose.locals

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import activity.ActivityHost

/** Composition local holding the current [ActivityHost]; null unless provided. */
val LocalActivity = compositionLocalOf<ActivityHost?>(defaultFactory = EMPTY_PROVIDER)

/** Returns [LocalActivity], or else the first [ActivityHost] reached by unwrapping [LocalContext]. */
@Composable
fun currentActivity(): ActivityHost? =
    LocalActivity.current
        ?: run {
            var context: Context? = LocalContext.current
            // LocalContext may wrap the activity, so the ContextWrapper chain is unwrapped. A
            // non-wrapper context ends the walk with null.
            while (context is ContextWrapper) {
                // return@run leaves only the run block, making this host the result.
                if (context is ActivityHost) return@run context
                context = context.baseContext
            }
            null
        }
