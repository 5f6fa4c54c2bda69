/*
 * Exposes Int addition as a two-argument function object through a single shared instance.
 */
package app.arithmetic

import kotlin.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class IntPlusOperationFive(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * A non-Number argument throws ClassCastException, and a sum past Int.MAX_VALUE wraps to a
     * negative value.
     */
    override fun invoke(items: Any?, others: Any?) = (items as Number).toInt() + (others as Number).toInt()
    companion object { @JvmField val instance = IntPlusOperationFive(2, Int::class.java, "plus", "plus(I)I", 0) }
}
