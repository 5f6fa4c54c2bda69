/*
 * Abstract Hilt fragment component that gathers the app's fragment and dialog entry-point
 * interfaces into one type. Hilt code can therefore cast a fragment's generated component to any
 * of these interfaces.
 */
package app.ui2;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import affirmation.ui.AffirmationUiEntryPoint;
import app.affirmation2.AffirmationEntryPoint;
import app.alarm.support.AlarmDialogEntryPoint;
import app.alarm.support.PremiumUnlockEntryPoint;
import app.alarm.support.RootDetectionEntryPoint;
import app.backup.ui.BackupRestoreEntryPoint;
import app.backup.ui.RestorePromptEntryPoint;
import app.feedback.ui.HelpFeedbackEntryPoint;
import app.journey.ui.CreateAffirmationFragmentEntryPoint;
import app.journey.ui.FragmentComponentEntryPoint;
import app.journey.ui.JourneyHomeFragmentEntryPoint;
import app.journey.ui.PlayerEntryPoint;
import app.journey.ui.PresetSelectorFragmentEntryPoint;
import app.journey.ui.SessionSummaryEntryPoint;
import app.journey.ui.StaticJourneyPlayerEntryPoint;
import app.onboarding.OnboardingWizardEntryPoint;
import app.onboarding.VoiceComparisonDemoEntryPoint;
import app.player.ui2.MyAffirmationsDetailEntryPoint;
import app.player.ui2.PlayerHubEntryPoint;
import app.privacy.PrivacyCenterEntryPoint;
import app.recording2.MyContentFragmentEntryPoint;
import app.recording2.MyRecordingsFragmentEntryPoint;
import app.retention.ui.RetentionUiEntryPoint;
import app.social.attestation.AttestationEntryPoint;
import app.social.sharing.ShareMyVoiceEntryPoint;
import app.subscription.ui.ActivationStalledDialogEntryPoint;
import app.subscription.ui.PaymentConfirmingDialogEntryPoint;
import app.subscription.ui.PaywallDialogEntryPoint;
import app.subscription.ui.PurchaseCelebrationEntryPoint;
import app.subscription.ui.RecoverySaveDialogEntryPoint;
import app.ui.compose.AlarmFragmentEntryPoint;
import app.ui.compose.JourneyHistoryEntryPoint;
import app.ui.compose.MyAffirmationsPlayerEntryPoint;
import app.ui.compose.MyJourneyEntryPoint;
import app.ui.compose.NewSettingsFragmentEntryPoint;
import app.ui.compose.NotificationSettingsEntryPoint;
import app.ui.compose.PremiumSettingsEntryPoint;
import app.ui.compose.ProgressFragmentEntryPoint;
import app.ui.compose.ReminderFragmentEntryPoint;
import app.ui.compose.RestorePurchaseFragmentEntryPoint;
import app.ui.compose.SubscriptionHubEntryPoint;
import app.ui.wizard.JourneyWizardEntryPoint;
import app.update.UpdateGuideEntryPoint;

/**
 * Besides the app entry points, it implements FragmentComponent, the fragment ViewModel factory
 * entry point, the builder entry point for views attached to fragments, and GeneratedComponent.
 * Together these let Hilt's default fragment ViewModel factory and its view component manager use
 * the same component object. Adding a fragment entry point means adding its interface to this
 * list; otherwise a cast of the component to that interface throws ClassCastException.
 */
public abstract class HiltFragmentComponent implements MainFragmentEntryPoint, AffirmationUiEntryPoint, BackupRestoreEntryPoint, RestorePromptEntryPoint, OnboardingWizardEntryPoint, VoiceComparisonDemoEntryPoint, HelpFeedbackEntryPoint, AlarmFragmentEntryPoint, JourneyHistoryEntryPoint, MyAffirmationsPlayerEntryPoint, MyJourneyEntryPoint, NewSettingsFragmentEntryPoint, NotificationSettingsEntryPoint, PremiumSettingsEntryPoint, ProgressFragmentEntryPoint, ReminderFragmentEntryPoint, RestorePurchaseFragmentEntryPoint, SubscriptionHubEntryPoint, CreateAffirmationFragmentEntryPoint, FragmentComponentEntryPoint, JourneyHomeFragmentEntryPoint, PlayerEntryPoint, PresetSelectorFragmentEntryPoint, SessionSummaryEntryPoint, StaticJourneyPlayerEntryPoint, JourneyWizardEntryPoint, MyAffirmationsDetailEntryPoint, PlayerHubEntryPoint, MyContentFragmentEntryPoint, MyRecordingsFragmentEntryPoint, PrivacyCenterEntryPoint, AffirmationEntryPoint, RetentionUiEntryPoint, ShareMyVoiceEntryPoint, AttestationEntryPoint, ActivationStalledDialogEntryPoint, PaymentConfirmingDialogEntryPoint, PaywallDialogEntryPoint, RecoverySaveDialogEntryPoint, PurchaseCelebrationEntryPoint, AlarmDialogEntryPoint, PremiumUnlockEntryPoint, RootDetectionEntryPoint, UpdateGuideEntryPoint, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent  {
}
