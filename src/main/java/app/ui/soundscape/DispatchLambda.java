/*
 * Stores three untyped argument slots, saved flags and a kind so that invoke, given a Composer and
 * a boxed Integer, calls one of thirty functions that take a Composer with the same arguments.
 * Four constructors differ only in parameter types and in which slot each argument lands in,
 * letting a caller list arguments in the callee's order, while invoke casts each slot back to the
 * type its kind needs. Kinds 0 to 20 call app composables with bit 0 of the saved flags set, and
 * the rest forward the saved flags and the incoming Integer to functions from the com.stripe
 * packages and return what those give back.
 */
package app.ui.soundscape;

import app.ui.wizard.QuickStartSection;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletUiState;
import com.stripe.android.link.ui.wallet.WalletViewModel;
import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.paymentelement.embedded.manage.ManageNavigator;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonType;
import com.stripe.android.paymentsheet.ui.CardBrandChoice;
import com.stripe.android.paymentsheet.ui.CardBrandDropdownKt;
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt;
import com.stripe.android.paymentsheet.ui.ExpiryDateState;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Argument slot whose type depends on kind: a List in kinds 0, 8, 10, 11, 19, 20 and 27, and a
     * view model in kinds 5, 6, 9, 14, 16, 17, 22 and the default. All slots are typed Object, so
     * a value of the wrong type is caught only as a ClassCastException when invoke reaches that
     * kind's cast, not at construction.
     */
    public final Object primary;
    /**
     * Second argument slot; kinds 4 and 15 read a Modifier here, kinds 9 and 14 an Activity, and
     * kind 17 a Function2 content block.
     */
    public final Object secondary;
    /**
     * Changed bits saved from the original call. Kinds 0 to 20 set bit 0 and pass the result
     * through updateChangedFlags, and kinds 21 and up pass them exactly as stored, next to the
     * incoming Integer.
     */
    public final int flags;
    /**
     * Third argument slot, mostly a callback; kinds 6, 7 and 17 read a Modifier here, kind 10
     * program settings, kind 11 quiet hours, kind 19 a String, kind 24 a screen and kind 25 a
     * navigation controller.
     */
    public final Object tertiary;
    // Selects which composable invoke() re-runs.
    public final int kind;

    /**
     * Stores each argument in the slot of the same name. Its parameters are all Object, so
     * whenever another overload also applies, Java picks the more specific one and the slots are
     * filled in a different order.
     */
    public DispatchLambda(Object primary, Object secondary, Object tertiary, int flags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flags = flags;
    }

    /**
     * Chosen when the third argument is statically a List: the first argument goes to secondary,
     * the second to tertiary and the list to primary. That is the order in which kinds 10 and 19
     * read the slots, so a caller can pass arguments in those callees' order.
     */
    public DispatchLambda(Object secondary, Object tertiary, List primary, int flags, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
        this.flags = flags;
    }

    /**
     * Chosen when the second argument is a List and the third an kotlin.Function. The list goes to primary
     * and the kotlin.Function to tertiary.
     */
    public DispatchLambda(Object secondary, List primary, kotlin.Function tertiary, int flags, int kind) {
        // The parameter order secondary, primary, tertiary equals the argument order of the calls
        // in kinds 20 and 27.
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
        this.flags = flags;
    }

    /**
     * Chosen when the second argument is statically a Function1: it is stored in tertiary and the
     * third argument in secondary. Kinds 8, 12, 13 and 15 read primary, tertiary, secondary, the
     * same order as these parameters.
     */
    public DispatchLambda(Object primary, Function1 tertiary, Object secondary, int flags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Kinds 0 to 20 rebuild the flags and return kotlin.Unit.INSTANCE. Kinds 21 to 28 hand the raw flags
        // and the incoming value to a library function and return its result. Any other kind,
        // including negatives and values above 28, reaches the default case.
        switch (this.kind) {
            // The incoming Integer is only unboxed here, as in every kind up to 20, some of which
            // call getClass instead. A null value throws NullPointerException, and any other value
            // is ignored, because the flags sent on come from this.flags alone.
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Worked example: flags 6 (binary 110) become 7 after the OR with 1, and 7 is the
                // value given to updateChangedFlags; an already odd value such as 7 is left
                // unchanged.
                SoundscapePickerKt.moodFilterBar(
                        (java.util.List) this.primary,
                        (app.backgroundmusic.Category) this.secondary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Both String slots are cast to String, so storing them in the wrong order still
                // compiles and runs but swaps the two texts; tertiary must hold a Context.
                SoundscapePickerKt.artistLinkChip(
                        (java.lang.String) this.primary,
                        (java.lang.String) this.secondary,
                        (android.content.Context) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                QuickStartSection.SupportVoicesRow(
                        (app.journey3.SupportVoices) this.primary,
                        (java.lang.String) this.secondary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Same slot layout as kind 1 except the last slot, so only the kind number decides
                // whether tertiary is read as a Context or as a Function0.
                app.subscription.ui.CancelSubscriptionFlowKt.retentionSuccessStep(
                        (java.lang.String) this.primary,
                        (java.lang.String) this.secondary,
                        (kotlin.jvm.functions.Function0) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Slots are read out of name order: secondary, a Modifier, is the first argument
                // and primary, a String, the second.
                app.subscription.ui.CurrencySelectorChipsKt.CheckoutCurrencySection(
                        (androidx.compose.ui.Modifier) this.secondary,
                        (java.lang.String) this.primary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Both callbacks here are Function0, and in kind 13 both are Function1, so
                // swapping secondary and tertiary at construction passes every cast but hands each
                // callback to the other parameter.
                app.util.MiscUtils.RedeemCodeDialog(
                        (com.dalsatro.app.social.referral.RedeemCodeViewModel) this.primary,
                        (kotlin.jvm.functions.Function0) this.secondary,
                        (kotlin.jvm.functions.Function0) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // The Modifier sits in tertiary for this kind and for kinds 7 and 17, in secondary
                // for kinds 4 and 15, and in primary for kind 18.
                app.subscription.ui.RefundRequestFlowKt.refundRequestFlow(
                        (com.dalsatro.app.subscription.ui.RefundRequestViewModel) this.primary,
                        (kotlin.jvm.functions.Function0) this.secondary,
                        (androidx.compose.ui.Modifier) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                app.subscription.ui.SubscriptionBanners.trialStatusBanner(
                        (app.billing.PlanBadge) this.primary,
                        (kotlin.jvm.functions.Function0) this.secondary,
                        (androidx.compose.ui.Modifier) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                app.subscription.ui.SubscriptionHubScreenKt.invoiceListCard(
                        (java.util.List) this.primary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        (java.lang.String) this.secondary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Kinds 9 and 14 read the same layout, a view model, an Activity and a Function0,
                // and differ only in callee and view model type.
                app.myprogram.ui.MyProgramSections.showMyProgramScreen(
                        (com.dalsatro.app.myprogram.MyProgramViewModel) this.primary,
                        (android.app.Activity) this.secondary,
                        (kotlin.jvm.functions.Function0) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                app.myprogram.ui.MyProgramSections.showExpandableAdvancedSection(
                        (com.dalsatro.app.myprogram.MyProgramViewModel) this.secondary,
                        (app.focus.settings.ProgramSettings) this.tertiary,
                        (java.util.List) this.primary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Each slot is cast to a different type here; a null slot passes its cast
                // unchanged and reaches the callee as null.
                app.myprogram.ui.MyProgramSections.showScheduleStatusSection(
                        (java.util.List) this.primary,
                        (app.focus.settings.SnoozePeriod) this.secondary,
                        (app.focus.settings.QuietHours) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                app.subscription.ui2.SubscriptionScreenKt.SubscriptionContent(
                        (app.subscription.ui.SubscriptionUiState) this.primary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        (kotlin.jvm.functions.Function0) this.secondary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                app.notifications.settings.NotificationSettingsScreenKt.FrequencyControls(
                        (app.notify.settings.NotificationSettingsUiState) this.primary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        (kotlin.jvm.functions.Function1) this.secondary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                app.player.ui.PlayerScreen.ShowPlayerScreen(
                        (com.dalsatro.app.player.PlayerViewModel) this.primary,
                        (android.app.Activity) this.secondary,
                        (kotlin.jvm.functions.Function0) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                app.player.ui2.FullScreenPlayerUi.RepeatModeButton(
                        (app.player.ui.RepeatMode) this.primary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        (androidx.compose.ui.Modifier) this.secondary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Function0 is read from secondary and Function1 from tertiary, so storing them
                // swapped throws ClassCastException unless the stored object implements both
                // interfaces.
                app.player.ui2.MyAffirmationsDetailKt.MyAffirmationsDetailScreen(
                        (com.dalsatro.app.player.PlayerViewModel) this.primary,
                        (kotlin.jvm.functions.Function0) this.secondary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // secondary must hold a Function2 here; the only other kind that reads a Function2
                // is the default, which takes it from tertiary.
                app.player.ui2.ResumeBarKt.ResumeBar(
                        (com.dalsatro.app.player.UnifiedPlaybackViewModel) this.primary,
                        (kotlin.jvm.functions.Function2) this.secondary,
                        (androidx.compose.ui.Modifier) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Among kinds 0 to 20, only this one stores the Modifier in primary; kind 28 does
                // the same.
                app.ui.collection.AffirmationComponents.VoiceAvailabilityChips(
                        (androidx.compose.ui.Modifier) this.primary,
                        (app.journey3.VoiceCoverage) this.secondary,
                        (kotlin.jvm.functions.Function1) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                app.privacy.PrivacyCenterKt.AlwaysSharedCard(
                        (java.lang.String) this.secondary,
                        (java.lang.String) this.tertiary,
                        (java.util.List) this.primary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                app.db.adapters.JourneyUtils.cheatSheetBottomSheet(
                        (java.lang.String) this.secondary,
                        (java.util.List) this.primary,
                        (kotlin.jvm.functions.Function0) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.secondary;
                int flags = this.flags;
                // The argument order here is the three slots, then the raw flags, the composer and
                // the incoming changed value, unlike kinds 0 to 20, where the composer comes
                // before the flags.
                return LinkContentKt.h((LinkAccount) this.primary, (Function1) this.tertiary, callback, flags, composer, changed);
            }
            case 22: {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.secondary;
                int flags = this.flags;
                // Same layout as kind 21 except primary, which must be a wallet view model rather
                // than an account.
                return WalletScreenKt.h((WalletViewModel) this.primary, (Function1) this.tertiary, callback, flags, composer, changed);
            }
            case 23: {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                // Both secondary and tertiary are Function0 here; secondary is passed second and
                // tertiary, held in callback, third.
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.tertiary;
                int flags = this.flags;
                return WalletScreenKt.k((WalletUiState) this.primary, (kotlin.jvm.functions.Function0) this.secondary, callback, flags, composer, changed);
            }
            case 24: {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                ManageNavigator.Screen screen = (ManageNavigator.Screen) this.tertiary;
                int flags = this.flags;
                // primary must be the activity itself, because the static function takes it as its
                // first argument, and tertiary must be a navigator screen.
                return ManageActivity.e((ManageActivity) this.primary, (ManageNavigator) this.secondary, screen, flags, composer, changed);
            }
            case 25: {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                androidx.navigation.NavHostController navigation = (androidx.navigation.NavHostController) this.tertiary;
                int flags = this.flags;
                // The bottom sheet state in secondary and the NavHostController in tertiary are
                // read by this kind only.
                return AddressElementActivity.c((AddressElementActivity) this.primary, (StripeBottomSheetState) this.secondary, navigation, flags,
                        composer, changed);
            }
            case 26: {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.tertiary;
                int flags = this.flags;
                // secondary must be a String here, and tertiary the Function0 passed third.
                return BacsMandateButtonKt.a((BacsMandateButtonType) this.primary, (String) this.secondary, callback, flags, composer, changed);
            }
            case 27: {
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                Function1 callback = (Function1) this.tertiary;
                int flags = this.flags;
                // intValue() here behaves the same as the auto-unboxing in kinds 21 to 26,
                // including the NullPointerException on a null Integer.
                return CardBrandDropdownKt.e((CardBrandChoice) this.secondary, (List) this.primary, callback, flags, composer, changed);
            }
            case 28: {
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                Function1 callback = (Function1) this.tertiary;
                int flags = this.flags;
                // primary must hold a Modifier and secondary an expiry date state.
                return CardDetailsUIKt.f((Modifier) this.primary, (ExpiryDateState) this.secondary, callback, flags, composer, changed);
            }
            // Because primary is cast to BaseSheetViewModel, an out-of-range kind whose slots hold
            // other types fails here with ClassCastException instead of being ignored.
            default:
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) this.tertiary;
                int flags = this.flags;
                return PaymentSheetScreenKt.f((BaseSheetViewModel) this.primary, (ScrollState) this.secondary, content, flags, composer, changed);
        }
    }
}
