/*
 * Holds a state object, a changed-flags mask and a case selector, and on invoke re-runs one of two
 * attestation composables with that state and the passed Composer. The Integer second argument is
 * unboxed but its value is not used; only the stored mask, with bit 0 set and normalized by
 * updateChangedFlags, reaches the composable.
 */
package app.social.attestation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** Restart lambda that re-invokes an attestation composable for the given state, chosen by caseIndex. */
public final class AttestationSectionRecomposer implements kotlin.jvm.functions.Function2 {

    /**
     * 0 and 1 both select TrialStatusCardContent. Every other value selects AttestationResultSection.
     */
    public final int caseIndex;
    public final SocialAttestationUiState content;
    public final int changedFlags;

    /**
     * Arguments arrive as (content, flags, case): the middle int becomes changedFlags and the last
     * one caseIndex, so passing them the other way round would use the flags as the selector.
     */
    public AttestationSectionRecomposer(SocialAttestationUiState content, int i10, int i) {
        this.caseIndex = i;
        this.content = content;
        this.changedFlags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        switch (this.caseIndex) {
            case 0:
                TrialStatusCardContentKt.TrialStatusCardContent(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                TrialStatusCardContentKt.TrialStatusCardContent(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                AttestationResultSectionKt.AttestationResultSection(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
