/*
 * Holds the locals of the static AudioSession.fetch across a suspension: filter, context, name,
 * the active session and config, item and session collections, a cursor map and two long values.
 */
package app.pipeline;

import app.audio2.AudioSession;
import app.coroutines.ContextualContinuation;
import app.journey3.JourneyConfig;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class FetchContinuation2 extends ContextualContinuation {

    public Object filter;
    public Object context;
    public Object name;
    public AudioSession activeSession;
    public JourneyConfig config;
    public Object local1;
    public Object local2;
    public List items;
    public long longLocal1;
    public long longLocal2;
    public Object result;
    public Collection sessions;
    public int label;
    public Map cursor;
    public final AudioSession session;

    public FetchContinuation2(AudioSession session, ContextualContinuation completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Re-entry passes the constructor's session plus null, null and 0L, so fetch must restore
        // its real arguments from these fields.
        return AudioSession.fetch(session, null, null, 0L, this);
    }
}
