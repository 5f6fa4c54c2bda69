/*
 * Implements StatsDataSource as a do-nothing source: no method stores, reads or deletes anything,
 * every argument and continuation is ignored, and each method returns its value at once without
 * suspending. Writes give back Unit, though a few give null. Counts and durations come back as
 * zero and queries as empty lists, sets or maps, while a few queries return null instead. Callers
 * reach it through the shared INSTANCE.
 */
package app.exposure2;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import app.journey3.AffirmationExposureAggregate;
import app.journey3.SessionRecord;

import java.util.List;
import java.util.Map;

public final class NoOpStatsDataSource implements StatsDataSource {
    /**
     * The class keeps no state, so a single shared instance is enough.
     */
    public static final NoOpStatsDataSource INSTANCE = new NoOpStatsDataSource();

    @Override
    public Object saveSession(SessionRecord sessionRecord, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object saveEvent(SessionRecord sessionRecord, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    /**
     * Returns null rather than Unit, unlike most write methods here, so a caller that tests the
     * result must accept null.
     */
    @Override
    public Object updateSession(kotlin.coroutines.Continuation continuation) { return null; }

    /**
     * Like updateSession, deletion answers null, while deleteSessions below answers Unit.
     */
    @Override
    public Object deleteSession(String sessionId, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public Object deleteSessions(List sessionIds, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object updateStatus(String sessionId, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object insertAffirmation(kotlin.coroutines.Continuation continuation) { return Unit.INSTANCE; }

    @Override
    public Object saveAffirmations(List affirmations, kotlin.coroutines.Continuation continuation) { return Unit.INSTANCE; }

    @Override
    public Object setFlag(String sessionId, int flag, int value, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    /**
     * Counts are boxed because these suspend-style methods return Object; 0 comes back for any
     * user id.
     */
    @Override
    public Object getFirstTimeCount(String userId, kotlin.coroutines.Continuation continuation) {
        return Integer.valueOf(0);
    }

    /**
     * Returns an empty list, not a number; minCount is ignored, so a threshold of 0 or 100 gives
     * the same result.
     */
    @Override
    public Object getRevisitCount(String userId, int minCount, kotlin.coroutines.Continuation continuation) {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object countRevisits(String userId, kotlin.coroutines.Continuation continuation) {
        return Integer.valueOf(0);
    }

    /**
     * The exposure is dropped: none of the ids, the properties map or the timestamp is kept, so a
     * later getExposuresForSession still returns an empty list and getExposureCount still returns
     * 0.
     */
    @Override
    public Object recordExposure(String sessionId, String affirmationId, Map properties, long timestampMs, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object pruneExpiredExposures(kotlin.coroutines.Continuation continuation) { return Unit.INSTANCE; }

    @Override
    public Object getExposuresForSession(String sessionId, kotlin.coroutines.Continuation continuation) {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object getExposureCount(String sessionId, kotlin.coroutines.Continuation continuation) {
        return Integer.valueOf(0);
    }
    @Override
    public Object getTimeSpent(String userId, kotlin.coroutines.Continuation continuation) { return Long.valueOf(0L); }

    @Override
    public Object upsertRecord(AffirmationExposureAggregate aggregate, kotlin.coroutines.Continuation continuation) { return Unit.INSTANCE; }

    /**
     * Returns null, so a caller sees no aggregate for any user and affirmation pair, even right
     * after upsertRecord.
     */
    @Override
    public Object getExposureAggregate(String userId, String affirmationId, kotlin.coroutines.Continuation continuation) { return null; }

    /**
     * Gives an empty list for any range, including an inverted one where startMs is after endMs.
     */
    @Override
    public Object getTotalTimeInRange(String userId, long startMs, long endMs, kotlin.coroutines.Continuation continuation) {
        return CollectionsKt.emptyList();
    }
    @Override
    public Object getCountInRange(String userId, int startMs, int endMs, kotlin.coroutines.Continuation continuation) {
        // All arguments are ignored; the same empty map comes back for every range.
        return MapsKt.emptyMap();
    }
    /**
     * The limit is ignored; the leaderboard is empty whether limit is 0 or 10.
     */
    @Override
    public Object getAffirmationLeaderboard(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        return CollectionsKt.emptyList();
    }
    @Override
    public Object getAffirmationCount(String userId, int startMs, kotlin.coroutines.Continuation continuation) {
        return MapsKt.emptyMap();
    }
    @Override
    public Object getSessionsSince(String userId, kotlin.coroutines.Continuation continuation) { return CollectionsKt.emptyList(); }

    /**
     * Returns an empty set rather than a list, and limit is ignored.
     */
    @Override
    public Object getRecentAffirmationIds(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        return SetsKt.emptySet();
    }
    @Override
    public Object getOrphanedSessions(kotlin.coroutines.Continuation continuation) { return CollectionsKt.emptyList(); }

    /**
     * Unlike the neighbouring queries, history comes back as null, not as an empty collection.
     */
    @Override
    public Object getAffirmationHistory(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Recent sessions come back as an empty set, though getSessionsSince above returns an empty
     * list.
     */
    @Override
    public Object getRecentSessions(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        return SetsKt.emptySet();
    }

    @Override
    public Object getSessionCount(String userId, kotlin.coroutines.Continuation continuation) {
        return MapsKt.emptyMap();
    }

    /**
     * Session duration is an empty map rather than a number, whatever sessionId is given.
     */
    @Override
    public Object getSessionDuration(String sessionId, kotlin.coroutines.Continuation continuation) {
        return MapsKt.emptyMap();
    }

    @Override
    public Object getAffirmationPlayCounts(String userId, kotlin.coroutines.Continuation continuation) {
        return MapsKt.emptyMap();
    }

    @Override
    public Object getAffirmationSummary(String userId, int limit, kotlin.coroutines.Continuation continuation) {
        return CollectionsKt.emptyList();
    }
}
