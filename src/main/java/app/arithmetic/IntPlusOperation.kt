/*
 * Wraps Int addition as a two-argument function object with one shared instance describing Int's
 * plus(I)I.
 */
package app.arithmetic

import kotlin.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class IntPlusOperation(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Both arguments are cast to Number and truncated, so invoke(2.9, 3) gives 5.
     */
    override fun invoke(function: Any?, a: Any?) = (function as Number).toInt() + (a as Number).toInt()
    companion object { @JvmField val instance = IntPlusOperation(2, Int::class.java, "plus", "plus(I)I", 0) }
}
