/*
 * Runs the state machines of suspended calls. resumeWith turns the incoming Result into one raw
 * Any? value, passes it to invokeSuspend, and hands the outcome to the completion. While the
 * completion is another ContinuationBase, the loop keeps going at that level instead of calling
 * its resumeWith, so a long chain of finished steps does not add stack frames. A completion of any
 * other kind is resumed once with a proper Result, and then the loop ends.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the project's state-machine continuations: runs invokeSuspend with the raw result (the
 * value, or a failure that throwIfFailure rethrows) and hands each outcome on to its completion,
 * unrolling chains of ContinuationBase in a loop.
 */
public abstract class ContinuationBase(
    @JvmField public val completion: Continuation<Any?>?,
) : Continuation<Any?>, Serializable {

  public final override fun resumeWith(result: Result<Any?>) {
    var current = this
    // A failure becomes the raw failure form and a success passes its bare value, so invokeSuspend
    // always receives a single Any? parameter.
    var param: Any? = result.exceptionOrNull()?.let { RawResults.failure(it) } ?: result.getOrNull()
    while (true) {
      val completion = current.completion ?: error("Trying to resume a continuation without completion")
      var failure: Throwable? = null
      val outcome: Any? =
          try {
            val value = current.invokeSuspend(param)
            // The step has suspended and will be resumed later, so nothing is passed up the chain
            // now.
            if (value === COROUTINE_SUSPENDED) return
            value
          } catch (exception: Throwable) {
            failure = exception
            RawResults.failure(exception)
          }
      // This runs before moving up, so each finished level releases its intercepted continuation
      // exactly once.
      current.releaseIntercepted()
      if (completion is ContinuationBase) {
        current = completion
        param = outcome
      } else {
        // The raw form is unwrapped here: the caught throwable becomes Result.failure, and
        // anything else becomes Result.success.
        completion.resumeWith(if (failure != null) Result.failure(failure) else Result.success(outcome))
        return
      }
    }
  }

  protected abstract fun invokeSuspend(result: Any?): Any?

  protected open fun releaseIntercepted() {}

  /**
   * The base versions of both create overloads only throw, so a subclass that is started through
   * create must override the overload it uses.
   */
  public open fun create(completion: Continuation<Any?>): Continuation<Any?> {
    throw UnsupportedOperationException("create(Continuation) has not been overridden")
  }

  public open fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
    throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
  }

  public override fun toString(): String = "Continuation at " + javaClass.name
}
