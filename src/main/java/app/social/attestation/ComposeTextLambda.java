/*
 * Captures three strings, a changed-flags mask and a case selector, and on invoke passes the
 * strings as title, value, label to one of three composables along with the Composer. Case 0 goes
 * to ReferralStatTile, 1 to InsightCard, and every other value to SectionHeader.
 */
package app.social.attestation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.journey.ui.SessionSummaryScreenKt;
import app.journey.ui2.JourneyControlPanelKt;

/** Restart lambda that re-invokes a three-text composable, chosen by caseIndex. */
public final class ComposeTextLambda implements kotlin.jvm.functions.Function2 {

    public final String value;

    public final String label;

    public final String title;

    public final int changedFlags;

    public final int caseIndex;

    /**
     * Parameter order differs from field order: the first String is the title, the two ints are
     * flags then case, and the last two Strings are value then label.
     */
    public ComposeTextLambda(String str, int i, int i2, String string, String string2) {
        this.caseIndex = i2;
        this.title = str;
        this.value = string;
        this.label = string2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer)obj;
                ((Integer)obj2).intValue();
                // OR-ing 1 sets bit 0 of the stored mask before updateChangedFlags normalizes it;
                // a stored mask of 6 goes in as 7.
                AttestationScreenKt.ReferralStatTile((String)this.title, this.value, this.label, (Composer)composer, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer)obj;
                ((Integer)obj2).intValue();
                SessionSummaryScreenKt.InsightCard((String)this.title, this.value, this.label, (Composer)composer2, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer)obj;
                ((Integer)obj2).getClass();
                JourneyControlPanelKt.SectionHeader((String)this.title, this.value, this.label, (Composer)composer3, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
        }
    }
}
