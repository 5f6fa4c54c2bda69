/*
 * Stores two untyped arguments, a changed-flags mask and a case selector, and on invoke casts the
 * arguments to the types the selected composable needs and calls it with the given Composer. Cases
 * 0 to 23 pass the mask with bit 0 set through updateChangedFlags and return Unit, discarding the
 * value of the Integer second argument. Cases 24 to 28 and every other value forward the raw mask
 * and that Integer to Stripe SDK functions and return their result. Which field feeds which
 * parameter varies by case, so the constructor and argument order used at creation must match the
 * case.
 */
package app.social.attestation;

import app.backgroundmusic.BackgroundMusicTrack;
import app.billing.PlayLifecycleState;
import app.billing.SubscriptionSnapshot;
import app.billing.SubscriptionTier;
import app.billing2.SubscriptionDetails;
import app.challenge.ChallengeDay;
import app.flow.StorageSlot;
import app.journey3.UserRecording;
import app.journey3.VoiceCoverage;
import app.notifications.settings.NotificationSettingsScreenKt;
import app.notify.settings.FrequencyMode;
import app.pipeline.ArchetypePreset;
import app.player.ui2.MyAffirmationsTabContentKt;
import app.preferences.ui.FirstRecordingOnboardingKt;
import app.preferences.ui.MyContentScreenKt;
import app.preferences.ui.OnboardingCategory;
import app.preferences.ui.RecordingBottomSheetKt;
import app.progress.ActivityItem;
import app.progress.JourneyHistoryItem;
import app.progress.ProgressAchievement;
import app.progress.StatCard;
import app.progress.ui.JourneyHistoryScreenKt;
import app.progress.ui.ProgressComposablesKt;
import app.progress.ui.StorageAndHistoryComponents;
import app.recording2.CategoryRecordingProgress;
import app.recording2.RecordingMilestone;
import app.subscription.ui.PurchaseResult;
import app.subscription.ui.RestorePurchaseComposables;
import app.subscription.ui.SubscriptionHubScreenKt;
import app.subscription.ui2.SubscriptionScreenKt;
import app.ui.collection.AffirmationComponents;
import app.ui.collection.RecordingHubSection;
import app.ui.collection.RecordingLibraryProgressCardKt;
import app.ui.soundscape.SoundscapePickerKt;
import app.ui.wizard.ArchetypeModeSummaryKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dalsatro.app.player.PlayerViewModel;
import com.dalsatro.app.social.ui.SocialAttestationViewModel;
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel;
import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel;
import com.stripe.android.common.ui.PaymentElementComposeKt;
import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.link.LinkActivityViewModel;
import com.stripe.android.link.LinkScreenContentKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodViewModel;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.paymentelement.callbacks.PaymentElementCallbacks;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;

import java.util.List;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

