/*
 * Zero-argument callback over a JourneyPlayer whose id picks one of twelve branches: building a
 * coordinator or capture session, reading pause, boost, loop or starvation state, gathering memory
 * and layer metrics, opening the layer-volume preferences, or pausing and resuming playback.
 */
package app.audio4;

import android.util.Log;
import kotlin.jvm.functions.Function0;
import app.journey3.GenerationMode;
import app.journey3.RenderMetrics;
import kotlin.Unit;
import app.pipeline.LayerMixerStub;
import app.pipeline.MediaTrack;

public final class JourneyScreenSupplier implements Function0 {
    public final int id;
    public final JourneyPlayer player;

    public JourneyScreenSupplier(JourneyPlayer player, int id) {
        this.id = id;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new AssemblyCoordinator(new SessionAccessor(this.player));
            case 1:
                // Cases 1 and 3, and likewise 8 and 9, compute the same value, so those id pairs
                // act alike.
                return this.player.playerState.getValue() == PlaybackState.PAUSED;
            case 2:
                return this.player.autoBoostActive;
            case 3:
                return this.player.playerState.getValue() == PlaybackState.PAUSED;
            case 4: {
                MediaTrack mediaTrack = this.player.pipeline;
                // Without a pipeline the starvation count reads as 0 rather than failing.
                return mediaTrack != null ? mediaTrack.starvationCounter.count : 0;
            }
            case 5: {
                Runtime runtime = Runtime.getRuntime();
                // Used heap in mebibytes: 209,715,200 bytes in use divided by 1,048,576 gives
                // 200.0.
                float usedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1.048576E06F;
                JourneyPlayer journeyPlayer = this.player;
                boolean hasProvider = JourneyPlayerStreamingKt.getOutputRouter(journeyPlayer).hasProvider();
                LayerMixerStub mixer = journeyPlayer.volumeController;
                GenerationMode generationMode = mixer.getMode();
                int layerCount = kotlin.collections.MapsKt.toMap(mixer.getLayerVolumes()).size();
                // Most RenderMetrics slots get fixed values; only used memory, layer count,
                // provider presence and generation mode come from live state.
                return new RenderMetrics(0f, 0f, 0, 0f, usedMb, layerCount, 0, 1, 0, hasProvider, generationMode);
            }
            case 6:
                return new CaptureSession(new SessionAccessor(this.player));
            case 7:
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
                return this.player.context.getSharedPreferences("dalsatro_layer_volume_prefs", 0);
            case 8: {
                JourneyPlayer journeyPlayer = this.player;
                return journeyPlayer.audioLoopActive && journeyPlayer.playerState.getValue() != PlaybackState.STOPPED;
            }
            case 9: {
                JourneyPlayer journeyPlayer = this.player;
                return journeyPlayer.audioLoopActive && journeyPlayer.playerState.getValue() != PlaybackState.STOPPED;
            }
            case 10:
                this.player.pause();
                return Unit.INSTANCE;
            default: {
                JourneyPlayer journeyPlayer = this.player;
                // A failing play call is logged under the JourneyScreen tag and swallowed, so the
                // callback still returns Unit.
                try {
                    journeyPlayer.play();
                } catch (Exception exception) {
                    Log.e("JourneyScreen", "Resume failed", exception);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
