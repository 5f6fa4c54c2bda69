/*
 * Provides Int addition as a two-argument function object, reachable through its single shared
 * instance.
 */
package app.arithmetic

import kotlin.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class IntPlusOperationSix(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Both values must be Numbers and are truncated first, so invoke(-1.7, 4) gives 3.
     */
    override fun invoke(description: Any?, expected: Any?) = (description as Number).toInt() + (expected as Number).toInt()
    companion object { @JvmField val instance = IntPlusOperationSix(2, Int::class.java, "plus", "plus(I)I", 0) }
}
