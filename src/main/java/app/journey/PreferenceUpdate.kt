/*
 * Wraps one parameterised action as a function of a single untyped target, so it can be passed
 * wherever a one-argument block is expected. The target's type depends on kind and is cast without
 * a check, so passing a target of the wrong type throws ClassCastException. The database kinds
 * bind the flag as 1 or 0 and the id as text, then step the statement once.
 */
package app.journey

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.sqlite.SQLiteConnection

/**
 * Kinds 0-2 write a boolean flag through a database connection;
 * kind 3 applies selection semantics to a [SemanticsPropertyReceiver].
 */
class PreferenceUpdate(
    val journeyId: String,
    val kind: Int,
    val enabled: Boolean
) : Function1<Any?, Unit> {

    /**
     * The two-argument form fixes kind to 3, which is the semantics branch.
     */
    constructor(journeyId: String, enabled: Boolean) : this(journeyId, 3, enabled)

    override fun invoke(target: Any?) {
        when (kind) {
            0 -> {
                val connection = target as SQLiteConnection
                connection.prepare("UPDATE journey_user_preferences SET loop_enabled = ? WHERE journey_id = ?").use { stmt ->
                    val enabledLong = enabled.let { if (it) 1L else 0L }
                    stmt.bindLong(1, enabledLong)
                    stmt.bindText(2, journeyId)
                    stmt.step()
                }
            }
            1 -> {
                val connection = target as SQLiteConnection
                connection.prepare("UPDATE journey_user_preferences SET autoplay_enabled = ? WHERE journey_id = ?").use { stmt ->
                    val enabledLong = enabled.let { if (it) 1L else 0L }
                    stmt.bindLong(1, enabledLong)
                    stmt.bindText(2, journeyId)
                    stmt.step()
                }
            }
            2 -> {
                val connection = target as SQLiteConnection
                // Here journeyId is matched against the id column of user_recordings.
                connection.prepare("UPDATE user_recordings SET override_active = ? WHERE id = ?").use { stmt ->
                    val enabledLong = enabled.let { if (it) 1L else 0L }
                    stmt.bindLong(1, enabledLong)
                    stmt.bindText(2, journeyId)
                    stmt.step()
                }
            }
            else -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = "" + journeyId
                // The state text is fixed English and is not loaded from resources.
                receiver.stateDescription = if (enabled) "Selected" else "Not selected"
            }
        }
    }
}
