/*
 * Packages Int addition as a two-argument function object with a single shared instance.
 */
package app.arithmetic

import kotlin.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class IntPlusOperationTwo(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Arguments are cast to Number and truncated, so invoke(7.9, 0) gives 7, and an overflowing
     * sum wraps.
     */
    override fun invoke(function: Any?, a: Any?) = (function as Number).toInt() + (a as Number).toInt()
    companion object { @JvmField val instance = IntPlusOperationTwo(2, Int::class.java, "plus", "plus(I)I", 0) }
}
