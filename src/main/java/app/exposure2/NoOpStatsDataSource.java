package app.exposure2;

import kotlin.Unit;

import J7.B;
import J7.C_2;
import J7.D_2;

import app.exposure.ExposureTtlContinuation;

import app.journey3.AffirmationExposureAggregate;
import app.journey3.SessionRecord;

import app.pipeline.OwnerContinuation;
import app.pipeline.ScheduleContinuation2;

import app.progress.BonusSubject;

import app.progress.ui.ClearHistoryJob;
import app.progress.ui.DeleteJourneyJob;

import java.util.List;
import java.util.Map;

/**
 * Stores nothing: every write is dropped and every read answers at once with a fixed value, so no
 * method here ever suspends and each continuation goes unused.
 */
public final class NoOpStatsDataSource implements StatsDataSource {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final NoOpStatsDataSource INSTANCE = new NoOpStatsDataSource();

    @Override
    public Object saveSession(SessionRecord sessionRecord, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object saveEvent(SessionRecord sessionRecord, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object updateSession(BonusSubject undoAction) { return null; }

    @Override
    public Object deleteSession(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return null;
    }

    @Override
    public Object deleteSessions(List sessionIds, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object updateStatus(String sessionId, DeleteJourneyJob status) {
        return Unit.INSTANCE;
    }

    @Override
    public Object insertAffirmation(ClearHistoryJob affirmation) { return Unit.INSTANCE; }

    @Override
    public Object saveAffirmations(List affirmations, kotlin.coroutines.Continuation continuation) { return Unit.INSTANCE; }

    @Override
    public Object setFlag(String sessionId, int flag, int value, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object getFirstTimeCount(String userId, kotlin.coroutines.Continuation continuation) {
        // Counts come back boxed, as Integer zero here and Long zero from getTimeSpent, so a
        // caller's cast must match that type.
        return Integer.valueOf(0);
    }

    @Override
    public Object getRevisitCount(String userId, int minCount, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return B.c;
    }

    @Override
    public Object countRevisits(String userId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Integer.valueOf(0);
    }

    @Override
    public Object recordExposure(String sessionId, String affirmationId, Map properties, long timestampMs, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object insertExposure(ExposureTtlContinuation entry) { return Unit.INSTANCE; }

    @Override
    public Object getExposuresForSession(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return B.c;
    }

    @Override
    public Object getExposureCount(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Integer.valueOf(0);
    }
    @Override
    public Object getTimeSpent(String userId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { return Long.valueOf(0L); }

    @Override
    public Object upsertRecord(AffirmationExposureAggregate aggregate, OwnerContinuation continuation) { return Unit.INSTANCE; }

    /**
     * Null means no aggregate is ever found for any user and affirmation pair.
     */
    @Override
    public Object getExposureAggregate(String userId, String affirmationId, kotlin.coroutines.Continuation continuation) { return null; }

    @Override
    public Object getTotalTimeInRange(String userId, long startMs, long endMs, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return B.c;
    }
    @Override
    public Object getCountInRange(String userId, int startMs, int endMs, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        // All arguments are ignored; the same C_2.c comes back for every range.
        return C_2.c;
    }
    @Override
    public Object getAffirmationLeaderboard(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        return B.c;
    }
    @Override
    public Object getAffirmationCount(String userId, int startMs, kotlin.coroutines.Continuation continuation) {
        return C_2.c;
    }
    @Override
    public Object getSessionsSince(String userId, ScheduleContinuation2 continuation) { return B.c; }

    @Override
    public Object getRecentAffirmationIds(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        return D_2.c;
    }
    @Override
    public Object getOrphanedSessions(kotlin.coroutines.Continuation continuation) { return B.c; }

    @Override
    public Object getAffirmationHistory(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        // Null, not a value like the other history and recent reads return.
        return null;
    }

    @Override
    public Object getRecentSessions(String userId, int limit, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return D_2.c;
    }

    @Override
    public Object getSessionCount(String userId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return C_2.c;
    }

    @Override
    public Object getSessionDuration(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return C_2.c;
    }

    @Override
    public Object getAffirmationPlayCounts(String userId, kotlin.coroutines.Continuation continuation) {
        return C_2.c;
    }

    @Override
    public Object getAffirmationSummary(String userId, int limit, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return B.c;
    }
}
