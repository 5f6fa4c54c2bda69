package com.dalsatro.app.fragments

import app.ui.compose.HiltNotificationSettingsFragment
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalTime
import kotlinx.coroutines.launch
import app.bonus.BonusSubject
import notificationsettings.EveningTimeChanged
import notificationsettings.MorningTimeChanged
import notificationsettings.NightTimeChanged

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
        setContent { NotificationSettingsScreen(viewModel = viewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // starts again with each new view.
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        // The permission is rechecked on every resume, so a change made in system settings while
        // away is picked up.
        viewModel.checkPermission()
    }

    fun handleTimePickerRequest(target: BonusSubject) {
        // The picker opens at the current local time, not at the time already stored for the
        // target.
        val time = LocalTime.now()
        showTimePicker(target, time.hour, time.minute)
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            NotificationObserverEffect(viewModel)
        }
    }

    private fun showTimePicker(target: BonusSubject, initialHour: Int, initialMinute: Int) {
        val dialog = TimePickerDialog(
            requireContext(),
            { _, hour, minute ->
                when (target) {
                    BonusSubject.Morning -> viewModel.onAction(MorningTimeChanged(hour, minute))
                    BonusSubject.Evening -> viewModel.onAction(EveningTimeChanged(hour, minute))
                    BonusSubject.Night -> viewModel.onAction(NightTimeChanged(hour, minute))
                }
            },
            initialHour,
            initialMinute,
            false
        )
        dialog.show()
    }
}
