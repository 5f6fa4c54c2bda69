package app.ui2

import com.dalsatro.app.ReminderActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * kind selects one fixed two-argument operation. Arguments are cast without checks, so a wrong
 * type throws ClassCastException.
 */
class DispatchingFunction2(private val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val index = p1 as Int
                val selected = p2 as Boolean
                ReminderActivity.ignoreAdapterSetSelected(index, selected)
            }
            1 -> p1 == p2
            2 -> (p1 as Int) + 1 // count, _ -> count + 1
            3 -> { // counts thread context elements; a zero count yields the element itself
                val contextParent = p2 as CoroutineContext.Element?
                if (contextParent is ThreadContextElement<*>) {
                    // An accumulator that is not an Int, such as null, counts as 1, so it becomes
                    // 2 here.
                    val count = (p1 as? Int) ?: 1
                    if (count == 0) contextParent else count + 1
                } else p1
            }
            4 -> {
                // keeps the first ThreadContextElement found
                val result = p1 as ThreadContextElement<*>?
                val contextParent = p2 as CoroutineContext.Element?
                (result ?: contextParent as? ThreadContextElement<*>)
            }
            // kotlinx.coroutines' updateThreadContext fold reads its internal ThreadState (README "Files left out").
            else -> error("DispatchingFunction2: no operation for kind " + kind)
        }
    }
}