/** Restart lambda that re-invokes one of several composables, chosen by caseIndex. */
public final class DispatchComposeLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Each case reads this slot, but which constructor argument it holds depends on the overload
     * used, so its type is fixed only by the case that reads it.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Compose changed-flags mask captured at creation; cases 0 to 23 set bit 0 before normalizing
     * it, while cases 24 onward hand it on unchanged.
     */
    public final int changedFlags;
    /**
     * Selects the branch in invoke; values 0 to 28 have their own case and any other value,
     * including negatives, reaches the final call after the switch.
     */
    public final int caseIndex;

    /**
     * Java picks this constructor over the Object one whenever the second argument's static type
     * is kotlin.jvm.functions.Function0, because it is more specific. That argument always lands in secondArg.
     */
    public DispatchComposeLambda(Object firstArg, kotlin.jvm.functions.Function0 secondArg, int i10, int i11) {
        // Parameters are stored in declaration order. Example: new
        // DispatchComposeLambda(viewModel, onBack, flags, 0) with onBack typed as Function0 puts
        // viewModel in firstArg and onBack in secondArg, which case 0 then passes as (onBack,
        // viewModel).
        this.caseIndex = i11;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = i10;
    }

    /**
     * Unlike the Function0 overload, this one stores its first parameter in secondArg and its
     * second in firstArg. Example: (preset, modifier, flags, 2) puts preset in secondArg and
     * modifier in firstArg, so case 2 calls renderSummary(preset, modifier) in constructor order.
     */
    public DispatchComposeLambda(Object secondArg, Object firstArg, int i10, int i11) {
        this.caseIndex = i11;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.changedFlags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                // This case needs the callback to be statically typed Function0 at creation so the
                // first constructor stores it in secondArg; through the Object constructor the
                // slots swap and the casts below throw ClassCastException.
                Composer composer = (Composer)obj;
                ((Integer)obj2).getClass();
                // updateChangedFlags(changedFlags | 1): a stored mask of 6 (binary 110) becomes 7
                // (111) before normalization.
                AttestationScreenKt.SocialAttestationScreen((kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (SocialAttestationViewModel)((SocialAttestationViewModel)this.firstArg), (Composer)composer, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 1:
                int i = this.changedFlags;
                BackgroundMusicTrack backgroundMusicTrack = (BackgroundMusicTrack)this.firstArg;
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0)this.secondArg;
                int i4 = (Integer)obj2;
                Composer composer2 = (Composer)obj;
                // Track from firstArg and dismiss callback from secondArg, the layout the
                // Function0 constructor builds from (track, onDismiss); the unboxed i4 is not
                // passed on.
                SoundscapePickerKt.soundscapeInfoDialog(backgroundMusicTrack, onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags((int)(i | 1)));
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer)obj;
                ((Integer)obj2).getClass();
                // Preset from secondArg goes first and the Modifier from firstArg second, matching
                // the Object constructor called as (preset, modifier).
                ArchetypeModeSummaryKt.renderSummary((ArchetypePreset)((ArchetypePreset)this.secondArg), (Modifier)((Modifier)this.firstArg), (Composer)composer3, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer)obj;
                ((Integer)obj2).getClass();
                // As in case 0, the callback in secondArg is passed first and the view model in
                // firstArg second, so creation needs the Function0 constructor with the view model
                // as its first argument.
                RestorePurchaseComposables.RestorePurchaseScreen((kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (RestorePurchaseViewModel)((RestorePurchaseViewModel)this.firstArg), (Composer)composer4, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer)obj;
                ((Integer)obj2).intValue();
                // Cases 4, 5, 7, 11 to 14 and 16 to 18 pass firstArg then a Function0 taken from
                // secondArg, the layout the Function0 constructor builds from (value, callback).
                RestorePurchaseComposables.RestoreResultCard((PurchaseResult)((PurchaseResult)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer5, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer)obj;
                ((Integer)obj2).intValue();
                SubscriptionHubScreenKt.playLifecycleBannerView((PlayLifecycleState)((PlayLifecycleState)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer6, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer)obj;
                ((Integer)obj2).getClass();
                // Neither argument is a Function0, so creation goes through the Object
                // constructor: (details, snapshot, flags, 6) puts details in secondArg, passed
                // first, and snapshot in firstArg.
                SubscriptionHubScreenKt.planDetailsCard((SubscriptionDetails)((SubscriptionDetails)this.secondArg), (SubscriptionSnapshot)((SubscriptionSnapshot)this.firstArg), (Composer)composer7, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer)obj;
                ((Integer)obj2).getClass();
                SubscriptionScreenKt.SubscriptionScreen((SubscriptionViewModel)((SubscriptionViewModel)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer8, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 8:
                int i8 = this.changedFlags;
                List list = (List)this.secondArg;
                List list2 = (List)this.firstArg;
                int i13 = (Integer)obj2;
                Composer composer9 = (Composer)obj;
                // Both slots are Lists and the casts do not check element types, so only the
                // constructor order decides which list lands in which parameter; secondArg is
                // passed first.
                NotificationSettingsScreenKt.ValidationMessages(list, list2, composer9, RecomposeScopeImplKt.updateChangedFlags((int)(i8 | 1)));
                return kotlin.Unit.INSTANCE;
            case 9:
                int i9 = this.changedFlags;
                FrequencyMode frequencyMode = (FrequencyMode)this.secondArg;
                Function1 function0 = (Function1)this.firstArg;
                int i14 = (Integer)obj2;
                Composer composer10 = (Composer)obj;
                // The callback here is a Function1, not a Function0, so with that static type the
                // Object constructor applies and (mode, callback) puts the mode in secondArg,
                // passed first.
                NotificationSettingsScreenKt.FrequencyModeSelector(frequencyMode, function0, composer10, RecomposeScopeImplKt.updateChangedFlags((int)(i9 | 1)));
                return kotlin.Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer)obj;
                ((Integer)obj2).getClass();
                // Player view model comes from secondArg and the Modifier from firstArg, the same
                // split as cases 2 and 19 to 21.
                MyAffirmationsTabContentKt.MyAffirmationsTabContent((PlayerViewModel)((PlayerViewModel)this.secondArg), (Modifier)((Modifier)this.firstArg), (Composer)composer11, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer)obj;
                ((Integer)obj2).intValue();
                FirstRecordingOnboardingKt.OnboardingCategoryCard((OnboardingCategory)((OnboardingCategory)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer12, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer)obj;
                ((Integer)obj2).intValue();
                MyContentScreenKt.UpgradeCtaBanner((SubscriptionTier)((SubscriptionTier)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer13, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer)obj;
                ((Integer)obj2).intValue();
                RecordingBottomSheetKt.MilestoneCelebrationCard((RecordingMilestone)((RecordingMilestone)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer14, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer)obj;
                ((Integer)obj2).intValue();
                // firstArg is cast to the boxed Float type, so it must have been stored as a Float
                // and not, for example, a Double or Integer.
                RecordingBottomSheetKt.NoisyEnvironmentBanner((Float)((Float)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer15, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer)obj;
                ((Integer)obj2).getClass();
                // A Function1 callback in firstArg is passed second, after the coverage value from
                // secondArg; a Function1 static type selects the Object constructor, called as
                // (coverage, callback).
                AffirmationComponents.AffirmationStatsCard((VoiceCoverage)((VoiceCoverage)this.secondArg), (Function1)((Function1)this.firstArg), (Composer)composer16, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer)obj;
                ((Integer)obj2).intValue();
                RecordingHubSection.RecordingCard((UserRecording)((UserRecording)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer17, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer)obj;
                ((Integer)obj2).intValue();
                RecordingLibraryProgressCardKt.CategoryProgressRow((CategoryRecordingProgress)((CategoryRecordingProgress)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer18, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer)obj;
                ((Integer)obj2).intValue();
                JourneyHistoryScreenKt.JourneyHistoryCard((JourneyHistoryItem)((JourneyHistoryItem)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer19, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer)obj;
                ((Integer)obj2).getClass();
                // Cases 19 to 21 share one layout: item from secondArg first, Modifier from
                // firstArg second, both set by the Object constructor as (item, modifier).
                ProgressComposablesKt.ChallengeScorecardCellItem((ChallengeDay)((ChallengeDay)this.secondArg), (Modifier)((Modifier)this.firstArg), (Composer)composer20, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer)obj;
                ((Integer)obj2).getClass();
                ProgressComposablesKt.ActivityItemRow((ActivityItem)((ActivityItem)this.secondArg), (Modifier)((Modifier)this.firstArg), (Composer)composer21, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer)obj;
                ((Integer)obj2).getClass();
                ProgressComposablesKt.CompactStatItem((StatCard)((StatCard)this.secondArg), (Modifier)((Modifier)this.firstArg), (Composer)composer22, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 22:
                int i17 = this.changedFlags;
                List list5 = (List)this.secondArg;
                ProgressAchievement pa = (ProgressAchievement)this.firstArg;
                int i18 = (Integer)obj2;
                Composer composer23 = (Composer)obj;
                // List from secondArg comes first and a single ProgressAchievement from firstArg
                // second; the List cast is unchecked, so element types are not verified here.
                ProgressComposablesKt.AchievementsSection(list5, pa, composer23, RecomposeScopeImplKt.updateChangedFlags((int)(i17 | 1)));
                return kotlin.Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer)obj;
                ((Integer)obj2).intValue();
                // Last case that returns Unit; slot and callback follow the
                // firstArg-then-Function0 layout.
                StorageAndHistoryComponents.SlotRow((StorageSlot)((StorageSlot)this.firstArg), (kotlin.jvm.functions.Function0)((kotlin.jvm.functions.Function0)this.secondArg), (Composer)composer24, (int)RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return kotlin.Unit.INSTANCE;
            case 24:
                // From this case on, the raw mask without bit 0 set and the unboxed Integer from
                // invoke are handed to the called function, and its return value becomes the
                // result of invoke instead of Unit.
                return PaymentElementComposeKt.a((String)this.secondArg, (PaymentElementCallbacks)this.firstArg, this.changedFlags, (Composer)obj, (int)(((Integer)obj2).intValue()));
            case 25:
                // Cases 25 to 27 pass firstArg first and a Function0 from secondArg second.
                return LinkScreenContentKt.b((LinkActivityViewModel)this.firstArg, (kotlin.jvm.functions.Function0)this.secondArg, this.changedFlags, (Composer)obj, (int)(((Integer)obj2).intValue()));
            case 26:
                return PaymentMethodScreenKt.b((PaymentMethodViewModel)this.firstArg, (kotlin.jvm.functions.Function0)this.secondArg, this.changedFlags, (Composer)obj, (int)(((Integer)obj2).intValue()));
            case 27:
                return WalletScreenKt.o((ResolvableString)this.firstArg, (kotlin.jvm.functions.Function0)this.secondArg, this.changedFlags, (Composer)obj, (int)(((Integer)obj2).intValue()));
            case 28:
                // Provider from secondArg goes first and the String from firstArg second; neither
                // is a Function0, so the Object constructor stores them as (provider, string).
                return AutocompleteScreenKt.b((Provider)this.secondArg, (String)this.firstArg, this.changedFlags, (Composer)obj, (int)(((Integer)obj2).intValue()));
            default:
        }
        // Reached by any caseIndex outside 0 to 28, since the empty default leaves the switch
        // without returning; secondArg must hold the form view model and firstArg the form
        // arguments.
        return USBankAccountEmittersKt.a((USBankAccountFormViewModel)this.secondArg, (USBankAccountFormArguments)this.firstArg, this.changedFlags, (Composer)obj, (int)(((Integer)obj2).intValue()));
    }
}
