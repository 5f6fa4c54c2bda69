/*
 * Re-invokes one of five list-taking composables with a captured list, for use as a Compose
 * restart lambda. contentIndex picks the target: 0 to 3 each name one composable, and every other
 * value, negative ones included, falls through to statPillsRow. Each branch casts the first
 * argument to Composer and unboxes the second, then passes the list and a mask derived from the
 * captured changedBits.
 */
package app.ui.soundscape;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.progress.ui.StorageAndHistoryComponents;

import app.onboarding.OnboardingSteps;

import app.myprogram.ui.MyProgramSections;

import app.journey.ui.JourneyHomeScreenKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

// Shared restart lambda for composables taking a single list; contentIndex selects the target.
public final class ListContentLambda implements Function2 {
    /**
     * The constructor takes this last, after items and changedBits, so swapping the two int
     * arguments silently selects a different composable.
     */
    public final int contentIndex;
    /**
     * Handed to the chosen composable as is; the element type is not checked here.
     */
    public final List items;
    public final int changedBits;

    public ListContentLambda(List items, int changedBits, int contentIndex) {
        this.contentIndex = contentIndex;
        this.items = items;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.contentIndex) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // Sets bit 0 before updateChangedFlags, so a captured mask of 4 goes in as 5; the
                // Integer argument plays no part in this value.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                SoundscapePickerKt.moodTagRow(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                MyProgramSections.showRecentTestsCard(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                StorageAndHistoryComponents.UsageBar(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                OnboardingSteps.disclaimerStep(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Reached for index 4 and for any index outside 0 to 4.
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                JourneyHomeScreenKt.statPillsRow(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
