/*
 * Re-invokes one of thirty branch targets with a single captured object, mostly as a Compose
 * restart lambda. contentIndex fixes both the target and the type that target is cast to, so an
 * object of another type makes that branch throw ClassCastException. App composables (0 to 5, 23
 * to 25, 27, 28 and the default) get a mask re-derived from changedBits, and invoke then returns
 * Unit. Library functions (6 to 22) get the raw mask, the Composer and the Integer, and their own
 * result is returned. Index 26 alone expects two Integers instead of a Composer and an Integer.
 */
package app.ui.soundscape;

import android.view.View;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.subscription.ui.SubscriptionHubScreenKt;

import app.billing2.SubscriptionDetails;

import app.backgroundmusic.SoundscapeArtist;

import app.myprogram.ui.MyProgramSections;

import app.preferences.ui.MyRecordingsScreenKt;

import app.preferences.ui.RecordingBottomSheetKt;

import app.recording2.QualityFeedback;

import app.education.EduCard;

import app.education.ui.HowItWorksDialogKt;

import app.onboarding.VoiceComparisonDemoScreenKt;
import app.onboarding.VoiceDemoUiState;

import app.affirmation2.BlitzRecordingScreenKt;

import app.recording.ui.SinewaveRecordingScreenKt;
import app.recording.ui.SinewaveRecordingUiState;

import app.journey.ui.JourneyHomeScreenKt;
import app.journey.ui.SessionSummaryScreenKt;

import app.ui.model.FocusedStat;
import app.ui.model.GreetingState;
import app.ui.model.StatPill;

import com.dalsatro.app.AlarmActivity;
import com.dalsatro.app.myprogram.MyProgramViewModel;
import com.dalsatro.app.preferences.MyRecordingsViewModel;
import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel;
import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.ScrollableTopLevelColumnKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpViewModel;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.verification.VerificationViewModel;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.embedded.content.EmbeddedContent;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel;
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionInteractor;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt;
import com.stripe.android.paymentsheet.ui.EditCardDetailsInteractor;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import javax.inject.Provider;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Shared restart lambda for composables taking a single object; contentIndex selects the target.
public final class ViewModelContentLambda implements Function2 {
    /**
     * Set last in the constructor, after target and changedBits; 29 and any value outside 0 to 28
     * reach FocusedStatCard.
     */
    public final int contentIndex;
    /**
     * Typed as Object so that one class can hold a view model, UI state, RowScope, Function3,
     * Provider, View or ResolvableString, depending on the index; each branch casts it back.
     */
    public final Object target;
    /**
     * Acts as a Compose changed mask in most branches, but under index 26 it is just the second
     * int handed to applyBottomInsetMargin.
     */
    public final int changedBits;

    public ViewModelContentLambda(Object target, int changedBits, int contentIndex) {
        this.contentIndex = contentIndex;
        this.target = target;
        this.changedBits = changedBits;
    }

