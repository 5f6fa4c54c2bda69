/*
 * Restart lambda for ShareMyVoiceComponentsKt.AffirmationSelectionItem. It keeps the affirmation,
 * three flags, two callbacks and the caller's changed flags, and on each invoke(composer, changed)
 * it replays that composable with them.
 */
package app.social.sharing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeSettings implements Function2 {
    public final ShareableAffirmation config;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final Function0 onStart;
    public final Function0 onStop;
    /**
     * Changed flags captured at creation. Invoke sets bit 0 and passes them through
     * updateChangedFlags instead of using its own changed argument, which it only casts to
     * Integer.
     */
    public final int flags;

    public ComposeSettings(ShareableAffirmation config, boolean flagA,
                        boolean flagB, boolean flagC, Function0 onStart,
                        Function0 onStop, int flags) {
        this.config = config;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.onStart = onStart;
        this.onStop = onStop;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ShareableAffirmation affirmation = config;
        Function0 start = onStart;
        Function0 stop = onStop;
        // Arguments are passed in constructor order, so flagA, flagB and flagC must stay in the
        // positions the composable expects.
        ShareMyVoiceComponentsKt.AffirmationSelectionItem(
                affirmation, flagA, flagB, flagC, start, stop, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
