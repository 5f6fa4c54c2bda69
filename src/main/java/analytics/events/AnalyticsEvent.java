package analytics.events;

import app.analytics.EventSink;
import app.builders.MapBuilder;
import app.error.UnmatchedBranchException;
import kotlin.Pair;
import app.pipeline.SharedHelpers;
import app.telemetry.AffirmationSessionCompleted;
import app.telemetry.ClockDriftDetected;
import app.telemetry.ContentInstallFailedEvent;
import app.telemetry.ContentInstallRequiredEvent;
import app.telemetry.ContentInstallRetriedEvent;
import app.telemetry.ErrorOccurred;
import app.telemetry.FormatSelected;
import app.telemetry.GpuAnimationSession;
import app.telemetry.HighTierJourneyLaunched;
import app.telemetry.LayerVolumeChanged;
import app.telemetry.OnboardingCompleted;
import app.telemetry.OnboardingSkipped;
import app.telemetry.PendingToggleSnapshot;
import app.telemetry.PlaybackPosition;
import app.telemetry.QueueSizeSummary;
import app.telemetry.RecordingMilestoneAchieved;
import app.telemetry.RevealModeToggled;
import app.telemetry.SessionSummary;
import app.telemetry.SocialShareInitiated;
import app.telemetry.SocialTrialActivated;
import app.telemetry.StaggeredPipelineHealthSample;
import app.telemetry.SubscriptionChanged;
import app.telemetry.ToggleAppliedDuringJourney;
import app.telemetry.ToggleFeatureDuringJourney;
import app.telemetry.UnmappedEvent;
import app.telemetry.VoiceChoiceMade;
import app.telemetry.VoiceExportShared;
import app.util.EmptyMap;
import app.util.MapUtils;

import java.util.Map;

public abstract class AnalyticsEvent {
    public Object name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public abstract void applyTo(EventSink sink);

    public String getLabel() {
        return null;
    }

