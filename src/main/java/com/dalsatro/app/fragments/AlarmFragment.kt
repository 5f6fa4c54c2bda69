/*
 * Hosts the alarm screen as a Compose view and does the Android-side work its view model asks for:
 * scheduling and cancelling alarms, requesting the notification permission and the alarm role,
 * opening the recorder and showing the paywall. The view model reaches the fragment in two ways:
 * the onScheduleAlarm and onCancelAlarm callbacks set in onCreateView, and the events flow
 * collected in onViewCreated. Scheduling goes through scheduleAlarmWithPermissions, which parks
 * the alarm in pendingAlarmAwaitingNotifications while the permission prompt is open and hands it
 * on to onNotificationPermissionResult. All three activity-result launchers are property
 * initializers, so they are registered when the fragment is constructed.
 */
package com.dalsatro.app.fragments

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.AlarmReceiver
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import app.ui.compose.InjectableFragmentBase
import app.ui.compose.AlarmScreenContent
import app.ui2.AlarmItem
import app.subscription.ui.PaywallTrigger
import app.db.util.AppUtils
import alarm.ui.AlarmEffect
import alarm.ui.AlarmScheduled
import alarm.ui.ShowError
import alarm.ui.AlarmRecordingCaptured
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class AlarmFragment : InjectableFragmentBase() {

    val viewModel: AlarmComposeViewModel by viewModels()

    // Alarm being scheduled while waiting for the notification permission
    private var pendingAlarmAwaitingNotifications: AlarmItem? = null

    /**
     * Looked up once, on first use. The lookup can yield null, and requestAlarmRoleIfNeeded treats
     * that as nothing to do.
     */
    private val roleManager by lazy { requireContext().getSystemService(RoleManager::class.java) }

    /**
     * Registered at construction because the Activity Result API rejects registration once the
     * fragment is started. The same holds for the other two launchers.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> onNotificationPermissionResult(granted) }

    private val alarmRoleLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { applyRole() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set scheduling & cancel callbacks
        viewModel.onScheduleAlarm = { alarm -> scheduleAlarmWithPermissions(alarm) }
        viewModel.onCancelAlarm = { alarm -> cancelAlarm(alarm) }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent { AlarmScreenContent(this@AlarmFragment, 1).invoke(currentComposer, 0) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        requestAlarmRoleIfNeeded()
    }

    private fun observeEvents() {
        // Collected in the view lifecycle scope, so collection ends with the view and starts again
        // in the next onViewCreated.
        viewModel.events
            .onEach { event ->
                when (event) {
                    AlarmEffect.OpenRecorder -> launchAlarmCapture()
                    AlarmEffect.ShowPaywall -> showInstantPlayPaywall()
                    is AlarmScheduled -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
                    is ShowError -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Schedule an alarm, asking for the notification permission first where notifications are off.
     */
    private fun scheduleAlarmWithPermissions(alarm: AlarmItem) {
        val ctx = requireContext()
        // On Android 13 and up, the POST_NOTIFICATIONS runtime permission decides. Below that
        // there is no such permission, so only the user's app-level notification switch is
        // checked.
        val notificationsOk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                ctx, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        }

        if (notificationsOk) {
            AppUtils.scheduleAlarm(requireContext(), alarm)
            return
        }

        // Parked before the prompt opens, because the result arrives in a separate callback that
        // has only this field to find the alarm.
        pendingAlarmAwaitingNotifications = alarm
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Pre-13: cannot prompt — schedule anyway.
            pendingAlarmAwaitingNotifications = null
            AppUtils.scheduleAlarm(requireContext(), alarm)
        }
    }

    /**
     * Schedules the parked alarm whether or not the permission was granted; a denial only adds the
     * warning toast. The field is cleared first, so a later result finds null and does not
     * schedule the same alarm twice.
     */
    private fun onNotificationPermissionResult(granted: Boolean) {
        val alarm = pendingAlarmAwaitingNotifications
        pendingAlarmAwaitingNotifications = null
        if (alarm != null) {
            AppUtils.scheduleAlarm(requireContext(), alarm)
        }
        if (!granted) {
            Toast.makeText(
                requireContext(),
                "Notifications are off — your alarm may not alert you. Enable notifications so alarms can fire.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /** Request the alarm role unless it is already held. */
    private fun requestAlarmRoleIfNeeded() {
        val roleManager = roleManager ?: return
        // No prompt is shown when the device does not offer the alarm role or the app already
        // holds it. Since this runs from onViewCreated, the prompt appears at most once per view
        // creation while the role is missing.
        if (!roleManager.isRoleAvailable(ROLE_ALARM_NAME) || roleManager.isRoleHeld(ROLE_ALARM_NAME)) return
        alarmRoleLauncher.launch(roleManager.createRequestRoleIntent(ROLE_ALARM_NAME))
    }

    private fun applyRole() {
        // Re-check after the role prompt returns.
        roleManager?.isRoleHeld(ROLE_ALARM_NAME)
    }

    private fun cancelAlarm(alarm: AlarmItem) {
        val ctx = requireContext()
        // The request code is alarm.id. AlarmManager.cancel removes only alarms whose
        // PendingIntent matches this one by request code and an equal intent (component and
        // action, extras ignored), so the id must be the one used when scheduling.
        val intent = PendingIntent.getBroadcast(
            ctx,
            alarm.id,
            Intent(ctx, AlarmReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(intent)
    }

    /**
     * Open the recording screen in alarm capture mode. The recording id it returns is handed
     * to the view model.
     */
    fun launchAlarmCapture() {
        val intent = Intent(requireContext(), SinewaveRecordingActivity::class.java).apply {
            putExtra("entry_mode", "alarm_capture")
            putExtra("source", "alarm")
        }
        // The outcome comes back through alarmCaptureLauncher below.
        alarmCaptureLauncher.launch(intent)
    }

    private val alarmCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // Only a RESULT_OK with a non-blank recording_id reaches the view model. A cancelled
            // capture, or an empty or missing id, is dropped without feedback.
            val id = result.data?.getStringExtra("recording_id")
            if (!id.isNullOrBlank()) {
                viewModel.onAction(AlarmRecordingCaptured(id))
            }
        }
    }

    /** Shows the paywall dialog for the instant play trigger. */
    fun showInstantPlayPaywall() {
        // Shown on the child fragment manager, so the dialog belongs to this fragment and is
        // restored along with it.
        PaywallDialogFragment.createWithTrigger(PaywallTrigger.INSTANT_PLAY)
            .show(childFragmentManager, "paywall_dialog")
    }

    companion object {
        private const val TAG = "AlarmFragment"
        private const val ROLE_ALARM_NAME = "android.app.role.ALARM"

        /** The role manager's lazy initializer, as the fragment's Java callbacks call it. */
        @JvmStatic
        fun provideValue(fragment: AlarmFragment): RoleManager? =
            fragment.requireContext().getSystemService(RoleManager::class.java)
    }
}
