/*
 * Hosts the settings screen in a ComposeView and turns each action the screen sends into one of
 * three things: a route change on the hosting FocusActivity, an external intent, or a call on this
 * fragment's NewSettingsViewModel. handleAction is the single dispatch point. Rows that lead
 * elsewhere pass a route string to navigateToFragment, and link rows go through openUrl. Toggles
 * and erasure steps pass their fields to the view model. Two actions do both: they navigate first
 * and then clear view-model state. onResume notifies the view model each time the screen is shown
 * again, and restartApp relaunches the app and ends the process.
 */
package com.dalsatro.app.fragments

import app.ui.compose.HiltNewSettingsFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.ReminderActivity
import com.dalsatro.app.settings.NewSettingsViewModel
import app.ui.compose.NewSettingsScreenContent
import dagger.hilt.android.AndroidEntryPoint
import app.settings.actions.DismissAction
import app.settings.actions.NavigateToHelpFeedback
import app.settings.actions.NoArgActions
import app.settings.actions.OpenAppUpdateDownload
import app.settings.actions.RequestDataErasure
import app.settings.actions.SetVoicePreference
import com.dalsatro.app.settings.NewSettingsAction
import app.settings.actions.ToggleAnalyticsConsent
import app.settings.actions.ToggleFullDataOptOut
import app.settings.actions.ToggleMusician
import app.settings.actions.ToggleStrong

@AndroidEntryPoint
class NewSettingsFragment : HiltNewSettingsFragment() {

    companion object

    /**
     * The view model is scoped to this fragment by viewModels(), so it survives configuration
     * changes but not the fragment's removal.
     */
    val viewModel: NewSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the ComposeView detaches from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The screen content receives this fragment itself, which gives it access to the public
        // viewModel and handleAction.
        setContent { NewSettingsScreenContent(this@NewSettingsFragment, 1).invoke(currentComposer, 0) }
    }

    fun handleAction(action: NewSettingsAction) {
        // If the host is not a FocusActivity, activity is null. Navigation actions then do
        // nothing, while view-model and intent actions still run.
        val activity = getActivity() as? FocusActivity
        when (action) {
            NoArgActions.UpgradeToPremium -> activity?.navigateToFragment("premium_settings")
            NoArgActions.BackupRestore -> activity?.navigateToFragment("backup_restore")
            NoArgActions.Notifications -> activity?.navigateToFragment("notifications")
            NoArgActions.CheckUpdate -> activity?.navigateToFragment("update_guide")
            is OpenAppUpdateDownload -> {
                // The screen navigates to the update guide first and then clears the shown check
                // result, so the result is gone when the user comes back.
                activity?.navigateToFragment("update_guide")
                viewModel.dismissUpdateCheckResult()
            }
            NoArgActions.DismissUpdateCheckResult -> viewModel.dismissUpdateCheckResult()
            NoArgActions.RowPrivacyPolicy -> openUrl("https://company.example/privacy")
            NoArgActions.PrivacyCenter -> activity?.navigateToFragment("privacy_center")
            NoArgActions.RowTermsOfService -> openUrl("https://company.example/terms")
            NoArgActions.DevMenu -> {
                activity?.navigateToFragment("dev_menu")
                // Opening the dev menu also clears its unlocked notice, so the notice appears only
                // once.
                viewModel.dismissDevMenuUnlocked()
            }
            // Reminder setup starts its own activity instead of a fragment route, so it works even
            // when the host is not a FocusActivity.
            NoArgActions.ReminderSetup -> startActivity(Intent(requireContext(), ReminderActivity::class.java))
            NoArgActions.JourneyHistory -> activity?.navigateToFragment("journey_history")
            NoArgActions.AlarmSetup -> activity?.navigateToFragment("alarms")
            is NavigateToHelpFeedback -> {
                // initialTab is stored under "initial_tab"; a null tab is stored as null.
                val bundle = Bundle().apply { putString("initial_tab", action.initialTab) }
                activity?.navigateToFragment("help_feedback", bundle)
            }
            NoArgActions.Faq -> activity?.navigateToFragment("faq")
            NoArgActions.HealthBrainEducation -> activity?.navigateToFragment("dalsatro_education")
            NoArgActions.BillingScreen -> activity?.navigateToFragment("subscription_hub")
            // DismissAction is the settings screen's one field-less action besides NoArgActions: the worldview chip.
            is DismissAction -> viewModel.cycleWorldview()
            is ToggleStrong -> viewModel.toggleStrong(action.enabled)
            is ToggleMusician -> viewModel.toggleMusician(action.enabled)
            is ToggleAnalyticsConsent -> viewModel.setAnalyticsConsent(action.enabled)
            is ToggleFullDataOptOut -> viewModel.setFullDataOptOut(action.optedOut)
            is SetVoicePreference -> viewModel.setVoicePreference(action.preference)
            NoArgActions.SocialRewards -> activity?.navigateToFragment("social_rewards")
            NoArgActions.ShareMyVoice -> activity?.navigateToFragment("share_my_voice")
            is RequestDataErasure -> viewModel.requestDataErasure(action.eraseServer, action.wipeDevice)
            // Loading the inventory and dismissing the erasure result need no data from the
            // action.
            NoArgActions.LoadErasureInventory -> viewModel.loadErasureInventory()
            NoArgActions.DismissErasureResult -> viewModel.dismissErasureResult()
            // NewSettingsAction is an open interface: other actions do nothing here.
            else -> Unit
        }
    }

    /**
     * With no app to handle ACTION_VIEW, startActivity throws. Any exception here is caught and
     * shown as a short toast, so a tap on a link row cannot crash the screen.
     */
    private fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Unable to open link", Toast.LENGTH_SHORT).show()
        }
    }

    // Relaunches the app in a fresh task, then ends the current process.
    fun restartApp() {
        // The application context is used so the launch does not depend on this fragment's
        // activity.
        val context = requireContext().applicationContext
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case nothing is started, but the process still exits.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // removes the existing task's activities before the launch.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent != null) context.startActivity(intent)
        // exit(0) ends the process right after startActivity, whether or not a launch was
        // requested.
        Runtime.getRuntime().exit(0)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after creation.
        viewModel.emitActivitySignal()
    }
}
