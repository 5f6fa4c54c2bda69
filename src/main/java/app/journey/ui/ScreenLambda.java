/*
 * Restart lambda that calls VoiceJourneyUnlockCard again with the mute, loading, error, title and
 * click values captured when it was built.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class ScreenLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $isError;
    public final boolean $isLoading;
    public final boolean $isMuted;
    public final Function1 $onClick;
    public final String $title;
    public final int $$changed;

    public ScreenLambda(boolean isMuted, boolean isLoading, boolean isError, String title, Function1 onClick, int changed) {
        this.$isMuted = isMuted;
        this.$isLoading = isLoading;
        this.$isError = isError;
        this.$title = title;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        ((Integer) i).intValue();
        // The saved changed flags get their lowest bit set and pass through updateChangedFlags
        // before the call. The integer argument is read but its value is not used.
        SessionSummaryScreenKt.VoiceJourneyUnlockCard(this.$isMuted, this.$isLoading, this.$isError, this.$title, this.$onClick, (Composer) $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
