/*
 * Holds a JourneyStatus and the changed flags of an earlier journeyStatusDetails call, so that
 * Compose can invoke that call again with the composer it supplies. The mode switch picks between
 * two branches that make the same call.
 */
package app.ui.compose;

import app.journey3.JourneyStatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

// Recompose callback that re-runs JourneyScreens.journeyStatusDetails with the saved changed flags.
public final class ComposableRecomposeLambda implements Function2 {
    public final int mode;
    public final JourneyStatus status;
    /**
     * Changed bit mask captured from the original call and reused unchanged for every rerun.
     */
    public final int changed;

    public ComposableRecomposeLambda(JourneyStatus journeyStatus, int changed, int mode) {
        this.mode = mode;
        this.status = journeyStatus;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0: {
                // OR-ing 1 sets the lowest bit, Compose's force flag, so the rerun is not skipped.
                // For example, a saved value of 6 becomes 7 before updateChangedFlags adjusts it
                // for the new call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                JourneyScreens.journeyStatusDetails(this.status, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                JourneyScreens.journeyStatusDetails(this.status, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
