/*
 * Hosts the notification settings screen. It collects the view model's uiState inside AppTheme,
 * passes user actions straight to onAction, and handles time-pick requests itself with a platform
 * TimePickerDialog. The chosen time goes back to the view model as a SetQuietStart, SetQuietEnd or
 * AddCustomTime action, depending on the target. Events are collected through
 * NotificationObserverEffect in the view lifecycle scope, started in onViewCreated. The permission
 * is checked again on every resume.
 */
package com.dalsatro.app.fragments

import app.ui.compose.HiltNotificationSettingsFragment
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalTime
import kotlinx.coroutines.launch
import app.notifications.settings.NotificationSettingsScreen
import app.notify.settings.AddCustomTime
import app.notify.settings.SetQuietEnd
import app.notify.settings.SetQuietStart
import app.notify.settings.TimePickerTarget
import app.theme.AppTheme
import app.ui.compose.NotificationObserverEffect

@AndroidEntryPoint
class NotificationSettingsFragment : HiltNotificationSettingsFragment() {

    companion object {
        private const val TAG = "NotificationSettingsFrag"
    }

    val viewModel: NotificationSettingsComposeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme(false) {
                // collectAsState recomposes the screen each time uiState emits a new value.
                val state by viewModel.uiState.collectAsState()
                // Time-pick requests come back to this fragment rather than the view model because
                // the dialog needs an Android context.
                NotificationSettingsScreen(state, viewModel::onAction, ::handleTimePickerRequest)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is started here rather than in onCreateView because viewLifecycleOwner then exists;
        // collection stops when the view is destroyed.
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        // Checking on each resume means a permission change made while the screen was paused, for
        // example in system settings, is picked up on return.
        viewModel.checkPermission()
    }

    fun handleTimePickerRequest(target: TimePickerTarget) {
        // The picker always opens at the current time, not at any value already set. At 22:05 it
        // opens on 10:05 PM.
        val time = LocalTime.now()
        showTimePicker(target, time.hour, time.minute)
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The effect is built around this fragment and run inside the launched coroutine, so
            // it is cancelled together with the view lifecycle scope.
            NotificationObserverEffect(this@NotificationSettingsFragment)(this)
        }
    }

    private fun showTimePicker(target: TimePickerTarget, initialHour: Int, initialMinute: Int) {
        // The final false argument selects the 12-hour picker layout. The listener runs only when
        // the user confirms, so cancelling sends no action.
        val dialog = TimePickerDialog(
            requireContext(),
            { _, hour, minute ->
                when (target) {
                    TimePickerTarget.QUIET_START -> viewModel.onAction(SetQuietStart(LocalTime.of(hour, minute)))
                    TimePickerTarget.QUIET_END -> viewModel.onAction(SetQuietEnd(LocalTime.of(hour, minute)))
                    // A delivery pick adds a new custom time through AddCustomTime, while the two
                    // quiet-hour targets each set one bound.
                    TimePickerTarget.DELIVERY -> viewModel.onAction(AddCustomTime(LocalTime.of(hour, minute)))
                }
            },
            initialHour,
            initialMinute,
            false
        )
        dialog.show()
    }
}
