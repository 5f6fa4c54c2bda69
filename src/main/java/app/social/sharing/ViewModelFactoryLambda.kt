/*
 * Runs one of many branches chosen by caseId when invoked, casting the untyped primary and
 * secondary inputs to whatever that branch needs. Most branches pick a ViewModel provider factory
 * for a fragment: they read a Lazy's value, use its default factory if that value is a
 * HasDefaultViewModelProviderFactory, and otherwise use the fragment's own default factory. The
 * other branches do one of four things: build a digit-count error message, pass a back-stack entry
 * to a navigator state, pop a dialog navigator's back stack, or build a DataStore preferences file
 * path; one more removes a listener from a constraint tracker. Nothing is cached, so every invoke
 * repeats its work. The file-level Suppress lets this code reach members that are not normally
 * visible from here, such as the parser operation and the tracker's lock and listeners.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.social.sharing

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.dalsatro.app.affirmation.MyAffirmationsListFragment
import com.dalsatro.app.backup.ui.BackupRestoreFragment
import com.dalsatro.app.feedback.HelpFeedbackFragment
import com.dalsatro.app.features.onboarding.OnboardingWizardFragment
import com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.fragments.MyAffirmationsPlayerFragment
import com.dalsatro.app.fragments.NewSettingsFragment
import com.dalsatro.app.fragments.NotificationSettingsFragment
import com.dalsatro.app.fragments.ProgressFragment
import com.dalsatro.app.fragments.ReminderFragment
import com.dalsatro.app.journey.ui.android.CreateAffirmationFragment
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.journey.ui.android.JourneyHomeFragment
import com.dalsatro.app.journey.ui.android.JourneyLandingFragment
import com.dalsatro.app.journey.ui.android.PresetSelectorFragment
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment
import com.dalsatro.app.player.ui.PlayerHubFragment
import com.dalsatro.app.preferences.MyContentFragment
import com.dalsatro.app.preferences.MyRecordingsFragment
import com.dalsatro.app.privacy.PrivacyCenterFragment
import com.dalsatro.app.recording.blitz.BlitzRecordingFragment
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import androidx.work.impl.constraints.controllers.ConstraintController
import app.constraints.EventForwarder
import androidx.navigation.compose.DialogNavigator
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import java.io.File
import kotlin.jvm.internal.Ref
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * invoke takes no arguments, so all input is fixed at construction: caseId selects the branch, and
 * primary and secondary are typed Any? so one class can serve every branch. A wrong pairing only
 * fails at invoke time, with a ClassCastException from that branch's cast.
 */
