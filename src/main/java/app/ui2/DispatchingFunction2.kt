package app.ui2

import app.coroutines.impl.ThreadContextState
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
            else -> { // updates each ThreadContextElement and records its old value
                val result: ThreadContextState = p1 as ThreadContextState
                val element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // Each old value is stored at the same index as its element, which keeps the
                    // two paired. The arrays need one slot for every ThreadContextElement in the
                    // context.
                    val oldValue = element.updateThreadContext(result.context)
                    val size = result.index
                    result.values[size] = oldValue
                    result.index = size + 1
                    result.elements[size] = element
                }
                result
            }
        }
    }
}
