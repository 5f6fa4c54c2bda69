/*
 * Stores the arguments of one of two composable calls so that invoke can repeat the call later.
 * Each constructor fixes variant and spreads its parameters over shared fields whose types differ
 * by variant. Invoke casts them back and passes the stored changed flags with bit 0 set; it never
 * reads changedArg.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.io.Serializable;

import app.ui.collection.CollectionCardKt;
import core.Envelope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.journey3.CategoryWithStats;

public final class FormFieldLambda implements Function2 {
    // 0 renders the cancellation details step, anything else a collection card
    public final int variant;
    public final Object subject;
    /**
     * Typed Serializable because it holds a String in variant 0 and an Envelope in variant 1, so
     * Envelope must implement Serializable for the assignment to compile.
     */
    public final Serializable detail;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function0 onPrimary;
    public final boolean fourthFlag;
    public final Function0 onSecondary;
    /**
     * Holds a String in variant 0 and a Modifier in variant 1.
     */
    public final Object trailing;
    public final int changed;

    /**
     * Builds variant 1. Its parameter order differs from the String constructor, but the four
     * boolean arguments land in the same field slots in both.
     */
    public FormFieldLambda(CategoryWithStats category, Envelope stats, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0 onPrimary, boolean fourthFlag, Function0 onSecondary, Modifier modifier, int changed) {
        variant = 1;
        subject = category;
        detail = stats;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.onPrimary = onPrimary;
        this.fourthFlag = fourthFlag;
        this.onSecondary = onSecondary;
        trailing = modifier;
        this.changed = changed;
    }

    /**
     * Builds variant 0. The three texts go into subject, detail and trailing, so invoke can pass
     * them back in the original parameter order.
     */
    public FormFieldLambda(boolean firstFlag, String firstText, boolean secondFlag, boolean thirdFlag, String secondText, boolean fourthFlag, String thirdText, Function0 onPrimary, Function0 onSecondary, int changed) {
        variant = 0;
        this.firstFlag = firstFlag;
        subject = firstText;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        detail = secondText;
        this.fourthFlag = fourthFlag;
        trailing = thirdText;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CancelSubscriptionFlowKt.confirmCancellationDetailsStep(firstFlag, (String) subject, secondFlag, thirdFlag, (String) detail, fourthFlag, (String) this.trailing, onPrimary, onSecondary, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 onSecondary = this.onSecondary;
                Modifier modifier = (Modifier) this.trailing;
                // A stored changed of 2 becomes 3 before updateChangedFlags. The card receives the
                // category, the Envelope stats and the flags in constructor order.
                CollectionCardKt.collectionCard((CategoryWithStats) subject, (Envelope) detail, firstFlag, secondFlag, thirdFlag, onPrimary, fourthFlag, onSecondary, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
