/*
 * Captured call that draws the animatable logo when invoked with a Composer. It uses a stored
 * animation mode, modifier, size, optional Float value, enabled flag and start time.
 */
package app.ui.branding;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class StatefulIndicatorLambda implements Function2 {
    public final AnimationMode state;
    public final Modifier modifier;
    public final float size;
    /**
     * Boxed so it can be null, and it reaches the draw call exactly as stored.
     */
    public final Float value;
    public final boolean enabled;
    public final long startTime;
    public final int changedFlags;
    public final int extraFlags;

    public StatefulIndicatorLambda(AnimationMode state, Modifier modifier, float size, Float value, boolean enabled, long startTime, int changedFlags, int extraFlags) {
        this.state = state;
        this.modifier = modifier;
        this.size = size;
        this.value = value;
        this.enabled = enabled;
        this.startTime = startTime;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changedFlags gets its low bit set before updateChangedFlags, while extraFlags passes
        // through as is. This runs after the Integer argument has been cast and discarded.
        int updateChangedFlags =
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        compose.ComposeJava.LogoAnimatable_V_9fs2A(this.state, this.modifier, this.size, this.value, this.enabled, this.startTime, composer, updateChangedFlags, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
