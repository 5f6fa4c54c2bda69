/*
 * Maps session ledger rows to journey models and back for session records, and aggregate rows to
 * models one way for affirmation exposure. Enum fields travel as their names; reading falls back
 * to a fixed value per field when a stored name is not one the enum has, instead of throwing. A
 * session record written and read back keeps its columns but not its full config snapshot.
 */
package app.util

import app.journey3.AffirmationExposureAggregate
import app.journey3.JourneyType
import app.journey3.SessionRecord
import app.journey3.SessionStatus
import app.journey3.StopReason
import app.journey3.JourneyConfigSnapshot
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.SessionRecordEntity

// Row <-> model mappings of the session ledger (LedgerRepository). The row keeps the config snapshot as
// one string, the snapshot's flowConfigRatios; reading it back builds the default snapshot around it, with
// the values ExposureDefaults.createAffirmation gives. Routing-lever metrics and user-voice counts have no
// column and read back as 0.

private fun defaultSnapshot(flowConfigRatios: String, durationMs: Int, journeyType: String, theme: String?) =
    JourneyConfigSnapshot(
        durationMs = durationMs,
        journeyType = journeyType,
        theme = theme,
        subliminalTierCount = 3,
        vbmEnabled = false,
        dancingNineEnabled = false,
        compositeEnabled = false,
        internalBlockProbability = 0f,
        featureToggles = emptyMap<Any, Any>(),
        flowConfigRatios = flowConfigRatios,
    )

/**
 * Copies each aggregate column into the model field of the same name; nothing is defaulted or
 * converted.
 */
fun AffirmationExposureAggregateEntity.toExposureAggregate(): AffirmationExposureAggregate =
    AffirmationExposureAggregate(
        affirmationId = affirmationId,
        userId = userId,
        consciousHeardCount = consciousHeardCount,
        lastConsciousHeardAt = lastConsciousHeardAt,
        subliminalHeardCount = subliminalHeardCount,
        lastSubliminalHeardAt = lastSubliminalHeardAt,
        totalExposureCount = totalExposureCount,
        totalSessionCount = totalSessionCount,
        firstHeardAt = firstHeardAt,
        lastHeardAt = lastHeardAt,
        lastAggregatedSessionId = lastAggregatedSessionId,
    )

/**
 * Three string columns pass through valueOf, which throws for an unknown name such as an empty
 * string, so each is caught: an unknown journey type reads as EXTERNAL_DYNAMIC, an unknown stop
 * reason as null (as does a null column), and an unknown status as ACTIVE. A null config snapshot
 * becomes an empty ratio string. The snapshot's durationMs is the assembled duration and its
 * journeyType the raw column string, so a row whose type falls back to EXTERNAL_DYNAMIC still
 * carries the unrecognized string inside its config.
 */
fun SessionRecordEntity.toSessionRecord(): SessionRecord =
    SessionRecord(
        sessionId = sessionId,
        journeyId = journeyId,
        userId = userId,
        journeyType = try { JourneyType.valueOf(journeyType) } catch (_: Exception) { JourneyType.EXTERNAL_DYNAMIC },
        theme = theme,
        config = defaultSnapshot(configSnapshot ?: "", assembledDurationMs, journeyType, theme),
        assembledDurationMs = assembledDurationMs,
        assembledCycleCount = assembledCycleCount,
        assembledAffirmationCount = assembledAffirmationCount,
        assembledSubliminalCount = assembledSubliminalCount,
        requestedDurationMs = requestedDurationMs,
        startedAt = startedAt,
        endedAt = endedAt,
        listenDurationMs = listenDurationMs,
        maxPositionMs = maxPositionMs,
        wasCompleted = wasCompleted,
        stopReason = stopReason?.let { try { StopReason.valueOf(it) } catch (_: Exception) { null } },
        consciousAffirmationsHeard = consciousAffirmationsHeard,
        subliminalAffirmationsHeard = subliminalAffirmationsHeard,
        totalSegmentsHeard = totalSegmentsHeard,
        cyclesCompleted = cyclesCompleted,
        cyclesPartial = cyclesPartial,
        deviceTier = deviceTier,
        fragmentPfCount = fragmentPfCount,
        fragmentSfCount = fragmentSfCount,
        status = try { SessionStatus.valueOf(status) } catch (_: Exception) { SessionStatus.ACTIVE },
    )

/**
 * Writes each enum by its name, the form the reader's valueOf expects, and a null stop reason as
 * null. Of the config only flowConfigRatios is stored, so a record whose snapshot has vbmEnabled
 * true reads back through toSessionRecord with vbmEnabled false and subliminalTierCount 3.
 */
fun SessionRecord.toSessionRecordEntity(): SessionRecordEntity =
    SessionRecordEntity(
        sessionId = sessionId,
        userId = userId,
        journeyId = journeyId,
        journeyType = journeyType.name,
        theme = theme,
        status = status.name,
        startedAt = startedAt,
        endedAt = endedAt,
        listenDurationMs = listenDurationMs,
        maxPositionMs = maxPositionMs,
        wasCompleted = wasCompleted,
        stopReason = stopReason?.name,
        assembledDurationMs = assembledDurationMs,
        assembledCycleCount = assembledCycleCount,
        assembledAffirmationCount = assembledAffirmationCount,
        assembledSubliminalCount = assembledSubliminalCount,
        consciousAffirmationsHeard = consciousAffirmationsHeard,
        subliminalAffirmationsHeard = subliminalAffirmationsHeard,
        totalSegmentsHeard = totalSegmentsHeard,
        cyclesCompleted = cyclesCompleted,
        cyclesPartial = cyclesPartial,
        configSnapshot = config.flowConfigRatios,
        deviceTier = deviceTier,
        requestedDurationMs = requestedDurationMs,
        fragmentPfCount = fragmentPfCount,
        fragmentSfCount = fragmentSfCount,
    )
