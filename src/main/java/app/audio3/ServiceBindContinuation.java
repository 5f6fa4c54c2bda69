/*
 * Resumption object for NotificationAudioManager.bindAndPlaySound. Each resume stores the incoming
 * value in result, sets the sign bit of label, and re-enters that method with two nulls and itself
 * as the continuation.
 */
package app.audio3;

import app.coroutines.ContextualContinuation;
import kotlinx.coroutines.CoroutineScope;

public final class ServiceBindContinuation extends ContextualContinuation {
    public Object soundUri;
    public Object context;
    public Object result;
    public int label;

    public ServiceBindContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CoroutineScope scope = NotificationAudioManager.scope;
        return NotificationAudioManager.bindAndPlaySound(null, null, this);
    }
}
