/*
 * Continuation base that carries a coroutine context and lazily wraps itself with that context's
 * interceptor. The wrapper is cached until releaseIntercepted hands it back and leaves a released
 * marker, so intercepted() is expected before the release.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class ContextualContinuation : ContinuationBase {
  /**
   * Transient, so the cached wrapper is left out when the continuation is serialized.
   */
  @Transient
  private var intercepted: Continuation<Any?>? = null

  private val _context: CoroutineContext?

  public constructor(context: CoroutineContext?, completion: Continuation<Any?>?) :
      super(completion) {
    this._context = context
  }

  /**
   * Takes the completion's context. With a null completion the context stays null, and reading
   * context throws.
   */
  public constructor(completion: Continuation<Any?>?) : this(completion?.context, completion)

  public override val context: CoroutineContext
    get() = _context!!

  public fun intercepted(): Continuation<Any?> {
    var intercepted = intercepted
    if (intercepted == null) {
      val interceptor = context[ContinuationInterceptor]
      // When there is no interceptor, the continuation stands in for itself.
      intercepted = if (interceptor != null) interceptor.interceptContinuation(this) else this
      this.intercepted = intercepted
    }
    return intercepted
  }

  public override fun releaseIntercepted() {
    val intercepted = intercepted
    // The interceptor is asked to release only a wrapper it actually produced.
    if (intercepted != null && intercepted !== this) {
      val context = context
      val interceptor = context[ContinuationInterceptor]!!
      interceptor.releaseInterceptedContinuation(intercepted)
    }
    // Marks the intercepted continuation as released.
    this.intercepted = ReleasedContinuation
  }
}
