/*
 * Stores the arguments of a RecordingLibraryProgressCard call so the card can be redrawn later as
 * a (Composer, Integer) function. The two switch branches make the same call, so variant has no
 * effect on what gets drawn.
 */
package app.ui.collection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.recording2.LibraryRecordingProgress;

public final class ComposableWithModifier implements Function2 {
    /**
     * Selects a branch in invoke; 0 and every other value lead to the same call.
     */
    public final int variant;
    public final LibraryRecordingProgress getProgress;
    public final Function1 getOnAction;
    public final String getLabel;
    public final Modifier getModifier;
    /**
     * Change bits from the original call; invoke sets bit 0 before using them.
     */
    public final int changedFlags;

    /**
     * The changed-flags int comes before variant in the parameter list, so keep these two in order
     * when constructing.
     */
    public ComposableWithModifier(LibraryRecordingProgress libraryRecordingProgress, Function1 function1, String str, Modifier modifier, int i, int variant) {
        this.variant = variant;
        this.getProgress = libraryRecordingProgress;
        this.getOnAction = function1;
        this.getLabel = str;
        this.getModifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                {
                    // Setting bit 0 forces the restarted card to recompose even when its inputs
                    // look unchanged, and updateChangedFlags adapts the rest of the stored bits.
                    // The incoming int is unboxed but not used.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    // The arguments follow the card's parameter order: progress, callback, label,
                    // modifier, then composer and flags.
                    RecordingLibraryProgressCardKt.RecordingLibraryProgressCard(this.getProgress, this.getOnAction, this.getLabel, this.getModifier, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    RecordingLibraryProgressCardKt.RecordingLibraryProgressCard(this.getProgress, this.getOnAction, this.getLabel, this.getModifier, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
