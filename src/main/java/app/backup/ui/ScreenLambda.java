/*
 * Re-runs one of 29 composables with arguments captured earlier: four untyped slots hold the
 * arguments, variant picks the target, and changedBits keeps the change flags of the first call.
 * Invoking it with a Composer and a boxed Integer switches on variant, casts each slot to the
 * target's parameter type and calls it. The constructors either fix the variant or take it as an
 * argument, and they differ mainly in which slot each position fills. Whoever builds an instance
 * must choose the constructor whose order matches the target's call in invoke. Branches 13 to 19
 * return the callee's result; all the others return Unit.
 */
package app.backup.ui;

import app.ui.wizard.QuickStartSection;

import app.billing.SubscriptionTier;

import app.subscription.ui.RefundFlowUiState;
import app.subscription.ui.RefundRequestFlowKt;

import app.player.ui2.MyAffirmationsDetailKt;

import app.preferences.ui.MyRecordingsScreenKt;
import app.preferences.ui.RecordingBottomSheetKt;

import app.ui.collection.RecordingHubSection;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.dalsatro.app.features.education.CategoryPeekViewModel;
import com.dalsatro.app.myprogram.MyProgramViewModel;
import com.dalsatro.app.preferences.RecordingSheetViewModel;
import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.LinkAppBarState;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodState;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.link.ui.verification.VerificationDialogKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.TextFieldController;
import com.stripe.android.uicore.navigation.KeyboardController;
import com.stripe.android.uicore.navigation.NavigationEffectsKt;

import app.onboarding.VoiceComparisonDemoScreenKt;
import app.onboarding.VoiceDemoUiState;

import app.pipeline.ArchetypePreset;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import app.journey3.JourneyDimensions;

import app.journey.ui.JourneyHomeScreenKt;

import app.ui.model.EducationTooltipUiModel;

import app.education.ui.CategoryPeekBottomSheetKt;

import app.myprogram.ui.MyProgramSections;

import app.focus.settings.ProgramSettings;
import app.focus.settings.QuietHours;
import app.focus.settings.SnoozePeriod;

import app.notifications.settings.NotificationSettingsScreenKt;

import app.notify.settings.NotificationSettingsUiState;

import app.feedback.ui.FaqScreenKt;

import app.retention.ui.RetentionNotificationSettingsContent;
import app.retention.ui.RetentionNotificationSettingsUiState;

import app.tester.ui.VolumeControlsTab;

import app.alarm.ui.AlarmEditorSheetKt;

import alarm.ui.AlarmUiModel;

import app.journey.ui2.JourneyDimensionsPanelKt;

import ui.particles.ModePickerOverlayKt;
import ui.particles.ModePickerState;

import app.settings.ui.SettingsScreenKt;

import app.settings.actions.ResultState;

import androidx.navigation.NavHostController;

import kotlinx.coroutines.flow.SharedFlow;

import app.privacy.PrivacyCenterKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart lambda for composables; {@code variant} selects which composable is re-invoked with the captured arguments. */
public final class ScreenLambda implements Function2 {
    /**
     * Picks the branch in invoke. Values 0 to 27 each have their own case, and any other value,
     * negative ones included, runs the default branch. For example, 28 shows
     * dataErasureResultDialog rather than failing.
     */
    public final int variant;
    /**
     * The four slots carry the target's arguments untyped. Which slot feeds which parameter
     * depends on variant. invoke casts a slot only when it runs, so a slot of the wrong type
     * raises ClassCastException on re-invocation, not at construction.
     */
    public final Object slotY;
    public final Object slotD;
    public final Object slotQ;
    public final Object slotH;
    /**
     * Change flags captured from the first call. Most branches set bit 0 before passing them on,
     * while variants 13 to 19 hand them over unchanged.
     */
    public final int changedBits;

    /**
     * Fixes variant 11, whose branch calls ActionCard with slotY, slotD, slotQ, slotH, the same
     * order as these parameters.
     */
    public ScreenLambda(ImageVector slotY, String slotD, String slotQ, Function0 slotH, int changedBits) {
        this.variant = 11; this.slotY = slotY; this.slotD = slotD; this.slotQ = slotQ; this.slotH = slotH; this.changedBits = changedBits;
    }

