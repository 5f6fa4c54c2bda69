package app.retention

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

/**
 * Lowers the stored counter by one, never below zero, and hands the new value to [counter].
 */
internal fun decrementCounterAction(counter: Ref.IntRef): suspend (MutablePreferences) -> Unit = { pref ->
    val current = pref[RetentionStateStore.KEY_DAYS_REMAINING] ?: 0
    val next = (current - 1).coerceAtLeast(0)
    counter.element = next
    pref[RetentionStateStore.KEY_DAYS_REMAINING] = next
}
