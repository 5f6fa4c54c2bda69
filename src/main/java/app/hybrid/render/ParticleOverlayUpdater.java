/*
 * Draws one overlay frame on each call, with the budget level read from $works choosing how much
 * work to do. PAUSED draws nothing, MINIMAL submits an empty particle list, and other levels
 * submit a capped slice of the current ParticleLayout with an animation phase and a voice colour.
 * The one-element arrays passed in act as mutable cells that outlive each call, so start times,
 * the last voice key and the colours carry over to the next frame.
 */
package app.hybrid.render;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import app.audio4.TextBuilders;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.hybrid.mode.HybridAssetId;
import app.journey.ui2.ControlPanelState;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import ui.particles.ParticleColoursKt;
import ui.particles.ParticleLayout;

public final class ParticleOverlayUpdater implements Function1 {
    /**
     * Each array field is a cell shared with the code that built this object, so what is written
     * here, such as the start time, is seen again on the next call.
     */
    public final float[] $currentXY;
    public final BitmapParticleRenderer $renderer;
    public final long[] $startMs;
    public final ControlPanelState $transitionHolder;
    public final float[] $voiceColor;
    public final long[] $voiceColorStart;
    public final String[] $voiceLastKey;
    public final State $works;
    public final MutableState particleLayout;
    public final String square;

    public ParticleOverlayUpdater(
            float[] currentXY, BitmapParticleRenderer bitmapParticleRenderer, long[] startMs,
            ControlPanelState controlPanelState, String square, String[] voiceLastKey,
            float[] voiceColor, long[] voiceColorStart, State state,
            MutableState mutableState) {
        this.$currentXY = currentXY;
        this.$renderer = bitmapParticleRenderer;
        this.$startMs = startMs;
        this.$transitionHolder = controlPanelState;
        this.square = square;
        this.$voiceLastKey = voiceLastKey;
        this.$voiceColor = voiceColor;
        this.$voiceColorStart = voiceColorStart;
        this.$works = state;
        this.particleLayout = mutableState;
    }

