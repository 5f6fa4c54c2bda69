/*
 * Resumption object for NotificationAudioManager.resolveNotificationSound. On each resume it
 * stores the incoming value in result, sets the sign bit of label, and calls that method again
 * with null arguments and itself as the continuation.
 */
package app.audio3;

import app.audio.AudioRepository;
import app.coroutines.ContextualContinuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui2.SoundRepository;

public final class ReminderContinuation extends ContextualContinuation {
    public AudioRepository settings;
    public SoundRepository request;
    public Object result;
    public int label;

    public ReminderContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CoroutineScope scope = NotificationAudioManager.scope;
        return NotificationAudioManager.resolveNotificationSound(null, null, null, this);
    }
}
