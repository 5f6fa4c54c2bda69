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

    Object getFirstTimeCount(String userId, M7.c_2 continuation);

    Object getRevisitCount(String userId, int page, O7.c_2 continuation);

    Object countRevisits(String userId, O7.c_2 continuation);

    Object getTimeSpent(String userId, O7.c_2 continuation);

    Object getTotalTimeInRange(String userId, long rangeStartDate, long rangeEndDate, O7.c_2 continuation);

    Object saveSession(SessionRecord session, O7.c_2 continuation);
    Object getSessionCount(String userId, O7.c_2 continuation);
    /**
     * Range bounds here are int, while getTotalTimeInRange takes long bounds.
     */
    Object getCountInRange(String userId, int limit, int ttlMillis, O7.c_2 continuation);

    Object saveEvent(SessionRecord event, O7.c_2 continuation);
    Object getAffirmationLeaderboard(String userId, int limit, M7.c_2 continuation);
    Object getAffirmationCount(String userId, int startMs, M7.c_2 continuation);
    Object getOrphanedSessions(M7.c_2 continuation);
    Object getRecentAffirmationIds(String userId, int limit, M7.c_2 continuation);

    Object saveAffirmations(List affirmations, M7.c_2 continuation);
    Object insertAffirmation(ClearHistoryJob affirmation);
    Object getAffirmationHistory(String userId, int limit, M7.c_2 continuation);

    /**
     * Unlike most methods here, this one, updateStatus, insertAffirmation and insertExposure take
     * no continuation argument.
     */
    Object updateSession(BonusSubject undoAction);
    Object updateStatus(String sessionId, DeleteJourneyJob status);
    Object deleteSession(String sessionId, O7.c_2 continuation);
    Object deleteSessions(List sessionIds, O7.c_2 continuation);
    Object setFlag(String sessionId, int flag, int value, O7.c_2 continuation);

    Object getRecentSessions(String userId, int limit, O7.c_2 continuation);
    Object getSessionDuration(String sessionId, O7.c_2 continuation);
    Object getAffirmationPlayCounts(String userId, M7.c_2 continuation);
    Object getAffirmationSummary(String userId, int limit, O7.c_2 continuation);

    Object recordExposure(String sessionId, String affirmationId, Map properties, long timestampMs, M7.c_2 continuation);
    Object insertExposure(ExposureTtlContinuation entry);
    Object getExposuresForSession(String sessionId, O7.c_2 continuation);
    Object getExposureCount(String sessionId, O7.c_2 continuation);

    /**
     * This and getSessionsSince take a specific continuation type rather than O7.c_2 or M7.c_2.
     */
    Object upsertRecord(AffirmationExposureAggregate aggregate, OwnerContinuation continuation);
    Object getExposureAggregate(String userId, String affirmationId, M7.c_2 continuation);
}
