/*
 * Defines the base type for analytics events: each event carries a name and can turn its own
 * fields into a map of string parameters for reporting. toParams checks the concrete subtype with
 * a chain of instanceof tests, and the first test that matches decides which keys appear. Numbers
 * and booleans are turned into text with String.valueOf, and a few keys always get fixed text.
 * Three content-install events yield an empty map, a JourneyEvent makes the method throw, and any
 * subtype the chain does not list raises NoWhenBranchMatchedException.
 */
package analytics.events;

import kotlin.collections.builders.MapBuilder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import app.telemetry.MiniJourneyLaunchedEvent;
import app.telemetry.SecurityEvent;
import app.telemetry.ContentInstallFailedEvent;
import app.telemetry.ContentInstallRequiredEvent;
import app.telemetry.ContentInstallRetriedEvent;
import app.telemetry.ErrorOccurred;
import app.telemetry.ShareWithImage;
import app.telemetry.GpuAnimationSession;
import app.telemetry.BlitzJourneyLaunchedEvent;
import app.telemetry.LayerVolumeChanged;
import app.telemetry.OnboardingCompletedEvent;
import app.telemetry.OnboardingPrivacySkippedEvent;
import app.telemetry.QuickRestartDuringJourneyEvent;
import app.telemetry.JourneyIdleTimeout;
import app.telemetry.BlitzRecordingStartedEvent;
import app.telemetry.RecordingMilestoneAchieved;
import app.telemetry.RevealModeToggledEvent;
import app.telemetry.BlitzRecordingCompletedEvent;
import app.telemetry.SocialShareInitiated;
import app.telemetry.SocialTrialActivated;
import app.telemetry.StaggeredPipelineHealthSample;
import app.telemetry.SubscriptionChanged;
import app.telemetry.ToggleAppliedDuringJourney;
import app.telemetry.ToggleFeatureDuringJourney;
import app.telemetry.JourneyEvent;
import app.telemetry.WizardIVoiceChoice;
import app.telemetry.VoiceExportShared;
import kotlin.collections.MapsKt;

import java.util.Map;

public abstract class AnalyticsEvent {
    /**
     * Public and mutable, so any code may change it after construction; the no-argument
     * constructor at the bottom leaves it null.
     */
    public String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    /**
     * The base version gives no label; because the method is not final, a subclass can override it
     * to return one.
     */
    public String getLabel() {
        return null;
    }

