/*
 * Each instance captures two callbacks, a Modifier and the caller's changed flags. classId chooses
 * which of four composables receives them, and every branch passes them in the same order,
 * together with the composer given to invoke.
 */
package app.backup.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import app.education.ui.EducationScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.journey.ui.JourneyHomeScreenKt;
import app.phone.ad.PhoneAdImageKt;

/** Restart lambda: re-invokes one of several composables with its saved arguments. */
public final class ScreenContentLambda implements Function2 {
    public final int classId;

    public final Function0 first;

    public final Function0 second;

    public final Modifier modifier;

    /**
     * Flags from the original call; they are reused on every invocation and not read again from
     * the composer.
     */
    public final int changedBits;

    /**
     * The changed flags come fourth and classId comes last in this argument list.
     */
    public ScreenContentLambda(Function0 first, Function0 second, Modifier modifier, int i, int i2) {
        this.classId = i2;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int i = this.classId;
        int changed = this.changedBits;
        switch (i) {
            case 0:
                // ORing in 1 sets the lowest bit before updateChangedFlags runs; for example,
                // changed 0 goes in as 1 and 6 goes in as 7.
                int dirty = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 secondFn = this.second;
                Modifier modifier = this.modifier;
                FirstLaunchRestorePromptKt.FirstLaunchRestorePrompt(this.first, secondFn, modifier, composer, dirty);
                return Unit.INSTANCE;
            case 1:
                int dirty2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 secondFn2 = this.second;
                Modifier modifier2 = this.modifier;
                PhoneAdImageKt.PhoneAdHomeCard(this.first, secondFn2, modifier2, composer, dirty2);
                return Unit.INSTANCE;
            case 2:
                int dirty3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 secondFn3 = this.second;
                Modifier modifier3 = this.modifier;
                EducationScreenKt.EducationScreen(this.first, secondFn3, modifier3, composer, dirty3);
                return Unit.INSTANCE;
            // Any classId other than 0, 1 or 2 renders infoCard.
            default:
                int dirty4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 secondFn4 = this.second;
                Modifier modifier4 = this.modifier;
                JourneyHomeScreenKt.infoCard(this.first, secondFn4, modifier4, composer, dirty4);
                return Unit.INSTANCE;
        }
    }
}
