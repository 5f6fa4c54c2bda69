package app.education

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.i18n.CatalogLoader

/**
 * The six cards of the "How it works" dialog: the three points that set the app apart, then the
 * three things the user controls (the same copy onboarding shows).
 */
val eduCardsHowItWorks: List<EduCard>
    @Composable get() = listOf(
        EduCard(stringResource(R.string.onboarding_diff_1_title), R.drawable.ic_diff_1, stringResource(R.string.onboarding_diff_1_body), null),
        EduCard(stringResource(R.string.onboarding_diff_2_title), R.drawable.ic_diff_2, stringResource(R.string.onboarding_diff_2_body), null),
        EduCard(stringResource(R.string.onboarding_diff_3_title), R.drawable.ic_headphones, stringResource(R.string.onboarding_diff_3_body), null),
        EduCard(CatalogLoader.translate("You control the balance"), R.drawable.ic_settings, CatalogLoader.translate("Adjust or reveal the whisper layer anytime.")),
        EduCard(CatalogLoader.translate("Fully customizable"), R.drawable.fa_slider_horizontal, CatalogLoader.translate("Set your cadence, quiet hours, and reminder sounds anytime in Settings.")),
        EduCard(CatalogLoader.translate("Private recording"), R.drawable.ic_lock_shield, CatalogLoader.translate("Your recordings stay on-device unless you explicitly share them.")),
    )