    // Flattens the event's fields into a map of string parameters.
    public Map<String, String> toParams() {
        // Throwing null raises a NullPointerException, so a JourneyEvent never yields
        // parameters.
        if (this instanceof JourneyEvent) {
            throw null;
        }
        // Each branch below either assigns this exactly once or throws, which is what lets the
        // single return at the end compile.
        Map<String, String> map;
        if (this instanceof WizardIVoiceChoice) {
            // A MapBuilder is used only here because this event has an optional key that must be
            // added conditionally; build() then gives the finished map.
            MapBuilder builder = new MapBuilder();
            WizardIVoiceChoice event = (WizardIVoiceChoice) this;
            builder.put("choice", event.getChoice());
            builder.put("source", event.getSource());
            // When the flag is null the ffContentAvailable key is left out entirely rather than
            // written as the text "null".
            Boolean contentAvailable = event.getFfContentAvailable();
            if (contentAvailable != null) {
                // Boolean.TRUE becomes "true", so a present flag always reaches the map as the
                // text "true" or "false".
                builder.put("ffContentAvailable", String.valueOf(contentAvailable.booleanValue()));
            }
            map = builder.build();
        } else if (this instanceof SubscriptionChanged) {
            SubscriptionChanged event = (SubscriptionChanged) this;
            // The tier getters' values go in unchanged, with no String.valueOf, so the map holds
            // whatever those getters return.
            Pair[] pairs = {new Pair("fromTier", event.getFromTier()), new Pair("toTier", event.getToTier())};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof SocialShareInitiated) {
            SocialShareInitiated event = (SocialShareInitiated) this;
            Pair[] pairs = {new Pair("platform", event.getPlatform()), new Pair("messageTier", event.getMessageTier())};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof SocialTrialActivated) {
            SocialTrialActivated event = (SocialTrialActivated) this;
            Pair[] pairs = {new Pair("platform", event.getPlatform()), new Pair("trustLevel", event.getTrustLevel()),
                    new Pair("trialDays", String.valueOf(event.getTrialDays()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof ShareWithImage) {
            map = MapsKt.mapOf(new Pair("format", ((ShareWithImage) this).getFormat()));
        } else if (this instanceof OnboardingPrivacySkippedEvent) {
            // This reads the public field directly instead of a getter, as the other onboarding
            // and blitz branches below also do.
            map = MapsKt.mapOf(new Pair("lastStepReached", String.valueOf(((OnboardingPrivacySkippedEvent) this).lastStepReached)));
        } else if (this instanceof OnboardingCompletedEvent) {
            map = MapsKt.mapOf(new Pair("stepsCompleted", String.valueOf(((OnboardingCompletedEvent) this).stepsCompleted)));
        } else if (this instanceof ErrorOccurred) {
            ErrorOccurred event = (ErrorOccurred) this;
            Pair[] pairs = {new Pair("errorType", event.getErrorType()), new Pair("errorCode", event.getErrorCode()),
                    new Pair("errorContext", event.getErrorContext())};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof SecurityEvent) {
            SecurityEvent event = (SecurityEvent) this;
            // The type key is always the text "clock_drift" whatever the event holds; only details
            // comes from the event.
            Pair[] pairs = {new Pair("type", "clock_drift"), new Pair("details", event.getDetails())};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof BlitzRecordingStartedEvent) {
            // Only queueSize comes from the event; source is always the text "summary".
            Pair[] pairs = {new Pair("queueSize", String.valueOf(((BlitzRecordingStartedEvent) this).queueSize)),
                    new Pair("source", "summary")};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof BlitzRecordingCompletedEvent) {
            BlitzRecordingCompletedEvent event = (BlitzRecordingCompletedEvent) this;
            // Counts and durations are passed through as raw numbers with no unit change; a
            // totalDurationMs of 65000 becomes "65000".
            Pair[] pairs = {new Pair("completedCount", String.valueOf(event.completedCount)),
                    new Pair("skippedCount", String.valueOf(event.skippedCount)),
                    new Pair("totalDurationMs", String.valueOf(event.totalDurationMs))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof MiniJourneyLaunchedEvent) {
            MiniJourneyLaunchedEvent event = (MiniJourneyLaunchedEvent) this;
            Pair[] pairs = {new Pair("affirmationCount", String.valueOf(event.affirmationCount)),
                    new Pair("durationMs", String.valueOf(event.durationMs))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof RecordingMilestoneAchieved) {
            RecordingMilestoneAchieved event = (RecordingMilestoneAchieved) this;
            Pair[] pairs = {new Pair("milestoneName", event.getMilestoneName()),
                    new Pair("xpAwarded", String.valueOf(event.getXpAwarded())),
                    new Pair("totalRecordings", String.valueOf(event.getTotalRecordings()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof VoiceExportShared) {
            VoiceExportShared event = (VoiceExportShared) this;
            Pair[] pairs = {new Pair("format", event.getFormat()),
                    new Pair("affirmationCount", String.valueOf(event.getAffirmationCount())),
                    new Pair("hasReferralLink", String.valueOf(event.getHasReferralLink()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof StaggeredPipelineHealthSample) {
            StaggeredPipelineHealthSample event = (StaggeredPipelineHealthSample) this;
            // All seven pipeline counters go into the map, and each number except pipelineState is
            // turned into text with String.valueOf.
            Pair[] pairs = {new Pair("pipelineState", event.getPipelineState()),
                    new Pair("lookaheadGap", String.valueOf(event.getLookaheadGap())),
                    new Pair("nuggetsReady", String.valueOf(event.getNuggetsReady())),
                    new Pair("nuggetsTotal", String.valueOf(event.getNuggetsTotal())),
                    new Pair("nuggetsConsumed", String.valueOf(event.getNuggetsConsumed())),
                    new Pair("starvationCount", String.valueOf(event.getStarvationCount())),
                    new Pair("starvationBudgetExhaustedCount", String.valueOf(event.getStarvationBudgetExhaustedCount()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof ToggleFeatureDuringJourney) {
            ToggleFeatureDuringJourney event = (ToggleFeatureDuringJourney) this;
            // Besides the toggle state, this branch also records the predicted ETA, the buffer
            // size and the time elapsed in the journey when the toggle was requested.
            Pair[] pairs = {new Pair("toggleName", event.getToggleName()),
                    new Pair("enabled", String.valueOf(event.getEnabled())),
                    new Pair("predictedEtaMs", String.valueOf(event.getPredictedEtaMs())),
                    new Pair("bufferNuggetCount", String.valueOf(event.getBufferNuggetCount())),
                    new Pair("journeyElapsedMs", String.valueOf(event.getJourneyElapsedMs()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof ToggleAppliedDuringJourney) {
            ToggleAppliedDuringJourney event = (ToggleAppliedDuringJourney) this;
            // The applied-toggle event reports the actual delay next to the predicted ETA, so the
            // two can be compared for each toggle.
            Pair[] pairs = {new Pair("toggleName", event.getToggleName()),
                    new Pair("enabled", String.valueOf(event.getEnabled())),
                    new Pair("actualDelayMs", String.valueOf(event.getActualDelayMs())),
                    new Pair("predictedEtaMs", String.valueOf(event.getPredictedEtaMs()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof LayerVolumeChanged) {
            LayerVolumeChanged event = (LayerVolumeChanged) this;
            // The new volume is turned into text with String.valueOf; layer goes in as the getter
            // returns it.
            Pair[] pairs = {new Pair("layer", event.getLayer()),
                    new Pair("newVolume", String.valueOf(event.getNewVolume())),
                    new Pair("journeyElapsedMs", String.valueOf(event.getJourneyElapsedMs()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof RevealModeToggledEvent) {
            RevealModeToggledEvent event = (RevealModeToggledEvent) this;
            Pair[] pairs = {new Pair("activated", String.valueOf(event.activated)),
                    new Pair("journeyElapsedMs", String.valueOf(event.journeyElapsedMs))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof QuickRestartDuringJourneyEvent) {
            QuickRestartDuringJourneyEvent event = (QuickRestartDuringJourneyEvent) this;
            Pair[] pairs = {new Pair("journeyElapsedMs", String.valueOf(event.journeyElapsedMs)),
                    new Pair("pendingToggleCount", String.valueOf(event.pendingToggleCount))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof GpuAnimationSession) {
            GpuAnimationSession event = (GpuAnimationSession) this;
            // backend and lastBudget go in as their getters return them, while the frame counts
            // and lastVariant are turned into text.
            Pair[] pairs = {new Pair("backend", event.getBackend()),
                    new Pair("framesSubmitted", String.valueOf(event.getFramesSubmitted())),
                    new Pair("framesSkipped", String.valueOf(event.getFramesSkipped())),
                    new Pair("lastBudget", event.getLastBudget()),
                    new Pair("lastVariant", String.valueOf(event.getLastVariant()))};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof BlitzJourneyLaunchedEvent) {
            // Only affirmationCount comes from the event; durationMs is always "180000" and
            // deviceTier is always "HIGH".
            Pair[] pairs = {new Pair("affirmationCount", String.valueOf(((BlitzJourneyLaunchedEvent) this).affirmationCount)),
                    new Pair("durationMs", String.valueOf(180000L)),
                    new Pair("deviceTier", "HIGH")};
            map = MapsKt.mapOf(pairs);
        } else if (this instanceof JourneyIdleTimeout) {
            JourneyIdleTimeout event = (JourneyIdleTimeout) this;
            // sessionId is passed through unchanged, and positionMs is turned into text; for
            // example, 1500 becomes "1500".
            Pair[] pairs = {new Pair("sessionId", event.getSessionId()),
                    new Pair("positionMs", String.valueOf(event.getPositionMs()))};
            map = MapsKt.mapOf(pairs);
        } else {
            // Events without parameters map to an empty map; any other subtype is unexpected.
            if (!(this instanceof ContentInstallRequiredEvent) && !(this instanceof ContentInstallFailedEvent)
                    && !(this instanceof ContentInstallRetriedEvent)) {
                throw new NoWhenBranchMatchedException();
            }
            map = MapsKt.emptyMap();
        }
        return map;
    }

    /**
     * Leaves name null; a subclass using this constructor must set the field itself if a name is
     * needed.
     */
    public AnalyticsEvent() {}
}