class ViewModelFactoryLambda(
    val caseId: Int,
    val primary: Any?,
    val secondary: Any?
) : () -> Any? {

    // The flag is not used; this form always runs case 4.
    constructor(handler: NavController.NavControllerNavigatorState, node: NavBackStackEntry, flag: Boolean) : this(4, handler, node)

    /**
     * Cases 0 to 5 are tested one after another in if/else, then 6 to 28 in a when. Any other
     * caseId, including negatives and 29 or more, falls to the PresetSelectorFragment branch at
     * the end.
     */
    override operator fun invoke(): Any? {
        return if (caseId == 0) {
            // Reading Lazy.value may run the lazy initializer on the first call. If the value does
            // not implement HasDefaultViewModelProviderFactory, the safe cast gives null and the
            // elvis falls back to the fragment's own default factory.
            val fragment = primary as ShareMyVoiceFragment
            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        } else {
            if (caseId == 1) {
                // This branch returns early with a String, not a factory. For example, element 2
                // gives "Only found 2 digits in a row, but need to parse " followed by the
                // operation's whatThisExpects text. The count is read from the IntRef when invoke
                // runs, not when the object was built.
                val digitsInRow = primary as Ref.IntRef
                return "Only found " + digitsInRow.element + " digits in a row, but need to parse " + (secondary as NumberSpanParserOperation<*>).whatThisExpects
            }
            if (caseId == 2) {
                // Same order as case 0: the Lazy value's factory is used first, and
                // BackupRestoreFragment's own factory only if that value has none.
                val backupRestoreFragment = primary as BackupRestoreFragment
                ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: backupRestoreFragment.defaultViewModelProviderFactory
            } else {
                if (caseId == 3) {
                    // Same pattern again, with JourneyCreationWizardFragment as the fallback
                    // source.
                    val journeyCreationWizardFragment = primary as JourneyCreationWizardFragment
                    ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                        ?: journeyCreationWizardFragment.defaultViewModelProviderFactory
                } else if (caseId == 4) {
                    (primary as NavController.NavControllerNavigatorState).handle(secondary as NavBackStackEntry)
                    // The explicit Unit makes this branch's value Unit whatever handle returns.
                    // The secondary constructor always lands here, since it passes 4 as caseId.
                    Unit
                } else if (caseId == 5) {
                    (primary as DialogNavigator).popBackStack(
                        secondary as NavBackStackEntry,
                        false
                    )
                    // false is passed as popBackStack's save-state argument, and the branch's
                    // value is Unit.
                    Unit
                } else {
                    // From 6 upward a when replaces the if chain; each numbered case is checked in
                    // the same way.
                    when (caseId) {
                        6 -> {
                            // Every fragment case below has the same shape: the Lazy value's
                            // factory comes first, and the cast fragment's default factory is the
                            // fallback.
                            val myAffirmationsDetailFragment =
                                primary as MyAffirmationsDetailFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: myAffirmationsDetailFragment.defaultViewModelProviderFactory
                        }

                        7 -> {
                            val playerHubFragment = primary as PlayerHubFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: playerHubFragment.defaultViewModelProviderFactory
                        }

                        8 -> {
                            val myContentFragment = primary as MyContentFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: myContentFragment.defaultViewModelProviderFactory
                        }

                        // The Lazy is read before the fragment's factory is consulted, so its
                        // initializer runs even when the fallback ends up being used.
                        9 -> {
                            val myRecordingsFragment = primary as MyRecordingsFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: myRecordingsFragment.defaultViewModelProviderFactory
                        }

                        10 -> {
                            val privacyCenterFragment = primary as PrivacyCenterFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: privacyCenterFragment.defaultViewModelProviderFactory
                        }

                        11 -> {
                            val onboardingWizardFragment = primary as OnboardingWizardFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: onboardingWizardFragment.defaultViewModelProviderFactory
                        }

                        // If primary is not a VoiceComparisonDemoFragment, the cast throws before
                        // the Lazy is read.
                        12 -> {
                            val voiceComparisonDemoFragment = primary as VoiceComparisonDemoFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: voiceComparisonDemoFragment.defaultViewModelProviderFactory
                        }

                        13 -> {
                            val helpFeedbackFragment = primary as HelpFeedbackFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: helpFeedbackFragment.defaultViewModelProviderFactory
                        }

                        14 -> {
                            val blitzRecordingFragment = primary as BlitzRecordingFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: blitzRecordingFragment.defaultViewModelProviderFactory
                        }

                        15 -> {
                            val alarmFragment = primary as AlarmFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: alarmFragment.defaultViewModelProviderFactory
                        }

                        // The split across two lines is only layout; the logic matches the other
                        // fragment cases.
                        16 -> {
                            val myAffirmationsPlayerFragment =
                                primary as MyAffirmationsPlayerFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: myAffirmationsPlayerFragment.defaultViewModelProviderFactory
                        }

                        17 -> {
                            val newSettingsFragment = primary as NewSettingsFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: newSettingsFragment.defaultViewModelProviderFactory
                        }

                        18 -> {
                            val notificationSettingsFragment =
                                primary as NotificationSettingsFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: notificationSettingsFragment.defaultViewModelProviderFactory
                        }

                        // caseId 19 pairs with ProgressFragment; secondary must be a Lazy or the
                        // cast to Lazy throws.
                        19 -> {
                            val progressFragment = primary as ProgressFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: progressFragment.defaultViewModelProviderFactory
                        }

                        20 -> {
                            val reminderFragment =
                                primary as ReminderFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: reminderFragment.defaultViewModelProviderFactory
                        }

                        // The branch's value is a File.
                        21 -> {
                            // Preferences file: <filesDir>/datastore/<name>.preferences_pb
                            val context = primary as Context
                            // A PreferenceDataStoreSingletonDelegate whose value is "user" gives "user.preferences_pb".
                            val fileName = (secondary as PreferenceDataStoreSingletonDelegate).name + ".preferences_pb"
                            // filesDir is read from applicationContext, so the path is the same
                            // whichever Context was passed. Constructing the File neither creates
                            // nor reads anything on disk.
                            File(context.applicationContext.filesDir, "datastore/" + fileName)
                        }

                        22 -> {
                            // Unregister the listener and stop tracking once none are left.
                            val tracker = (primary as ConstraintController).tracker
                            // The listener is matched by the equality that the listeners
                            // collection uses.
                            val listener = secondary as EventForwarder
                            // Removal, the emptiness check and stopTracking all run while holding
                            // tracker.lock, so they form one step for any code that also locks on
                            // it.
                            synchronized(tracker.lock) {
                                // Because of short-circuit evaluation, stopTracking runs only if
                                // this listener was actually removed and none are left. For
                                // example, with listeners {a, b}, removing a leaves {b} and
                                // tracking goes on; then removing b leaves none and tracking
                                // stops. Removing a listener that is absent returns false, so it
                                // never stops tracking, even when the collection is already empty.
                                if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                                    tracker.stopTracking()
                                }
                            }
                            // Like cases 4 and 5, this branch yields Unit rather than a result.
                            Unit
                        }

                        23 -> {
                            val retentionNotificationSettingsFragment =
                                primary as RetentionNotificationSettingsFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: retentionNotificationSettingsFragment.defaultViewModelProviderFactory
                        }

                        // From here the fragment cases resume the factory-selection pattern; 23
                        // and 24 only differ in the fragment type cast.
                        24 -> {
                            val myAffirmationsListFragment =
                                primary as MyAffirmationsListFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: myAffirmationsListFragment.defaultViewModelProviderFactory
                        }

                        25 -> {
                            val createAffirmationFragment =
                                primary as CreateAffirmationFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: createAffirmationFragment.defaultViewModelProviderFactory
                        }

                        // caseId 26 casts to DynamicPlayerComposeFragment; the rest matches case
                        // 0.
                        26 -> {
                            val dynamicPlayerComposeFragment =
                                primary as DynamicPlayerComposeFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: dynamicPlayerComposeFragment.defaultViewModelProviderFactory
                        }

                        27 -> {
                            val journeyHomeFragment = primary as JourneyHomeFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: journeyHomeFragment.defaultViewModelProviderFactory
                        }

                        // caseId 28 is the last explicit number; anything higher goes to the else
                        // branch below.
                        28 -> {
                            val journeyLandingFragment = primary as JourneyLandingFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: journeyLandingFragment.defaultViewModelProviderFactory
                        }

                        else -> {
                            // This branch serves 29 and every unlisted caseId. If primary is not a
                            // PresetSelectorFragment, the cast here throws ClassCastException.
                            val presetSelectorFragment =
                                primary as PresetSelectorFragment
                            ((secondary as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                                ?: presetSelectorFragment.defaultViewModelProviderFactory
                        }
                    }
                }
            }
        }
    }
}
