/*
 * Re-runs one of 22 composables that each take a single string, chosen by variant, passing the
 * captured text and change flags when invoked with a Composer and a boxed Integer. Variants 0 to
 * 12 and 17 to 20, plus the default, set bit 0 of the captured flags, pass them through
 * updateChangedFlags and return Unit. Variants 13 to 16 instead hand the raw captured bits and the
 * incoming value to the callee and return its result. Any variant above 20 or below 0 reaches the
 * default branch.
 */
package app.backup.ui;

import app.ui.wizard.JourneyWizardComposables;

import app.subscription.ui.CancelSubscriptionFlowKt;
import app.subscription.ui.SubscriptionHubScreenKt;

import app.preferences.ui.RecordingBottomSheetKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.paymentsheet.ui.CommonTextFieldKt;
import com.stripe.android.paymentsheet.ui.WalletsDividerKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenIconsKt;

import app.onboarding.OnboardingSteps;

import app.ui2.LandingPageAudioComponents;

import app.journey.ui.SessionSummaryScreenKt;

import app.ui.collection.AffirmationComponents;

import app.privacy.PrivacyCenterKt;

import app.education.ui.EducationScreenKt;
import app.education.ui.HowItWorksDialogKt;

import app.notifications.settings.NotificationSettingsScreenKt;

import app.tester.ui.VolumeControlsTab;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Restart lambda for composables taking one string; {@code variant} selects the composable. */
public final class StringLambda implements Function2 {
    /**
     * Picks the target composable in invoke; values outside 0 to 20 all run the default branch.
     */
    public final int variant;
    /**
     * The only argument forwarded to the target; it is passed as captured, with no check for null.
     */
    public final String text;
    /**
     * Change flags from the first call; whether bit 0 is added before forwarding depends on the
     * branch.
     */
    public final int changedBits;

    /**
     * Takes variant after changedBits, while TextLambda puts label after variant, so the two
     * argument lists do not line up by position.
     */
    public StringLambda(String text, int changedBits, int variant) {
        this.variant = variant;
        this.text = text;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The field is copied once into a local before the switch; the branches read only the
        // local.
        int variant = this.variant;
        Composer c = (Composer) composer;
        // Both casts happen before the switch, so a non-Composer first argument or a non-Integer
        // second argument fails the same way for every variant.
        Integer changed2 = (Integer) changed;
        switch (variant) {
            case 0: {
                changed2.intValue();
                // For example, captured bits 0b100 become 0b101 before updateChangedFlags, and the
                // incoming changed value is not used.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                BackupRestoreScreenKt.metadataRow(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                JourneyWizardComposables.sectionLabel(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 2: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                CancelSubscriptionFlowKt.bulletPoint(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 3: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SubscriptionHubScreenKt.errorBanner(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 4: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                NotificationSettingsScreenKt.SectionHeader(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 5: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                NotificationSettingsScreenKt.PreviewCard(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 6: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                RecordingBottomSheetKt.AffirmationTextDisplay(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 7: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                AffirmationComponents.SourceAlbumChip(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 8: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PrivacyCenterKt.CodeBlock(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 9: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PrivacyCenterKt.GlanceRow(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 10: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                HowItWorksDialogKt.SectionHeader(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 11: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                HowItWorksDialogKt.Bullet(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 12: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                EducationScreenKt.SectionLabel(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 13: {
                // Auto-unboxing the Integer here throws NullPointerException if changed was null.
                // Cases 13 to 16 are the only ones that forward this value.
                int changed3 = changed2;
                // The captured bits go in unchanged, ahead of the Composer, and the callee's
                // return value is passed back instead of Unit.
                return LinkButtonKt.c(text, changedBits, c, changed3);
            }
            case 14: {
                int changed3 = changed2;
                return CommonTextFieldKt.a(text, changedBits, c, changed3);
            }
            case 15: {
                int changed3 = changed2;
                return WalletsDividerKt.a(text, changedBits, c, changed3);
            }
            case 16: {
                int changed3 = changed2;
                return ManageScreenIconsKt.b(text, changedBits, c, changed3);
            }
            case 17: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                OnboardingSteps.DailyReminderStep(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 18: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                LandingPageAudioComponents.longFormText(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 19: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                LandingPageAudioComponents.primaryText(text, c, $changed);
                return Unit.INSTANCE;
            }
            case 20: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SessionSummaryScreenKt.ErrorContent(text, c, $changed);
                return Unit.INSTANCE;
            }
            // Reached for variant 21 and every value outside 0 to 20.
            default: {
                changed2.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                VolumeControlsTab.sectionHeader(text, c, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