    // Flattens the event's fields into a map of string parameters.
    public Map toParams() {
        // Throwing null raises a NullPointerException, so an UnmappedEvent never yields
        // parameters.
        if (this instanceof UnmappedEvent) {
            throw null;
        }
        // Each branch assigns map exactly once. The first matching instanceof wins, so a subtype
        // of a type tested earlier takes that earlier branch. All values are strings: numbers and
        // booleans go through String.valueOf, so 42 becomes "42" and true becomes "true".
        Map map;
        if (this instanceof VoiceChoiceMade) {
            MapBuilder builder = new MapBuilder();
            VoiceChoiceMade event = (VoiceChoiceMade) this;
            builder.put("choice", event.choice);
            builder.put("source", event.source);
            // The key is left out entirely when ffContentAvailable is null, rather than being sent
            // as "null".
            Boolean contentAvailable = event.ffContentAvailable;
            if (contentAvailable != null) {
                builder.put("ffContentAvailable", String.valueOf(contentAvailable.booleanValue()));
            }
            map = builder.build();
        } else if (this instanceof SubscriptionChanged) {
            SubscriptionChanged event = (SubscriptionChanged) this;
            Pair[] pairs = {new Pair("fromTier", event.fromTier), new Pair("toTier", event.toTier)};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof SocialShareInitiated) {
            SocialShareInitiated event = (SocialShareInitiated) this;
            Pair[] pairs = {new Pair("platform", event.platform), new Pair("messageTier", event.messageTier)};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof SocialTrialActivated) {
            SocialTrialActivated event = (SocialTrialActivated) this;
            Pair[] pairs = {new Pair("platform", event.platform), new Pair("trustLevel", event.trustLevel),
                    new Pair("trialDays", String.valueOf(event.trialDays))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof FormatSelected) {
            map = SharedHelpers.singleEntryMap("format", ((FormatSelected) this).format);
        } else if (this instanceof OnboardingSkipped) {
            map = SharedHelpers.singleEntryMap("lastStepReached", String.valueOf(((OnboardingSkipped) this).lastStepReached));
        } else if (this instanceof OnboardingCompleted) {
            map = SharedHelpers.singleEntryMap("stepsCompleted", String.valueOf(((OnboardingCompleted) this).stepsCompleted));
        } else if (this instanceof ErrorOccurred) {
            ErrorOccurred event = (ErrorOccurred) this;
            Pair[] pairs = {new Pair("errorType", event.errorType), new Pair("errorCode", event.errorCode),
                    new Pair("errorContext", event.errorContext)};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof ClockDriftDetected) {
            ClockDriftDetected event = (ClockDriftDetected) this;
            // The "type" value is a fixed literal, not a field of the event.
            Pair[] pairs = {new Pair("type", "clock_drift"), new Pair("details", event.details)};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof QueueSizeSummary) {
            // The "source" value is always the literal "summary".
            Pair[] pairs = {new Pair("queueSize", String.valueOf(((QueueSizeSummary) this).queueSize)),
                    new Pair("source", "summary")};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof SessionSummary) {
            SessionSummary event = (SessionSummary) this;
            Pair[] pairs = {new Pair("completedCount", String.valueOf(event.completedCount)),
                    new Pair("skippedCount", String.valueOf(event.skippedCount)),
                    new Pair("totalDurationMs", String.valueOf(event.totalDurationMs))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof AffirmationSessionCompleted) {
            AffirmationSessionCompleted event = (AffirmationSessionCompleted) this;
            Pair[] pairs = {new Pair("affirmationCount", String.valueOf(event.affirmationCount)),
                    new Pair("durationMs", String.valueOf(event.durationMs))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof RecordingMilestoneAchieved) {
            RecordingMilestoneAchieved event = (RecordingMilestoneAchieved) this;
            Pair[] pairs = {new Pair("milestoneName", event.milestoneName),
                    new Pair("xpAwarded", String.valueOf(event.xpAwarded)),
                    new Pair("totalRecordings", String.valueOf(event.totalRecordings))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof VoiceExportShared) {
            VoiceExportShared event = (VoiceExportShared) this;
            Pair[] pairs = {new Pair("format", event.format),
                    new Pair("affirmationCount", String.valueOf(event.affirmationCount)),
                    new Pair("hasReferralLink", String.valueOf(event.hasReferralLink))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof StaggeredPipelineHealthSample) {
            StaggeredPipelineHealthSample event = (StaggeredPipelineHealthSample) this;
            Pair[] pairs = {new Pair("pipelineState", event.pipelineState),
                    new Pair("lookaheadGap", String.valueOf(event.lookaheadGap)),
                    new Pair("nuggetsReady", String.valueOf(event.nuggetsReady)),
                    new Pair("nuggetsTotal", String.valueOf(event.nuggetsTotal)),
                    new Pair("nuggetsConsumed", String.valueOf(event.nuggetsConsumed)),
                    new Pair("starvationCount", String.valueOf(event.starvationCount)),
                    new Pair("starvationBudgetExhaustedCount", String.valueOf(event.starvationBudgetExhaustedCount))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof ToggleFeatureDuringJourney) {
            ToggleFeatureDuringJourney event = (ToggleFeatureDuringJourney) this;
            Pair[] pairs = {new Pair("toggleName", event.toggleName),
                    new Pair("enabled", String.valueOf(event.enabled)),
                    new Pair("predictedEtaMs", String.valueOf(event.predictedEtaMs)),
                    new Pair("bufferNuggetCount", String.valueOf(event.bufferNuggetCount)),
                    new Pair("journeyElapsedMs", String.valueOf(event.journeyElapsedMs))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof ToggleAppliedDuringJourney) {
            ToggleAppliedDuringJourney event = (ToggleAppliedDuringJourney) this;
            Pair[] pairs = {new Pair("toggleName", event.toggleName),
                    new Pair("enabled", String.valueOf(event.enabled)),
                    new Pair("actualDelayMs", String.valueOf(event.actualDelayMs)),
                    new Pair("predictedEtaMs", String.valueOf(event.predictedEtaMs))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof LayerVolumeChanged) {
            LayerVolumeChanged event = (LayerVolumeChanged) this;
            Pair[] pairs = {new Pair("layer", event.layer),
                    new Pair("newVolume", String.valueOf(event.newVolume)),
                    new Pair("journeyElapsedMs", String.valueOf(event.journeyElapsedMs))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof RevealModeToggled) {
            RevealModeToggled event = (RevealModeToggled) this;
            Pair[] pairs = {new Pair("activated", String.valueOf(event.activated)),
                    new Pair("journeyElapsedMs", String.valueOf(event.journeyElapsedMs))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof PendingToggleSnapshot) {
            PendingToggleSnapshot event = (PendingToggleSnapshot) this;
            Pair[] pairs = {new Pair("journeyElapsedMs", String.valueOf(event.journeyElapsedMs)),
                    new Pair("pendingToggleCount", String.valueOf(event.pendingToggleCount))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof GpuAnimationSession) {
            GpuAnimationSession event = (GpuAnimationSession) this;
            Pair[] pairs = {new Pair("backend", event.backend),
                    new Pair("framesSubmitted", String.valueOf(event.framesSubmitted)),
                    new Pair("framesSkipped", String.valueOf(event.framesSkipped)),
                    new Pair("lastBudget", event.lastBudget),
                    new Pair("lastVariant", String.valueOf(event.lastVariant))};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof HighTierJourneyLaunched) {
            // Only affirmationCount comes from the event. The duration is always 180000 ms, which
            // is 3 minutes, and the tier is always "HIGH", whatever the event holds.
            Pair[] pairs = {new Pair("affirmationCount", String.valueOf(((HighTierJourneyLaunched) this).affirmationCount)),
                    new Pair("durationMs", String.valueOf(180000L)),
                    new Pair("deviceTier", "HIGH")};
            map = MapUtils.mapOf(pairs);
        } else if (this instanceof PlaybackPosition) {
            PlaybackPosition event = (PlaybackPosition) this;
            Pair[] pairs = {new Pair("sessionId", event.sessionId),
                    new Pair("positionMs", String.valueOf(event.positionMs))};
            map = MapUtils.mapOf(pairs);
        } else {
            // Events without parameters map to an empty map; any other subtype is unexpected.
            if (!(this instanceof ContentInstallRequiredEvent) && !(this instanceof ContentInstallFailedEvent)
                    && !(this instanceof ContentInstallRetriedEvent)) {
                throw new UnmatchedBranchException();
            }
            map = EmptyMap.INSTANCE;
        }
        return map;
    }

    public AnalyticsEvent() {}
}
