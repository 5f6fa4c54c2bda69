/*
 * Arity-carrying lambda built on RestrictedContinuation. toString renders it as a lambda when
 * there is no completion, and otherwise defers to the base.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class RestrictedArityLambda
public constructor(public override val arity: Int, completion: Continuation<Any?>?) :
    RestrictedContinuation(completion), FunctionBase<Any?> {
  public override fun toString(): String =
      if (completion == null) Reflection.renderLambdaToString(this)
      else super.toString()
}
