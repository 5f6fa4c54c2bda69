package app.exposure2;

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
 * Data source abstraction for journey stats.
 */
public interface StatsDataSource {
    /**
     * Every method returns Object, so the caller casts to the type the implementation yields, e.g.
     * Integer for counts and Long for time spent in NoOpStatsDataSource.
     */
    Object getSessionsSince(String userId, ScheduleContinuation2 scheduleContinuation2);

    Object getFirstTimeCount(String userId, kotlin.coroutines.Continuation continuation);

    Object getRevisitCount(String userId, int page, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object countRevisits(String userId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getTimeSpent(String userId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getTotalTimeInRange(String userId, long rangeStartDate, long rangeEndDate, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object saveSession(SessionRecord session, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object getSessionCount(String userId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    /**
     * Range bounds here are int, while getTotalTimeInRange takes long bounds.
     */
    Object getCountInRange(String userId, int limit, int ttlMillis, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object saveEvent(SessionRecord event, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object getAffirmationLeaderboard(String userId, int limit, kotlin.coroutines.Continuation continuation);
    Object getAffirmationCount(String userId, int startMs, kotlin.coroutines.Continuation continuation);
    Object getOrphanedSessions(kotlin.coroutines.Continuation continuation);
    Object getRecentAffirmationIds(String userId, int limit, kotlin.coroutines.Continuation continuation);

    Object saveAffirmations(List affirmations, kotlin.coroutines.Continuation continuation);
    Object insertAffirmation(ClearHistoryJob affirmation);
    Object getAffirmationHistory(String userId, int limit, kotlin.coroutines.Continuation continuation);

    /**
     * Unlike most methods here, this one, updateStatus, insertAffirmation and insertExposure take
     * no continuation argument.
     */
    Object updateSession(BonusSubject undoAction);
    Object updateStatus(String sessionId, DeleteJourneyJob status);
    Object deleteSession(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object deleteSessions(List sessionIds, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object setFlag(String sessionId, int flag, int value, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getRecentSessions(String userId, int limit, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object getSessionDuration(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object getAffirmationPlayCounts(String userId, kotlin.coroutines.Continuation continuation);
    Object getAffirmationSummary(String userId, int limit, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object recordExposure(String sessionId, String affirmationId, Map properties, long timestampMs, kotlin.coroutines.Continuation continuation);
    Object insertExposure(ExposureTtlContinuation entry);
    Object getExposuresForSession(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object getExposureCount(String sessionId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    /**
     * This and getSessionsSince take a specific continuation type rather than kotlin.coroutines.jvm.internal.ContinuationImpl or kotlin.coroutines.Continuation.
     */
    Object upsertRecord(AffirmationExposureAggregate aggregate, OwnerContinuation continuation);
    Object getExposureAggregate(String userId, String affirmationId, kotlin.coroutines.Continuation continuation);
}