    /**
     * Fixes variant 9. The view model goes to slotY, not slotD, because case 9 passes slotY first
     * to RecordingBottomSheet.
     */
    public ScreenLambda(RecordingSheetViewModel slotY, String slotD, Function0 slotH, SheetState slotQ, int changedBits) {
        this.variant = 9; this.slotY = slotY; this.slotD = slotD; this.slotH = slotH; this.slotQ = slotQ; this.changedBits = changedBits;
    }

    /**
     * This differs from the next overload only in the fourth parameter type and in where that
     * value lands: here it goes to slotH, there to slotQ. A call whose fourth argument is
     * statically an Function0 binds here, so changing a declared type at a call site silently moves the
     * value to another slot.
     */
    public ScreenLambda(Object slotD, Object slotY, Object slotQ, Function0 slotH, int changedBits, int variant) {
        // The D, Y, Q, H order matches the calls in cases 3 and 16, whose last slot is a
        // Function0.
        this.variant = variant; this.slotD = slotD; this.slotY = slotY; this.slotQ = slotQ; this.slotH = slotH; this.changedBits = changedBits;
    }

    /**
     * The D, Y, H, Q order matches the calls in cases 0, 1, 4 to 7, 12, 14, 15, 17, 18, 22 and 26.
     */
    public ScreenLambda(Object slotD, Object slotY, Object slotH, Object slotQ, int changedBits, int variant) {
        this.variant = variant; this.slotD = slotD; this.slotY = slotY; this.slotH = slotH; this.slotQ = slotQ; this.changedBits = changedBits;
    }

    /**
     * The byte parameter is never read or stored; its presence alone separates this overload from
     * the others with four Object slots. The H, Q, D, Y order matches the calls in cases 21 and
     * 24.
     */
    public ScreenLambda(Object slotH, Object slotQ, Object slotD, Object slotY, int changedBits, int variant, byte dummy) {
        this.variant = variant; this.slotH = slotH; this.slotQ = slotQ; this.slotD = slotD; this.slotY = slotY; this.changedBits = changedBits;
    }

    /**
     * The boolean is never read; its type alone picks this overload over the byte one. The D, H,
     * Q, Y order matches the calls in cases 2, 19 and 23 and in the default branch.
     */
    public ScreenLambda(Object slotD, Object slotH, Object slotQ, Object slotY, int changedBits, int variant, boolean dummy) {
        this.variant = variant; this.slotD = slotD; this.slotH = slotH; this.slotQ = slotQ; this.slotY = slotY; this.changedBits = changedBits;
    }

    /**
     * A third argument typed Function1 makes this overload more specific than the all-Object one
     * of the same arity. Such a call therefore fills D, H, Y, Q, the order of cases 10, 13 and 20,
     * rather than D, Y, H, Q.
     */
    public ScreenLambda(Object slotD, Object slotH, Function1 slotY, Object slotQ, int changedBits, int variant) {
        this.variant = variant; this.slotD = slotD; this.slotH = slotH; this.slotY = slotY; this.slotQ = slotQ; this.changedBits = changedBits;
    }

    /**
     * Fixes variant 8. The Set goes to slotQ and the Function1 to slotY, matching the argument
     * order of RecordingCollectionChips in case 8.
     */
    public ScreenLambda(List slotD, Set slotQ, Function1 slotY, Function0 slotH, int changedBits) {
        this.variant = 8; this.slotD = slotD; this.slotQ = slotQ; this.slotY = slotY; this.slotH = slotH; this.changedBits = changedBits;
    }

    /**
     * Fixes variant 25, whose call to AlarmEditorSheet reads slotH, slotQ, slotY, slotD in this
     * same order.
     */
    public ScreenLambda(AlarmUiModel slotH, List slotQ, Function1 slotY, String slotD, int changedBits) {
        this.variant = 25; this.slotH = slotH; this.slotQ = slotQ; this.slotY = slotY; this.slotD = slotD; this.changedBits = changedBits;
    }