    /**
     * Each branch casts or unboxes both arguments before calling out, so a null second argument
     * throws NullPointerException on unboxing whatever the index.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.contentIndex) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // For example, a captured mask of 0 becomes 1 before updateChangedFlags adjusts
                // it; every Unit-returning branch derives its mask this way.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                SoundscapePickerKt.soundscapeArtistCard((SoundscapeArtist) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // The cast to SubscriptionDetails happens only at invoke, so pairing index 1 with
                // another object type fails when the lambda runs, not when it is built.
                SubscriptionHubScreenKt.billingInfoCard((SubscriptionDetails) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                MyProgramSections.showNotificationBudgetCard((MyProgramViewModel) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                MyRecordingsScreenKt.MyRecordingsScreen((MyRecordingsViewModel) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                RecordingBottomSheetKt.QualityFeedbackBanner((QualityFeedback) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                HowItWorksDialogKt.CardRow((EduCard) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // From 6 through 22, the captured mask goes out unmodified, followed by the
                // Composer and the Integer, and the callee's return value becomes the result of
                // invoke.
                return CustomerSheetScreenKt.b((CustomerSheetViewModel) this.target, this.changedBits, composer, intValue);
            }
            case 7: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // Here target is a RowScope receiver rather than a model, cast just like the
                // others.
                return LinkButtonKt.i((RowScope) this.target, this.changedBits, composer, intValue);
            }
            case 8: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // Target is a Function3 that is handed on without this class calling it.
                return ScrollableTopLevelColumnKt.a((Function3) this.target, this.changedBits, composer, intValue);
            }
            case 9: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return SignUpScreenKt.c((SignUpViewModel) this.target, this.changedBits, composer, intValue);
            }
            case 10: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // The Boolean-and-callback VerificationScreenKt.c call lives in
                // ScreenContentLambda; this branch passes the VerificationViewModel instead.
                return VerificationScreenKt.b((VerificationViewModel) this.target, this.changedBits, composer, intValue);
            }
            case 11: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // A ResolvableString goes to WalletScreenKt.b, whereas the WalletScreenKt calls in
                // ScreenContentLambda take a Boolean and a callback.
                return WalletScreenKt.b((ResolvableString) this.target, this.changedBits, composer, intValue);
            }
            case 12: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // The captured element instance is passed as the first argument of
                // EmbeddedPaymentElement.a.
                return EmbeddedPaymentElement.a((EmbeddedPaymentElement) this.target, this.changedBits, composer, intValue);
            }
            case 13: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return EmbeddedContent.a((EmbeddedContent) this.target, this.changedBits, composer, intValue);
            }
            case 14: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return AutocompleteScreenKt.c((AutocompleteViewModel) this.target, this.changedBits, composer, intValue);
            }
            case 15: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // The Provider itself is passed, not a value obtained from it; this class never
                // calls get on it.
                return InputAddressScreenKt.d((Provider) this.target, this.changedBits, composer, intValue);
            }
            case 16: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return CvcRecollectionScreenKt.i((CvcRecollectionInteractor) this.target, this.changedBits, composer, intValue);
            }
            case 17: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return CardDetailsUIKt.g((EditCardDetailsInteractor) this.target, this.changedBits, composer, intValue);
            }
            case 18: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // Indices 18 to 20 all call into PaymentSheetScreenKt, and each casts target to a
                // different view model type.
                return PaymentSheetScreenKt.c((PaymentOptionsViewModel) this.target, this.changedBits, composer, intValue);
            }
            case 19: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return PaymentSheetScreenKt.j((PaymentSheetViewModel) this.target, this.changedBits, composer, intValue);
            }
            case 20: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return PaymentSheetScreenKt.d((BaseSheetViewModel) this.target, this.changedBits, composer, intValue);
            }
            case 21: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return ManageScreenUIKt.c((ManageScreenInteractor) this.target, this.changedBits, composer, intValue);
            }
            case 22: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // Target is a PaymentSheet.Appearance.Embedded.RowStyle, passed with the raw mask
                // like the branches above.
                return PaymentMethodEmbeddedLayoutUIKt.d((PaymentSheet.Appearance.Embedded.RowStyle) this.target, this.changedBits, composer, intValue);
            }
            case 23: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Back to the Unit-returning pattern for indices 23 to 25, 27, 28 and the default.
                VoiceComparisonDemoScreenKt.recordingActiveCard((VoiceDemoUiState) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Passes the view model instance itself; any state it exposes is read by the
                // callee, not by this class.
                BlitzRecordingScreenKt.BlitzRecordingScreen((BlitzRecordingViewModel) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Casts to SinewaveRecordingUiState; the recordButton function of the same screen
                // is reached through ScreenContentLambda instead.
                SinewaveRecordingScreenKt.countdownContent((SinewaveRecordingUiState) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 26: {
                // Unlike every other branch, o is unboxed as an Integer instead of being cast to
                // Composer, so an instance built with index 26 must be called with two Integers.
                int intValue = (Integer) o;
                int intValue1 = (Integer) o1;
                // changedBits is forwarded as an ordinary int, placed between the View and the two
                // call arguments, and the result of applyBottomInsetMargin is returned directly.
                return AlarmActivity.applyBottomInsetMargin((View) this.target, this.changedBits, intValue, intValue1);
            }
            case 27: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                JourneyHomeScreenKt.greetingCard((GreetingState) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Target must be a StatPill here; a GreetingState meant for index 27 would throw
                // at this cast.
                JourneyHomeScreenKt.statPillChip((StatPill) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Catches 29 and every other unlisted index, casting target to FocusedStat.
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                SessionSummaryScreenKt.FocusedStatCard((FocusedStat) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
