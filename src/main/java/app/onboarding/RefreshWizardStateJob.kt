/*
 * Reloads the stored profile, bundle settings and system permission flags into the onboarding view
 * model's UI state, then may move the wizard to another step. The state update runs first, so the
 * step decision reads the fresh flags. A stored gender or worldview replaces the current value
 * only when present.
 */
package app.onboarding

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.affirmation.sync.UserRepositoryImpl
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.flow.update

internal suspend fun OnboardingWizardViewModel.refreshWizardState() {
    val profile = (userRepository as UserRepositoryImpl).loadProfile("local")
    val customisation = customisationRepository.loadOrCreateCustomisation("local")
    // update retries the copy against the latest state, so concurrent writes to other fields
    // survive.
    _uiState.update { current ->
        current.copy(
            gender = profile?.gender ?: current.gender,
            worldview = profile?.worldview ?: current.worldview,
            isMusician = bundlePreferences.isBundleEnabledById("music_mastery_pack"),
            micPermissionGranted = hasMicPermission(),
            notificationsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED else NotificationManagerCompat.from(appContext).areNotificationsEnabled(),
            alarmsPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms() else true,
        )
    }
    // The wizard moves only while onboarding is unfinished; afterwards a refresh just updates
    // flags.
    if (!isOnboardingComplete()) {
        val prepared = _uiState.value
        // A result that differs from the current step is handed to setStep. If the result is
        // unchanged and equals 9, content preparation starts instead.
        val toStep = skipSatisfiedPermissionSteps(prepared.currentStep, prepared)
        if (toStep != prepared.currentStep) {
            setStep(toStep)
        } else if (toStep == 9) {
            // Already on step 9: start content preparation.
            maybeKickoffContentPrep()
        }
    }
}
