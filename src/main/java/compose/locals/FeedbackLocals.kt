package compose.locals

import androidx.compose.runtime.compositionLocalOf

/** Composition local whose default value is null. */
val LocalFeedbackState = compositionLocalOf<Any?>(defaultFactory = PLACEHOLDER_PROVIDER)