    /**
     * Fixes variant 27, whose call to ModePickerOverlay reads slotH, slotD, slotQ, slotY in this
     * same order.
     */
    public ScreenLambda(ModePickerState slotH, String slotD, Modifier slotQ, Function1 slotY, int changedBits) {
        this.variant = 27; this.slotH = slotH; this.slotD = slotD; this.slotQ = slotQ; this.slotY = slotY; this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each case re-invokes one composable. Nothing checks variant against the constructor that
        // built the instance, so a mismatch shows up only as a failed cast below.
        switch (variant) {
            case 0: {
                // Throws ClassCastException if the first argument is not a Composer. Unboxing the
                // second throws NullPointerException if it is null.
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                // Bit 0 is ORed in before updateChangedFlags; for example, captured bits 0b110
                // become 0b111 and the result is what the callee receives. The incoming changed
                // value plays no part in these flags.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The string goes in slotD and the Function1 in slotY, while the two Function0
                // callbacks come from slotH and then slotQ.
                BackupRestoreScreenKt.encryptedRestoreUnlockCard((String) slotD, (Function1) slotY, (Function0) slotH, (Function0) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Both Strings and both callbacks share a type, so filling slotD and slotY, or
                // slotH and slotQ, in the wrong order passes no failing cast and just swaps the
                // values.
                BackupRestoreScreenKt.errorCard((String) slotD, (String) slotY, (Function0) slotH, (Function0) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // slotH and slotQ are both cast to Set, so swapping them at construction goes
                // unnoticed and hands the two sets to the wrong parameters.
                QuickStartSection.ModeSelector((ArchetypePreset) slotD, (Set) slotH, (Set) slotQ, (Function1) slotY, c, $changed);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                RefundRequestFlowKt.refundFormContent((RefundFlowUiState) slotD, (Function1) slotY, (Function1) slotQ, (Function0) slotH, c, $changed);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                MyProgramSections.showQuickActionsSection((MyProgramViewModel) slotD, (ProgramSettings) slotY, (SnoozePeriod) slotH, (QuietHours) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Two String slots, slotD then slotY, are interchangeable as far as the casts go,
                // so their order must be kept by the builder.
                NotificationSettingsScreenKt.TimePickerButton((String) slotD, (String) slotY, (Function0) slotH, (Modifier) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                NotificationSettingsScreenKt.NotificationSettingsScreen((NotificationSettingsUiState) slotD, (Function1) slotY, (Function1) slotH, (Modifier) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // slotD and slotH are both Strings, and slotY and slotQ are both Function1, so a
                // swap in either pair passes the casts.
                MyAffirmationsDetailKt.SearchAndFilterBar((String) slotD, (Function1) slotY, (String) slotH, (Function1) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                MyRecordingsScreenKt.RecordingCollectionChips((List) slotD, (Set) slotQ, (Function1) slotY, (Function0) slotH, c, $changed);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                RecordingBottomSheetKt.RecordingBottomSheet((RecordingSheetViewModel) slotY, (String) slotD, (Function0) slotH, (SheetState) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The Function1 sits in slotY between two Function0 slots, H before it and Q after
                // it.
                RecordingHubSection.MyRecordingsRow((List) slotD, (Function0) slotH, (Function1) slotY, (Function0) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PrivacyCenterKt.ActionCard((ImageVector) slotY, (String) slotD, (String) slotQ, (Function0) slotH, c, $changed);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The two Strings come from slotD then slotY, and the view model comes from the
                // last slot, slotQ.
                CategoryPeekBottomSheetKt.CategoryPeekBottomSheet((String) slotD, (String) slotY, (Function0) slotH, (CategoryPeekViewModel) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 13: {
                Composer c = (Composer) composer;
                int changed2 = (Integer) changed;
                // Branches 13 to 19 do not touch the flags here. They pass the raw captured bits
                // and the unboxed changed value to the callee and return whatever it returns, not
                // Unit.INSTANCE.
                return LinkAppBarKt.f((LinkAppBarState) slotD, (Function0) slotH, (Function1) slotY, (Function0) slotQ, changedBits, c, changed2);
            }
            case 14: {
                Composer c = (Composer) composer;
                // Unboxing here throws NullPointerException if changed is null and
                // ClassCastException if it is not an Integer.
                int changed2 = (Integer) changed;
                return LinkContentKt.g((LinkAccount) slotD, (Function1) slotY, (Function0) slotH, (Function0) slotQ, changedBits, c, changed2);
            }
            case 15: {
                Composer c = (Composer) composer;
                int changed2 = (Integer) changed;
                return PaymentMethodScreenKt.a((PaymentMethodState) slotD, (Function1) slotY, (Function0) slotH, (Function0) slotQ, changedBits, c, changed2);
            }
            case 16: {
                Composer c = (Composer) composer;
                int changed2 = (Integer) changed;
                return SignUpScreenKt.b((PhoneNumberController) slotD, (TextFieldController) slotY, (SignUpScreenState) slotQ, (Function0) slotH, changedBits, c, changed2);
            }
            case 17: {
                Composer c = (Composer) composer;
                int changed2 = (Integer) changed;
                return VerificationDialogKt.b((Modifier) slotD, (LinkAccount) slotY, (Function0) slotH, (Function0) slotQ, changedBits, c, changed2);
            }
            case 18: {
                Composer c = (Composer) composer;
                int changed2 = (Integer) changed;
                // All four slots are cast to String, so any slot order passes the casts and only
                // the builder's ordering decides which text lands where.
                return BacsMandateConfirmationFormKt.i((String) slotD, (String) slotY, (String) slotH, (String) slotQ, changedBits, c, changed2);
            }
            case 19: {
                Composer c = (Composer) composer;
                int changed2 = (Integer) changed;
                return NavigationEffectsKt.a((SharedFlow) slotD, (NavHostController) slotH, (KeyboardController) slotQ, (Function1) slotY, changedBits, c, changed2);
            }
            case 20: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The List comes from slotH and the Function1 from slotY, so D, H, Y, Q is the
                // order needed to fill this call.
                VoiceComparisonDemoScreenKt.voiceComparisonDemoScreen((VoiceDemoUiState) slotD, (List) slotH, (Function1) slotY, (Modifier) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 21: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The three Function0 callbacks come from slotH, slotQ and slotD in that order, and the
                // Modifier comes from slotY. Whichever constructor builds variant 21 must fill the
                // slots to match.
                FaqScreenKt.FaqScreen((Function0) slotH, (Function0) slotQ, (Function0) slotD, (Modifier) slotY, c, $changed);
                return Unit.INSTANCE;
            }
            case 22: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                RetentionNotificationSettingsContent.RetentionNotificationSettingsScreen((RetentionNotificationSettingsUiState) slotD, (Function1) slotY, (Function0) slotH, (Modifier) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 23: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Both callbacks are Function0, slotH first and slotQ second, so swapping them
                // passes the casts.
                JourneyHomeScreenKt.educationTooltipCard((EducationTooltipUiModel) slotD, (Function0) slotH, (Function0) slotQ, (Modifier) slotY, c, $changed);
                return Unit.INSTANCE;
            }
            case 24: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The List and the Set are read from slotH and slotQ before the String in slotD.
                VolumeControlsTab.chipRow((List) slotH, (Set) slotQ, (String) slotD, (Function1) slotY, c, $changed);
                return Unit.INSTANCE;
            }
            case 25: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Reads the slots in the order fixed by the variant-25 constructor, so instances
                // from that constructor always fit this call.
                AlarmEditorSheetKt.AlarmEditorSheet((AlarmUiModel) slotH, (List) slotQ, (Function1) slotY, (String) slotD, c, $changed);
                return Unit.INSTANCE;
            }
            case 26: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                JourneyDimensionsPanelKt.JourneyDimensionsPanel((JourneyDimensions) slotD, (Function1) slotY, (SubscriptionTier) slotH, (Modifier) slotQ, c, $changed);
                return Unit.INSTANCE;
            }
            case 27: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Reads the slots in the order fixed by the variant-27 constructor.
                ModePickerOverlayKt.ModePickerOverlay((ModePickerState) slotH, (String) slotD, (Modifier) slotQ, (Function1) slotY, c, $changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                // Reached for variant 28 and every value outside 0 to 27. The three callbacks come
                // from slotH, slotQ and slotY in that order.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SettingsScreenKt.dataErasureResultDialog((ResultState) slotD, (Function0) slotH, (Function0) slotQ, (Function0) slotY, c, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
