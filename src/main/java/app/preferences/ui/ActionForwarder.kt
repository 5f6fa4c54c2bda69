/*
 * Wraps a no-argument action as a one-argument function, where kind sets the argument's required
 * type and whether the action's result is returned.
 */
package app.preferences.ui

import androidx.sqlite.SQLiteConnection

internal class ActionForwarder(private val kind: Int, private val action: () -> Any?) : (Any?) -> Any? {
    /**
     * Only kinds 1 and 2 return the action's result; every other kind needs a Boolean and returns
     * Unit.
     */
    override fun invoke(p1: Any?): Any? { when (kind) { 0 -> invoke((p1 as Boolean), action); 1 -> { p1 as SQLiteConnection; return action() }; 2 -> return action(); 3 -> invoke((p1 as Boolean), action); 4 -> invoke((p1 as Boolean), action); 5 -> invoke((p1 as Boolean), action); 6 -> invoke((p1 as Boolean), action); 7 -> invoke((p1 as Boolean), action); 8 -> invoke((p1 as Boolean), action); 9 -> invoke((p1 as Boolean), action); else -> invoke((p1 as Boolean), action); }; return Unit }
    private fun invoke(p1: Boolean, f: () -> Any?) { f() }
}