    @Override
    public final Object invoke(Object value) {
        BudgetLevel budgetLevel = (BudgetLevel) this.$works.getValue();
        if (budgetLevel != BudgetLevel.PAUSED) {
            if (budgetLevel == BudgetLevel.MINIMAL) {
                // Both sides must be greater than 4.0, so a size of exactly 4.0 skips the frame.
                // MINIMAL sends no particles, a phase of 0 and a white colour.
                if (this.$currentXY[0] > 4.0f && this.$currentXY[1] > 4.0f) {
                    this.$renderer.submitFrame(EmptyList.INSTANCE, this.$currentXY[0], this.$currentXY[1], 0.0f, 0.3f, 1.0f, 1.0f, 1.0f, 0.0f);
                }
            } else {
                ParticleLayout layout = (ParticleLayout) this.particleLayout.getValue();
                if (!(layout == null || this.$currentXY[0] <= 4.0f || this.$currentXY[1] <= 4.0f)) {
                    List particleList = ArraysKt.toList(layout.particles);
                    int size = particleList.size();
                    int i = budgetLevel.maxParticles;
                    // The count is capped by both the budget and 300. With 500 particles and
                    // maxParticles 200 it is 200; with maxParticles 1000 it is 300.
                    int min = Math.min(size, Math.min(i, 300));
                    List subList = particleList.size() > min ? particleList.subList(0, min) : particleList;
                    long currentTimeMillis = System.currentTimeMillis();
                    // A negative start means the animation has not begun, so the first full frame
                    // stores the current time and the phase starts at 0.
                    if (this.$startMs[0] < 0) {
                        this.$startMs[0] = currentTimeMillis;
                    }
                    // Phase repeats about every 3.003 s. Example: 1500 ms elapsed gives 499500 /
                    // 1000 = 499, so the phase is 0.499.
                    long[] startMs = this.$startMs;
                    // Animation phase in [0, 1).
                    float phase = (currentTimeMillis - startMs[0]) * 333L / 1000L % 1000L / 1000.0f;
                    // Progress is clamped to [0, 1], so this value stays between 0.3 and 0.4. For
                    // example, a progress of 0.5 gives 0.35.
                    float minFloat = Math.min(0.3f + (kotlin.ranges.RangesKt.coerceIn(this.$transitionHolder.progress.getFloatValue(), 0.0f, 1.0f) * 0.1f), 0.55f);
                    String square = this.square;
                    String[] lastKey = this.$voiceLastKey;
                    float[] voiceColor = this.$voiceColor;
                    long[] colorStart = this.$voiceColorStart;
                    String affinity = ParticleColoursKt.affinityName(square);
                    String name = affinity;
                    // A missing affinity maps to the empty key. Because the empty string does not
                    // equal a null previous key, the first call still counts as a change.
                    if (name == null) {
                        name = "";
                    }
                    String previousKey = lastKey[0];
                    // On a voice change, fade from the current target colour towards the new voice's colour.
                    if (!name.equals(previousKey)) {
                        voiceColor[0] = voiceColor[3];
                        voiceColor[1] = voiceColor[4];
                        voiceColor[2] = voiceColor[5];
                        // A voice missing from colourByVoice falls back to this value. Its low
                        // three bytes are 255 each, which gives 1.0 for every channel.
                        long colour = 4294967295L;
                        if (affinity != null) {
                            Long mapped = (Long) ((Map) ParticleColoursKt.colourByVoice).get(affinity);
                            if (mapped != null) {
                                colour = mapped;
                            }
                        }
                        // Bytes 2, 1 and 0 become red, green and blue in [0, 1]. For example,
                        // 0xFF336699 gives 0.2, 0.4 and 0.6.
                        voiceColor[3] = ((float) ((colour >> 16) & 255)) / 255.0f;
                        voiceColor[4] = ((float) ((colour >> 8) & 255)) / 255.0f;
                        voiceColor[5] = ((float) (colour & 255)) / 255.0f;
                        colorStart[0] = currentTimeMillis;
                        lastKey[0] = name;
                    }
                    float blend;
                    // Blend rises from 0 to 1 over the 900 ms after a voice change, so 450 ms
                    // gives 0.5. A negative start skips the fade and uses 1.
                    if (colorStart[0] < 0) {
                        blend = 1.0f;
                    } else {
                        blend = kotlin.ranges.RangesKt.coerceIn(((float) (currentTimeMillis - colorStart[0])) / 900.0f, 0.0f, 1.0f);
                    }
                    // Indexes 0 to 2 hold the start colour and 3 to 5 the target colour. Each
                    // channel passes target, start, blend and start again to mapLinear.
                    float red = TextBuilders.mapLinear(voiceColor[3], voiceColor[0], blend, voiceColor[0]);
                    float green = TextBuilders.mapLinear(voiceColor[4], voiceColor[1], blend, voiceColor[1]);
                    // The last argument is 0.1 when the square has an affinity and 0 otherwise.
                    this.$renderer.submitFrame(subList, this.$currentXY[0], this.$currentXY[1], phase, minFloat, red, green, TextBuilders.mapLinear(voiceColor[5], voiceColor[2], blend, voiceColor[2]), affinity == null ? 0.0f : 0.1f);
                    HybridAssetId hybridAssetId = HybridAssetId.HYBRID;
                    MutableStateFlow mutableStateFlow2 = AnimationSessionState.componentState;
                    // componentState is written only when it is not already HYBRID. The counter
                    // below goes up once for each full frame submitted.
                    if (mutableStateFlow2.getValue() != hybridAssetId) {
                        mutableStateFlow2.setValue(hybridAssetId);
                    }
                    AnimationSessionState.totalNanos.incrementAndGet();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
