/*
 * Draws one of a fixed set of button or list-item contents, chosen by the integer index given at
 * construction. Each instance acts as a Compose content function taking a scope, the Composer and
 * change flags. invoke passes these to the composable lambda held in content, which calls Content,
 * where a when on index picks what to draw. The companion builds one instance for each index from
 * 0 to 28 when the class loads, so callers can pass the same object on every recomposition.
 * Indices 0 to 27 have their own branches, and any other value, 28 included, draws the brand
 * tagline.
 */
package app.journey.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.common.AppUtils
import app.i18n.CatalogLoader
import app.ui.branding.BrandedText
import app.R
import app.theme.AppColors
import app.util4.AppHelpers

// ===========================================================================
// ===  ComposableLambda singletons  =========================================
//
// Allocated ONCE at class-load time instead of on every recomposition.
// The index selects which button or list-item content is drawn.
// ===========================================================================

class ComposableLambda2(val index: Int) : Function3<Any?, Composer, Int, Unit> {
    // A composable type can't be a supertype: the content is the composable lambda's JVM form.
    private val content: @Composable (Any?) -> Unit = { scope -> Content(scope) }

    /**
     * Forwards the Composer and change flags unchanged to the lambda in content, so Compose tracks
     * this call as that lambda's group, and the lambda then calls Content with the scope.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    /**
     * Content reads only index, which never changes after construction. The same instance
     * therefore draws the same branch on every recomposition, and only the labels it reads can
     * differ between calls.
     */
    @Composable
    fun Content(scope: Any?) {
        when (index) {
            0 -> {
                // The label is read from the AppHelpers property on each composition rather than
                // captured once, so a changed value shows on the next recomposition.
                Text(AppHelpers.cancelLabel)
            }
            1 -> {
                Text(AppUtils.goBackLabel)
            }
            2 -> {
                // This literal is shown exactly as written; unlike index 4, it is not passed
                // through CatalogLoader.translate.
                Text("Continue to summary", color = AppColors.TertiaryContainer)
            }
            3 -> {
                val t = AppHelpers.endSessionEarlyLabel
                // BrandedText rather than Text draws this label, using the labelMedium style from
                // the current MaterialTheme.
                BrandedText(
                    text = t,
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            4 -> {
                // CatalogLoader.translate is called with the English key text on every
                // recomposition of this branch.
                Text(
                    text = CatalogLoader.translate("Return home"),
                    color = AppColors.Tertiary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            5 -> {
                Text(
                    text = "Reset to Defaults",
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            6 -> {
                Text(
                    text = CatalogLoader.translate("Got it"),
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                )
            }
            7 -> {
                // The whole content here comes from InstantPlayHintCard; no other branch calls it.
                app.ui.player.InstantPlayHintCard()
            }
            8 -> {
                Text(CatalogLoader.translate("Save"))
            }
            9 -> {
                Text(
                    text = CatalogLoader.translate("Not now"),
                    color = AppColors.TextSecondary,
                )
            }
            10 -> {
                Text(CatalogLoader.translate("Cancel"))
            }
            11 -> {
                Text(
                    text = AppUtils.retryLabel,
                    color = AppColors.Warning,
                )
            }
            12 -> {
                Text(
                    text = "\u2715",
                    color = AppColors.TextSecondary,
                    fontSize = 16.sp,
                )
            }
            13 -> {
                Text(CatalogLoader.translate("Start Free Trial"))
            }
            14 -> {
                app.ui.icon.ButtonStringIconLabel(
                    textRes = 2131952576,
                )
            }
            15 -> {
                // stringResource resolves the id against the current Compose configuration, so the
                // text follows the active locale.
                Text(stringResource(2131953191))
            }
            16 -> {
                Text(stringResource(R.string.btn_rewards_view_rules))
            }
            17 -> {
                Text(
                    stringResource(2131952575),
                    color = AppColors.Tertiary,
                )
            }
            18 -> {
                // This draws the same content as indices 19 and 27.
                Text(stringResource(R.string.btn_dynamic_play_base))
            }
            19 -> {
                Text(stringResource(R.string.btn_dynamic_play_base))
            }
            20 -> {
                Text(stringResource(R.string.btn_session_summary_outlined_text_base))
            }
            21 -> {
                Text(CatalogLoader.translate("Cancel"))
            }
            22 -> {
                app.ui.icon.ButtonStringIconLabel(
                    textRes = R.string.btn_dynamic_player_start_base,
                )
            }
            23 -> {
                // Of the ButtonStringIconLabel calls at indices 14, 22, 23 and 26, only this one
                // sets iconColor and textColor; the others use that function's defaults.
                app.ui.icon.ButtonStringIconLabel(
                    textRes = R.string.btn_instant_player_start_base,
                    iconColor = AppColors.Tertiary,
                    textColor = AppColors.Tertiary,
                )
            }
            24 -> {
                Text(stringResource(R.string.btn_dynamic_player_try_again))
            }
            25 -> {
                // The label is a property read from app.util2, and Tertiary colors it.
                Text(app.util2.notNowLabel, color = AppColors.Tertiary)
            }
            26 -> {
                app.ui.icon.ButtonStringIconLabel(
                    textRes = R.string.btn_journey_completed_play_base,
                )
            }
            27 -> {
                Text(stringResource(R.string.btn_dynamic_play_base))
            }
            else -> {
                // This branch catches every index outside 0 to 27, including negative values, and
                // shows BRAND_TAGLINE in TextSecondary at 13 sp.
                val tagline = app.db.util.AppUtils.BRAND_TAGLINE
                Text(
                    text = tagline,
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                )
            }
        }
    }

    companion object {
        @JvmField val DynamicPlayerButtonText = ComposableLambda2(0)
        @JvmField val DynamicPlayerButtonLabel = ComposableLambda2(1)
        @JvmField val ContinueToSummaryButtonText = ComposableLambda2(2)
        @JvmField val DynamicPlayerOutlinedButtonLabel = ComposableLambda2(3)
        @JvmField val ReturnHomeButtonText = ComposableLambda2(4)
        @JvmField val ResetDefaultsButtonText = ComposableLambda2(5)
        @JvmField val GotItButtonText = ComposableLambda2(6)
        @JvmField val JourneyHomeItemContent = ComposableLambda2(7)
        @JvmField val SaveButtonText = ComposableLambda2(8)
        @JvmField val NotNowButtonText = ComposableLambda2(9)
        @JvmField val JourneyHomeCancelButtonText = ComposableLambda2(10)
        @JvmField val JourneyHomeSectionLabel = ComposableLambda2(11)
        @JvmField val CloseIconText = ComposableLambda2(12)
        @JvmField val StartFreeTrialButtonText = ComposableLambda2(13)
        @JvmField val SessionSummaryNextButtonText = ComposableLambda2(14)
        @JvmField val SessionSummaryEmptyText = ComposableLambda2(15)
        @JvmField val SessionSummaryRetryButtonText = ComposableLambda2(16)
        @JvmField val SessionSummaryOutlinedButtonText = ComposableLambda2(17)
        @JvmField val SessionSummaryDoneButtonText = ComposableLambda2(18)
        @JvmField val SessionSummaryTextButtonText = ComposableLambda2(19)
        @JvmField val SessionSummaryTextButtonLabel = ComposableLambda2(20)
        @JvmField val SessionSummaryCancelButtonText = ComposableLambda2(21)
        @JvmField val SessionSummaryIconButtonText = ComposableLambda2(22)
        @JvmField val SessionSummaryOutlinedIconButtonText = ComposableLambda2(23)
        @JvmField val SessionSummaryOutlinedLabel = ComposableLambda2(24)
        @JvmField val SessionSummaryOutlinedRetryText = ComposableLambda2(25)
        @JvmField val SessionSummaryIconButtonLabel = ComposableLambda2(26)
        @JvmField val SessionSummaryOutlinedDoneText = ComposableLambda2(27)
        /**
         * Index 28 has no branch of its own, so this instance falls to else and draws the brand
         * tagline.
         */
        @JvmField val StaticJourneyPlayerOutlinedButtonText = ComposableLambda2(28)
    }
}
