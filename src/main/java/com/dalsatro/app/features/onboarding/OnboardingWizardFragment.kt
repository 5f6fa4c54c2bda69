package com.dalsatro.app.features.onboarding

import app.onboarding.HiltOnboardingFragment
import android.Manifest
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.alarm.support.DialogClickDispatcher
import app.i18n.CatalogLoader
import app.journey3.JourneyConfig
import app.onboarding.ActivityResultListener
import app.onboarding.LaunchFirstJourney
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingWizardScreen
import app.onboarding.SetDailyReminderTime
import app.onboarding.SetMicPermissionGranted
import app.onboarding.SetNotificationsGranted
import app.onboarding.ShowError
import app.onboarding.TimePickerListener
import app.theme.AppTheme
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.settings.NewSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The onboarding wizard overlay: shows OnboardingWizardScreen and carries out the view model's
 * one-shot events (permission requests, links, the first journey, closing the wizard).
 */
@AndroidEntryPoint
class OnboardingWizardFragment : HiltOnboardingFragment() {

    val viewModel: OnboardingWizardViewModel by viewModels()

    private val micPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultListener(this, 0))

    private val notificationPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultListener(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(false) {
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    val playingVoice by viewModel.playingVoice.collectAsStateWithLifecycle()
                    OnboardingWizardScreen(state, ::onAction, playingVoice ?: "")
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FocusActivity opens the wizard this way when onboarding is done but the content is not installed.
        if (arguments?.getBoolean("start_at_content_prep", false) == true) viewModel.enterContentInstallOnlyMode()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { handleEvent(it) }
        }
    }

    fun handleEvent(event: OnboardingEvent) {
        when (event) {
            OnboardingEvent.Completed, OnboardingEvent.CompleteOnboarding, OnboardingEvent.ContentInstallFinished ->
                parentFragmentManager.popBackStack()
            is LaunchFirstJourney -> {
                val activity = activity as? FocusActivity ?: return
                parentFragmentManager.popBackStack()
                DynamicPlayerComposeFragment.pendingConfig = JourneyConfig(durationMs = event.durationMs, theme = event.theme)
                DynamicPlayerComposeFragment.pendingAutoStart = true
                activity.navigateToFragment(FocusActivity.FRAGMENT_DYNAMIC_PLAYER)
            }
            is ShowError -> Toast.makeText(requireContext(), "Failed to save profile. Please try again.", Toast.LENGTH_SHORT).show()
            OnboardingEvent.RequestMicPermission -> micPermission.launch(Manifest.permission.RECORD_AUDIO)
            OnboardingEvent.RequestNotificationPermission -> notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            OnboardingEvent.OpenPrivacyPolicy -> openUrl(NewSettingsViewModel.URL_PRIVACY_POLICY)
            OnboardingEvent.OpenTerms -> openUrl(NewSettingsViewModel.URL_TERMS_OF_SERVICE)
            OnboardingEvent.RequestBatteryExemption -> startSafely(
                Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${requireContext().packageName}"))
            )
            OnboardingEvent.OpenBatterySettings -> startSafely(Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            OnboardingEvent.OpenSupport -> (activity as? FocusActivity)?.navigateToFragment(FocusActivity.FRAGMENT_HELP_FEEDBACK)
            else -> {}
        }
    }

    /**
     * The steps' actions that open a dialog here; the rest go to the view model. Skip configuration
     * confirms with SkipStep (which finishes onboarding from the first step), skip-all leaves the
     * wizard, and the reminder step's time picker sends SetDailyReminderTime.
     */
    private fun onAction(action: OnboardingAction) {
        when (action) {
            OnboardingAction.ShowSkipDialog ->
                confirm("Skip configuration") { _, _ -> viewModel.onAction(OnboardingAction.SkipStep) }
            OnboardingAction.ShowSkipAllDialog -> confirm("Skip and close the app", DialogClickDispatcher(this, 1))
            OnboardingAction.SetupReminderStep -> {
                // The picker opens on the reminder time the wizard holds ("HH:MM").
                val (hour, minute) = viewModel.uiState.value.dailyReminderTimeHHMM.split(":").map { it.toInt() }
                TimePickerDialog(requireContext(), TimePickerListener(this, 0), hour, minute, true).show()
            }
            else -> viewModel.onAction(action)
        }
    }

    /** Asks [message] (translated), with [onConfirm] on OK and nothing on Cancel. */
    private fun confirm(message: String, onConfirm: DialogInterface.OnClickListener) {
        AlertDialog.Builder(requireContext())
            .setMessage(CatalogLoader.translate(message))
            .setPositiveButton(android.R.string.ok, onConfirm)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun openUrl(url: String) = startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private fun startSafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "No app can open this", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmStatic
        fun onDailyReminderTimeSet(fragment: OnboardingWizardFragment, view: TimePicker?, hourOfDay: Int, minute: Int) {
            fragment.viewModel.onAction(SetDailyReminderTime(hourOfDay, minute))
        }

        @JvmStatic
        fun onMicPermissionResult(fragment: OnboardingWizardFragment, granted: Boolean?) {
            fragment.viewModel.onAction(SetMicPermissionGranted(granted == true))
        }

        @JvmStatic
        fun onNotificationPermissionResult(fragment: OnboardingWizardFragment, granted: Boolean?) {
            fragment.viewModel.onAction(SetNotificationsGranted(granted == true))
        }

        /** The confirm button of the leave-onboarding dialog: closes the wizard, with any overlay opened over it since. */
        @JvmStatic
        fun onBackStackPopConfirmed(fragment: OnboardingWizardFragment, dialog: DialogInterface?, which: Int) {
            fragment.parentFragmentManager.popBackStack(FocusActivity.FRAGMENT_ONBOARDING_WIZARD, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
