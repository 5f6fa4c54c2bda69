/*
 * Adds two numbers as Ints behind a two-argument function object with one shared instance.
 */
package app.arithmetic

import kotlin.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class IntPlusOperationFour(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Each argument is truncated by toInt before adding, so invoke(1.5, 1.5) gives 2, not 3.
     */
    override fun invoke(msg: Any?, args: Any?) = (msg as Number).toInt() + (args as Number).toInt()
    companion object { @JvmField val instance = IntPlusOperationFour(2, Int::class.java, "plus", "plus(I)I", 0) }
}
