/*
 * Restarts the reference playback buttons composable with twelve captured values when Compose
 * supplies a composer and a changed mask. The playback booleans, levels map, duration, voice and
 * both callbacks are stored once and passed through unchanged. Only flags is adjusted before the
 * call, and extraFlags travels as the last argument. Both switch branches are identical, so kind
 * has no effect on what is drawn.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import app.journey3.ReferenceVoice;

import kotlin.jvm.functions.Function1;

public final class ParamsInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final boolean playing;
    public final boolean looping;
    public final boolean muted;
    public final boolean enabled;
    public final Map levels;
    public final long duration;
    public final boolean autoplay;
    public final ReferenceVoice voice;
    public final Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int flags;
    public final int extraFlags;

    /**
     * The parameters arrive in the order the composable takes them, with kind last. Reordering
     * them here would silently swap values of the same type, such as the five booleans.
     */
    public ParamsInvoker(boolean playing, boolean looping, boolean muted, boolean enabled, Map levels, long duration, boolean autoplay, ReferenceVoice referenceVoice, Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, int flags, int extraFlags, int kind) {
        this.kind = kind;
        this.playing = playing;
        this.looping = looping;
        this.muted = muted;
        this.enabled = enabled;
        this.levels = levels;
        this.duration = duration;
        this.autoplay = autoplay;
        this.voice = referenceVoice;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;

        switch (kind) {

            case 0: {
                ((Integer) changedArg).intValue();

                // The caller's mask is unboxed only as a type check; the stored flags, with bit 0
                // set, mark a forced run.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
                // Unlike flags, extraFlags is not adjusted; it is passed on exactly as captured.
                int extra = this.extraFlags;

                RecordingBottomSheetKt.ReferencePlaybackButtons(this.playing, this.looping, this.muted, this.enabled, this.levels, this.duration, this.autoplay, this.voice, this.onSelect, onDismiss, composer, changedFlags, extra);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).intValue();

                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
                int extra = this.extraFlags;

                RecordingBottomSheetKt.ReferencePlaybackButtons(this.playing, this.looping, this.muted, this.enabled, this.levels, this.duration, this.autoplay, this.voice, this.onSelect, onDismiss, composer, changedFlags, extra);
                return kotlin.Unit.INSTANCE;
            }

        }
    }
}
