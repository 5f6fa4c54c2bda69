/*
 * Holds the arguments of one screen composable call and replays it when Compose invokes it with a
 * Composer and a changed-flags Integer. Each of the six constructors fixes kind and spreads its
 * arguments over five Object slots plus action, flag and changed. The matching invoke case casts
 * the slots back in the order its target expects. Kinds 0, 1, 2 and 5 call app composables and
 * return Unit, while 3 and 4 forward to library functions and return their result.
 */
package app.ui.wizard;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.feedback.ui.HelpFeedbackScreens;
import app.feedback.ui.HelpFeedbackUiState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.journey3.UserRecording;
import app.preferences.ui.MyRecordingsScreenKt;
import app.privacy.PrivacyCenterKt;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Re-invokes one of several screen composables on recomposition; kind selects which one. */
public final class ScreenComposableLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Typed as kotlin.Function so it can hold the Function0 click handler of kinds 0 to 3 and 5 as
     * well as the Function3 content of kind 4.
     */
    public final kotlin.Function action;
    public final Object fifth;
    public final boolean flag;
    /**
     * The caller's changed bits. Kinds 0, 1, 2 and 5 set bit 0 and run the result through
     * updateChangedFlags, while kinds 3 and 4 pass it raw, ahead of the composer.
     */
    public final int changed;

    /**
     * Kind 0 puts onToggle in third and the two content lambdas in fourth and fifth. Case 0 passes
     * them as items, onSelect, fourth, fifth, third to match ThemeChipGrid.
     */
    public ScreenComposableLambda(List items, Function1 onSelect, Function2 firstContent, Function2 secondContent, Function1 onToggle, boolean flag, Function0 onClick, int changed) {
        this.kind = 0;
        this.first = items;
        this.second = onSelect;
        this.fourth = firstContent;
        this.fifth = secondContent;
        this.third = onToggle;
        this.flag = flag;
        this.action = onClick;
        this.changed = changed;
    }

    /**
     * Kind 1 puts title and subtitle in third and fourth and onSelect in second, and case 1 reads
     * them back in RecordingListItem order.
     */
    public ScreenComposableLambda(UserRecording userRecording, String title, String subtitle, boolean flag, Function0 onClick, Function1 onSelect, Function0 onSecondaryClick, int changed) {
        this.kind = 1;
        this.first = userRecording;
        this.third = title;
        this.fourth = subtitle;
        this.flag = flag;
        this.action = onClick;
        this.second = onSelect;
        this.fifth = onSecondaryClick;
        this.changed = changed;
    }

    /**
     * Kind 2 uses the same slot layout as kind 1 for title, subtitle, onSelect and the two click
     * handlers, with items in first.
     */
    public ScreenComposableLambda(boolean flag, String title, String subtitle, List items, Function1 onSelect, Function0 onClick, Function0 onSecondaryClick, int changed) {
        this.kind = 2;
        this.flag = flag;
        this.third = title;
        this.fourth = subtitle;
        this.first = items;
        this.second = onSelect;
        this.action = onClick;
        this.fifth = onSecondaryClick;
        this.changed = changed;
    }

    /**
     * Kind 3 puts title and subtitle in first and second, unlike kinds 1 and 2, and keeps the two
     * content lambdas in fourth and fifth.
     */
    public ScreenComposableLambda(boolean flag, String title, String subtitle, Function0 onClick, Function0 onSecondaryClick, Function3 firstContent, Function3 secondContent, int changed) {
        this.kind = 3;
        this.flag = flag;
        this.first = title;
        this.second = subtitle;
        this.action = onClick;
        this.third = onSecondaryClick;
        this.fourth = firstContent;
        this.fifth = secondContent;
        this.changed = changed;
    }

    /**
     * Kind 4. action holds a content lambda rather than a click handler, so invoke casts it to
     * Function3.
     */
    public ScreenComposableLambda(boolean flag, PaddingValues paddingValues, Arrangement.Vertical vertical, Function3 firstContent, Modifier modifier, PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark flatWithCheckmark, Function3 secondContent, int changed) {
        this.kind = 4;
        this.flag = flag;
        this.first = paddingValues;
        this.second = vertical;
        this.third = firstContent;
        this.fourth = modifier;
        this.fifth = flatWithCheckmark;
        this.action = secondContent;
        this.changed = changed;
    }

    /**
     * Kind 5 has no case of its own and is handled by the default branch, which passes the slots
     * in the order they are stored here.
     */
    public ScreenComposableLambda(HelpFeedbackUiState helpFeedbackUiState, Function1 onFirstChange, Function1 onSecondChange, Function1 onThirdChange, Function0 onClick, Function0 onSecondaryClick, boolean flag, int changed) {
        this.kind = 5;
        this.first = helpFeedbackUiState;
        this.second = onFirstChange;
        this.third = onSecondChange;
        this.fourth = onThirdChange;
        this.action = onClick;
        this.fifth = onSecondaryClick;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Setting bit 0 turns changed 4 into 5 before updateChangedFlags, and leaves 5 as
                // 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                Function0 composableFunction0 = (Function0) this.action;
                QuickStartSection.ThemeChipGrid((List) this.first, (Function1) this.second, (Function2) this.fourth, (Function2) this.fifth, (Function1) this.third, flag, composableFunction0, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MyRecordingsScreenKt.RecordingListItem((UserRecording) this.first, (String) this.third, (String) this.fourth, this.flag, (Function0) this.action, (Function1) this.second, (Function0) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PrivacyCenterKt.PrivacyHubScreen(this.flag, (String) this.third, (String) this.fourth, (List) this.first, (Function1) this.second, (Function0) this.action, (Function0) this.fifth, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                // Unboxing throws NullPointerException on a null changedArg. The value goes last,
                // after changed and the composer.
                int intValue = (Integer) changedArg;
                Function3 composableFunction3 = (Function3) this.fifth;
                // The slot order here follows the kind-3 constructor: flag, first, second, action,
                // third, fourth, fifth.
                return InputAddressScreenKt.b(this.flag, (String) this.first, (String) this.second, (Function0) this.action, (Function0) this.third, (Function3) this.fourth, composableFunction3, this.changed, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                boolean flag = this.flag;
                PaddingValues paddingValues = (PaddingValues) this.first;
                Arrangement.Vertical vertical = (Arrangement.Vertical) this.second;
                Function3 firstContent = (Function3) this.third;
                Modifier modifier = (Modifier) this.fourth;
                PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark flatWithCheckmark = (PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark) this.fifth;
                // This is the one case that casts action to Function3 instead of Function0.
                Function3 secondContent = (Function3) this.action;
                return PaymentMethodRowButtonKt.i(flag, paddingValues, vertical, firstContent, modifier, flatWithCheckmark, secondContent, this.changed, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The default branch serves kind 5. Its argument order matches the slots, with
                // flag moved after the two click handlers.
                HelpFeedbackScreens.BugReportForm((HelpFeedbackUiState) this.first, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (Function0) this.action, (Function0) this.fifth, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
