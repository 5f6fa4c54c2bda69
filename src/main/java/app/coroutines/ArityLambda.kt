/*
 * Lambda continuation base that reports its arity and builds on ContextualContinuation's context
 * and interception handling.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class ArityLambda
public constructor(public override val arity: Int, completion: Continuation<Any?>?) :
    ContextualContinuation(completion), FunctionBase<Any?> {
  // Without a completion, it renders as a lambda rather than as a continuation.
  public override fun toString(): String =
      if (completion == null) Reflection.renderLambdaToString(this)
      else super.toString()
}
