/*
 * Builds the scrolling body of a how-it-works dialog and exposes it, with a back icon and a title,
 * as prebuilt composable lambdas. The top-level function stacks an intro line and four sections,
 * each a header followed by card rows or bullets, separated by spacers. Small composable getters
 * supply each section's title and items from string resources, fixed card lists and JourneyUtils.
 * The object wraps icon, title and body as ComposableLambda fields.
 */
package app.education.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.db.adapters.JourneyUtils
import app.education.EduCard
import app.education.eduCardsHowItWorks
import app.support.privacyCards
import app.support.privacyTitle
import app.theme.AppColors
import app.theme.AppDimens
import com.dalsatro.app.R

@Composable
fun HowItWorksDialogComposables(padding: PaddingValues) {
    // The scaffold padding comes first, then the column fills and scrolls; the horizontal padding
    // after verticalScroll insets the scrolled content rather than the viewport.
    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppDimens.paddingLarge),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.prompt_intro),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
        )
        Spacer(Modifier.height(AppDimens.paddingLarge))

        SectionHeader(privacyTitle())
        // Each section loops over its list, so an empty list leaves just the header.
        for (card in privacyCards()) CardRow(card)

        Spacer(Modifier.height(AppDimens.paddingLarge))

        SectionHeader(cardsTitle())
        for (card in cards()) CardRow(card)

        Spacer(Modifier.height(AppDimens.paddingLarge))

        SectionHeader(bulletsTitle())
        for (b in bullets()) Bullet(b)

        Spacer(Modifier.height(AppDimens.paddingLarge))

        SectionHeader(cheatSheetTitle())
        for (b in cheatSheetBullets()) Bullet(b)

        // A larger final gap leaves room under the last cheat-sheet bullet when scrolled to the
        // end.
        Spacer(Modifier.height(AppDimens.spacingXl))
    }
}

// Section contents: the dialog's six cards, the "what is" bullets and the wizard's cheat sheet.
@Composable
private fun cardsTitle(): String = stringResource(R.string.edu_hiw_six_title)

@Composable
private fun cards(): List<EduCard> = eduCardsHowItWorks

@Composable
private fun bulletsTitle(): String = stringResource(R.string.edu_section_what_is)

/**
 * Rebuilt on each recomposition, with every entry resolved by stringResource for the current
 * configuration.
 */
@Composable
private fun bullets(): List<String> = listOf(
    stringResource(R.string.edu_hiw_what_b1),
    stringResource(R.string.edu_hiw_what_b2),
    stringResource(R.string.edu_hiw_what_b3),
)

/**
 * Unlike the other titles, the header and hints come from JourneyUtils, called again on each
 * recomposition.
 */
@Composable
private fun cheatSheetTitle(): String = JourneyUtils.readHeader()

@Composable
private fun cheatSheetBullets(): List<String> = JourneyUtils.buildHints()

/**
 * The dialog's slot lambdas, built once, for the Java scaffold that hosts them: the close icon,
 * the title and the scrolling content above.
 */
object HowItWorksDialogComposables {
    // The content description comes from CatalogLoader.translate rather than a string resource,
    // unlike the title below.
    private val navigationIconContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = CatalogLoader.translate("Back"))
    }
    private val titleContent: @Composable () -> Unit = {
        Text(stringResource(R.string.edu_hiw_title), fontWeight = FontWeight.Bold)
    }
    // Passes the scaffold's inner padding straight to the top-level function of the same name.
    private val bodyContent: @Composable (PaddingValues) -> Unit = { padding -> HowItWorksDialogComposables(padding) }

    // Each lambda is wrapped once, with a fixed integer key and tracking off, so every read
    // returns the same instance.
    @JvmField val navigationIcon: ComposableLambda = composableLambdaInstance(-1021842810, false, navigationIconContent)
    @JvmField val title: ComposableLambda = composableLambdaInstance(1650617003, false, titleContent)
    @JvmField val content: ComposableLambda = composableLambdaInstance(-1797371532, false, bodyContent)
}
