package app.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppShapes

object OnboardingSteps {
    val downloadStages = listOf(
        PrepStep.DOWNLOAD_SEGMENTS,
        PrepStep.DOWNLOAD_MUSIC,
        PrepStep.INSTALLING,
        PrepStep.WARMING_AUDIO
    )

    /**
     * Each entry pairs a three-letter currency code with its flag, name and symbol line; list
     * order is EUR first.
     */
    val currencies = listOf(
        CurrencyOption("EUR", "🇪🇺", "Euro", "€ — Europe"),
        CurrencyOption("GBP", "🇬🇧", "British Pound", "£ — United Kingdom"),
        CurrencyOption("USD", "🇺🇸", "US Dollar", "$ — United States"),
        CurrencyOption("AUD", "🇦🇺", "Australian Dollar", "A$ — Australia"),
        CurrencyOption("CAD", "🇨🇦", "Canadian Dollar", "C$ — Canada")
    )

    @Composable
    fun ContentPrepChecklistRow(
        title: String,
        status: ChecklistStatus,
        subtitle: String?
    ) {
        // The row fills the available width.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.large,
            color = AppColors.surface
        ) {
            // Named arguments keep each value on the right parameter even though status comes
            // before title here; a null subtitle is passed through unchanged.
            ChecklistRowContent(status = status, title = title, subtitle = subtitle)
        }
    }

}
