/*
 * Turns Int addition into a two-argument function object whose one shared instance names Int's
 * plus.
 */
package app.arithmetic

import kotlin.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class IntPlusOperationThree(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Any non-Number argument throws ClassCastException, and a Long is narrowed by toInt before
     * the addition.
     */
    override fun invoke(others: Any?, index: Any?) = (others as Number).toInt() + (index as Number).toInt()
    companion object { @JvmField val instance = IntPlusOperationThree(2, Int::class.java, "plus", "plus(I)I", 0) }
}
