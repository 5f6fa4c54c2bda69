package app.onboarding

import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.util.MiscUtils
import app.device.OemBrand
import app.i18n.CatalogLoader
import app.education.ui.EduCardSurface
import app.ui.icon.ProductIcon
import app.ui.icon.StringIconText

internal object OnboardingSteps {
    @Composable
    fun HeadphoneStep(isDone: Boolean, onPrimary: () -> Unit, onSecondary: () -> Unit) {
        // remember runs the OS check once per composition instead of on every recomposition. The
        // same value picks the branch below and stops oemBrand from being computed.
        val isGrapheneOs =
                remember {
                    MiscUtils.isGrapheneOs()
                }
        // OEM-specific audio hint, only shown outside GrapheneOS
        val oemBrand =
                remember {
                    if (isGrapheneOs) {
                        null
                    } else {
                        val manufacturer = Build.MANUFACTURER
                        if (!MiscUtils.isGrapheneOs()) {
                            // Kotlin's lowercase() ignores the device locale, so the contains()
                            // checks behave the same under any language setting. Matching is by
                            // substring: a manufacturer of "Xiaomi Inc" or "POCO" maps to XIAOMI.
                            // Samsung is tested first, and any other manufacturer gives null,
                            // which means no hint.
                            val lowerManufacturer = manufacturer.lowercase()
                            when {
                                lowerManufacturer.contains("samsung") -> OemBrand.SAMSUNG
                                lowerManufacturer.contains("xiaomi") ||
                                        lowerManufacturer.contains("redmi") ||
                                        lowerManufacturer.contains("poco") ->
                                        OemBrand.XIAOMI
                                else -> null
                            }
                        } else {
                            null
                        }
                    }
                }
        Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Headphone icon
            Spacer(modifier = Modifier.height(AppDimens.iconSize))
            ProductIcon(R.drawable.ic_headphones, size = 64.dp, tint = AppColors.iconTint)
            Spacer(modifier = Modifier.height(AppDimens.spacingXl))

            Text(
                    CatalogLoader.translate("Put On Your Headphones"),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.titleColor,
                    textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            Text(
                    CatalogLoader.translate(
                            "You're about to begin. Pop your headphones in — the 3D effect only works with them."
            ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.bodyColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = AppDimens.paddingLarge)
            )

            // onPrimary and onSecondary are only reachable in this branch. Outside GrapheneOS the
            // step shows no buttons, so neither callback can fire.
            if (isGrapheneOs) {
                Spacer(modifier = Modifier.height(AppDimens.spacingXl))
                EduCardSurface(
                        iconRes = R.drawable.ic_info,
                        title = stringResource(R.string.onboarding_headphones_grapheneos_title),
                        body = stringResource(R.string.onboarding_headphones_grapheneos_body)
                )
                // The hint only explains how to confirm audio, so it is hidden together with the
                // buttons once the step is done.
                if (!isDone) {
                    Spacer(modifier = Modifier.height(AppDimens.spacingM))
                    Text(
                            text = stringResource(R.string.onboarding_headphones_grapheneos_hint),
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.bodyColor,
                            modifier = Modifier.fillMaxWidth()
                    )
                }
                Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
                // Once isDone is true, the confirmation row replaces both buttons, so they can no
                // longer be tapped for a finished step.
                if (isDone) {
                    // This string resource takes no format arguments, so an empty argument array
                    // is passed.
                    StringIconText(
                            R.string.onboarding_headphones_grapheneos_done,
                            emptyArray<Any>(),
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                            iconTint = AppColors.iconTint
                    )
                } else {
                    Button(
                            onClick = onPrimary,
                            modifier = Modifier.fillMaxWidth(),
                            colors =
                                    ButtonDefaults.buttonColors(
                                            containerColor = AppColors.iconTint,
                                            contentColor = AppColors.buttonColor
                                    ),
                            shape = AppShapes.medium
                    ) { Text("Audio is working") }
                    TextButton(onClick = onSecondary, modifier = Modifier.fillMaxWidth()) {
                        Text("No indicator — do I need headphones?")
                    }
                }
            } else {
                if (oemBrand != null) {
                    Spacer(modifier = Modifier.height(AppDimens.spacingXl))
                    // This when is used as a value and has no else, so any new OemBrand entry must
                    // get its own branch here. Inside the null check, oemBrand is a non-null val,
                    // so the entries need no null case.
                    val message =
                            when (oemBrand) {
                                OemBrand.SAMSUNG -> stringResource(R.string.onboarding_headphones_oem_samsung)
                                OemBrand.XIAOMI -> stringResource(R.string.onboarding_headphones_oem_xiaomi)
                            }
                    Text(
                            message,
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.bodyColor,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.paddingLarge)
                    )
                }
            }
        }
    }

    /**
     * The isDone flag only hides the skip action. The explanatory text and all three cards render
     * whether or not the step is done.
     */
    @Composable
    fun MicPermissionStep(isDone: Boolean, onSkip: () -> Unit) {
        Column {
            onboardingTitleRow(
                    CatalogLoader.translate("Record in your own voice"),
                    R.drawable.ic_mic
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingXs))
            Text(
                    CatalogLoader.translate(
                            "Grant microphone access so you can record your own affirmations."
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.bodyColor
            )
            Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
            EduCardSurface(
                    iconRes = R.drawable.ic_lock_shield,
                    title = CatalogLoader.translate("Private recording"),
                    body = "Your recordings stay on-device unless you explicitly share them."
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            EduCardSurface(
                    iconRes = R.drawable.ic_waveform,
                    title = CatalogLoader.translate("Personalized journeys"),
                    body = "Using your own voice can make sessions feel more familiar and grounded."
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            EduCardSurface(
                    iconRes = R.drawable.ic_privacy_info,
                    title = stringResource(R.string.onboarding_recording_privacy_title),
                    body = stringResource(R.string.onboarding_recording_privacy_body)
            )
            // Skipping makes no sense after the step is complete, so the skip action only appears
            // while isDone is false.
            if (!isDone) {
                Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
                TextButton(onClick = onSkip, modifier = Modifier.fillMaxWidth()) {
                    Text(
                            CatalogLoader.translate("Skip — add one later"),
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.bodyColor
                    )
                }
            }
        }
    }

}
