/*
 * Zero-argument factory that assembles a NuggetRenderer wired to the session of an
 * AssemblyCoordinator, registers it with the player's renderers list and returns it; the spatial
 * engine is new on each call while the clock source and crossfade timer are shared from the
 * player.
 */
package app.audio4;

import app.audio.spatial.AudioFilters;
import app.audio.spatial.EchoEnhancer;
import app.audio.spatial.EchoExperimentsFlag;
import app.audio.spatial.MurmurationEngine;
import app.audio.spatial.SpatialEngine;
import app.audio.spatial.SubliminalEngine;
import app.audio.spatial.SurfaceCache;
import app.audio.spatial.VoiceLevelProfiles;
import kotlin.jvm.functions.Function0;
import app.journey3.JourneyPlan;
import app.pipeline.NuggetRenderer;
import app.pipeline.PipelineTracer;

public final class TrackCreator implements Function0 {
    public final int id;
    public final AssemblyCoordinator coordinator;
    /**
     * Passed to the renderer unchanged as its VoiceLevelProfiles argument.
     */
    public final VoiceLevelProfiles selectorCache;
    /**
     * Only its config.whisperProcessing flag is read, to set entrainmentEnabled.
     */
    public final JourneyPlan prominenceCache;

    public TrackCreator(AssemblyCoordinator coordinator, VoiceLevelProfiles selectorCache, JourneyPlan prominenceCache, int id) {
        this.id = id;
        this.coordinator = coordinator;
        this.selectorCache = selectorCache;
        this.prominenceCache = prominenceCache;
    }

    @Override
    public final Object invoke() {
        // Branch 0 and the default branch run the same steps, so id does not change what is built.
        switch (this.id) {
            case 0: {
                AssemblyCoordinator assemblyCoordinator = this.coordinator;
                VoiceLevelProfiles voiceLevelProfiles = this.selectorCache;
                JourneyPlan journeyPlan = this.prominenceCache;
                SpatialEngine router = assemblyCoordinator.session.session.outputRouter;
                Object anchors = SpatialEngine.simplifiedAnchors;
                // A new engine is built rather than reusing the router; it receives the router's
                // sample rate, HRTF provider and profiler, plus true only when the router's
                // equalizer is non-null.
                boolean hasEqualizer = router.equalizer != null;
                PipelineTracer pipelineTracer = router.profiler;
                int sampleRate = router.sampleRate;
                SurfaceCache surfaceCache = router.hrtfProvider;
                SpatialEngine spatialEngine = new SpatialEngine(sampleRate, surfaceCache, hasEqualizer, pipelineTracer);
                JourneyPlayer journeyPlayer = assemblyCoordinator.session.session;
                MurmurationEngine murmurationEngine = journeyPlayer.clockSource;
                SubliminalEngine subliminalEngine = journeyPlayer.crossfadeTimer;
                AudioFilters audioFilters = new AudioFilters();
                EchoExperimentsFlag echoExperimentsFlag = EchoEnhancer.createSettings();
                NuggetRenderer nuggetRenderer = new NuggetRenderer(spatialEngine, murmurationEngine, subliminalEngine, voiceLevelProfiles, audioFilters, echoExperimentsFlag);
                // Four flags are read from live state at call time: subliminalActive from the
                // player's finished flag, entrainmentEnabled from the plan's whisperProcessing,
                // mirrorFlag from the crossfade timer config's triadWeights, and invertFlag from
                // whether the router has a provider; later changes to those sources are not pushed
                // into this renderer by this method.
                nuggetRenderer.subliminalActive = assemblyCoordinator.session.session.finished;
                nuggetRenderer.entrainmentEnabled = journeyPlan.config.whisperProcessing;
                nuggetRenderer.mirrorFlag = assemblyCoordinator.session.session.crossfadeTimer.config.triadWeights;
                nuggetRenderer.invertFlag = assemblyCoordinator.session.session.outputRouter.hasProvider();
                // Every call appends another renderer, so invoking twice leaves two renderers in
                // the list.
                assemblyCoordinator.session.session.renderers.add(nuggetRenderer);
                return nuggetRenderer;
            }
            default: {
                AssemblyCoordinator assemblyCoordinator = this.coordinator;
                VoiceLevelProfiles voiceLevelProfiles = this.selectorCache;
                JourneyPlan journeyPlan = this.prominenceCache;
                SpatialEngine router = assemblyCoordinator.session.session.outputRouter;
                Object anchors = SpatialEngine.simplifiedAnchors;
                boolean hasEqualizer = router.equalizer != null;
                PipelineTracer pipelineTracer = router.profiler;
                int sampleRate = router.sampleRate;
                SurfaceCache surfaceCache = router.hrtfProvider;
                SpatialEngine spatialEngine = new SpatialEngine(sampleRate, surfaceCache, hasEqualizer, pipelineTracer);
                JourneyPlayer journeyPlayer = assemblyCoordinator.session.session;
                MurmurationEngine murmurationEngine = journeyPlayer.clockSource;
                SubliminalEngine subliminalEngine = journeyPlayer.crossfadeTimer;
                AudioFilters audioFilters = new AudioFilters();
                EchoExperimentsFlag echoExperimentsFlag = EchoEnhancer.createSettings();
                NuggetRenderer nuggetRenderer = new NuggetRenderer(spatialEngine, murmurationEngine, subliminalEngine, voiceLevelProfiles, audioFilters, echoExperimentsFlag);
                nuggetRenderer.subliminalActive = assemblyCoordinator.session.session.finished;
                nuggetRenderer.entrainmentEnabled = journeyPlan.config.whisperProcessing;
                nuggetRenderer.mirrorFlag = assemblyCoordinator.session.session.crossfadeTimer.config.triadWeights;
                nuggetRenderer.invertFlag = assemblyCoordinator.session.session.outputRouter.hasProvider();
                assemblyCoordinator.session.session.renderers.add(nuggetRenderer);
                return nuggetRenderer;
            }
        }
    }
}
