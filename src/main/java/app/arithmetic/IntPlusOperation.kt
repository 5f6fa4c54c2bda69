package app.arithmetic

import functional.ComposableFunction2
import kotlin.jvm.internal.m

class IntPlusOperation(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    m(arity, owner, name, signature, flags), ComposableFunction2 {
    /**
     * Both arguments must be Numbers; toInt truncates, so 2.9 plus 1 gives 3.
     */
    override fun invoke(function: Any?, a: Any?) = (function as Number).toInt() + (a as Number).toInt()
    companion object { @JvmField val instance = IntPlusOperation(2, Int::class.java, "plus", "plus(I)I", 0) }
}
