/*
 * Resumption frame for SessionEventReporter.handle; record, pageToken and savedText hold that
 * method's values while it is suspended.
 */
package app.telemetry;

import app.journey3.SessionRecord;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelSyncContinuation extends ContinuationImpl {
    public SessionRecord record;

    public String pageToken;

    public String savedText;

    public Object result;

    public int label;

    public final SessionEventReporter owner;

    public ChannelSyncContinuation(SessionEventReporter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters handle with null as its first argument and this frame, whose fields hold the
        // saved values.
        return this.owner.handle(null, this);
    }
}
